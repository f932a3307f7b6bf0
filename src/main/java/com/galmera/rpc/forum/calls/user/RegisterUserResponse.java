/*
 * Response to user registration, returning a user ID, a UserRole and a level string with the
 * response codes.
 */
package com.galmera.rpc.forum.calls.user;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;
import com.galmera.rpc.forum.model.UserRole;

public class RegisterUserResponse extends ForumBaseRpcResponse {

	private static final long serialVersionUID = 1416784903810611241L;
	
	public long _userID;
	
	public UserRole _role;
	
	public String _level;

}
