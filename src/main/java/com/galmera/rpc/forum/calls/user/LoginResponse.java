/*
 * Response to the forumlogin request, carrying a User object alongside the inherited forum
 * response codes.
 */
package com.galmera.rpc.forum.calls.user;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;
import com.galmera.rpc.forum.model.User;

public class LoginResponse extends ForumBaseRpcResponse{
	
	private static final long serialVersionUID = -6100086429819070064L;
	
	/**
	 * User for login
	 */
	public User _user;

}
