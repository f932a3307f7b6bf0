/*
 * Wraps a User for the registeruser service. The constructor presets the inherited _serviceName,
 * so callers only set _user.
 */
package com.galmera.rpc.forum.calls.user;

import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.forum.model.User;

public class RegisterUserRequest extends RpcRequest{
	
	private static final long serialVersionUID = -4014198019779873657L;
	
	public final static String RPC_FORUM_REGISTER_USER_SERVICE_NAME = "registeruser";

	public User _user;
	
	public RegisterUserRequest(){
		_serviceName = RPC_FORUM_REGISTER_USER_SERVICE_NAME;
	}

}
