/*
 * Request for changepassword that carries only _newPassword. The constructor sets the inherited
 * service name that selects this call.
 */
package com.galmera.rpc.forum.calls.user;

import com.galmera.rpc.RpcRequest;

public class ChangePasswordRequest extends RpcRequest{

	private static final long serialVersionUID = -4151929048499340655L;
	
	public final static String RPC_FORUM_CHANGE_PASSWORD_SERVICE_NAME = "changepassword";
	
	public ChangePasswordRequest(){
		_serviceName = RPC_FORUM_CHANGE_PASSWORD_SERVICE_NAME;
	}
	
	public String _newPassword;

}
