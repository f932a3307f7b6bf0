/*
 * Serializable wrapper for a role name fixed at construction; only getRoleName exposes it.
 */
package com.galmera.rpc.forum.model;

import java.io.Serializable;

public class UserRole implements Serializable {

	private static final long serialVersionUID = 6118335934728401362L;

	protected String _roleName;

	public UserRole(String roleName) {
		_roleName = roleName;
	}

	public String getRoleName() {
		return _roleName;
	}

}
