package com.galmera.rpc.forum.model;

import java.io.Serializable;

/**
 * A forum account; the server gives it its id, level and role at registration.
 */
public class User implements Serializable {

	private static final long serialVersionUID = -2307466381255744185L;

	public long _id;

	/**
	 * Name to log on with; an email address when {@link #_isUserNameAsEmail} is set.
	 */
	public String _userName;

	public boolean _isUserNameAsEmail;

	public String _password;

	/**
	 * IMEI of the device the account is bound to.
	 */
	public String _imei;

	/**
	 * The level is text; a newly registered account has "1" in the tests.
	 */
	public String _level;

	public String _role;

	/**
	 * Holds the same name as _role; after registration getRoleName() equals _role.
	 */
	public UserRole _userRole;

	public void setId(long id) {
		_id = id;
	}

	public void setLevel(String level) {
		_level = level;
	}

	public void setRole(String role) {
		_role = role;
	}

	public void setUserRole(UserRole userRole) {
		_userRole = userRole;
	}

}
