/*
 * Request for the getprofile service, naming the wanted user in _requestUserName. The constructor
 * presets the inherited _serviceName, and the name field starts null until the caller sets it.
 */
package com.galmera.rpc.forum.calls.user;

import com.galmera.rpc.RpcRequest;

/**
 * Get user's public profile
 */
public class GetProfileRequest extends RpcRequest{

	private static final long serialVersionUID = -3026994449040965455L;
	
	public final static String RPC_FORUM_GET_PROFILE_SERVICE_NAME = "getprofile";
	
	public GetProfileRequest(){
		_serviceName = RPC_FORUM_GET_PROFILE_SERVICE_NAME;
	}
	
	/**
	 * {@link User#_userName}
	 */
	public String _requestUserName;
	
}
