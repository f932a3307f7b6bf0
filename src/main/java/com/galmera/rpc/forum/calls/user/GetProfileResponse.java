/*
 * Response for getprofile, carrying a User object in addition to the forum response codes.
 */
package com.galmera.rpc.forum.calls.user;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;
import com.galmera.rpc.forum.model.User;

public class GetProfileResponse extends ForumBaseRpcResponse {

	private static final long serialVersionUID = 8322375776497346178L;

	public User _user;
	
}
