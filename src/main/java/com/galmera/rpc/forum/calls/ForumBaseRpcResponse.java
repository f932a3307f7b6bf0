package com.galmera.rpc.forum.calls;

import com.galmera.rpc.RpcResponse;

/**
 * Base response of the forum calls, adding forum specific response codes
 */
public class ForumBaseRpcResponse extends RpcResponse{

	private static final long serialVersionUID = 6080451731547458712L;
	
	/**
	 * Forum codes start at 5, so they must not collide with the response codes defined by
	 * RpcResponse itself.
	 */
	public final static int RESPONSE_USER_NAME_ALREADY_EXIST = 5;
	
	public final static int RESPONSE_IMEI_ALREADY_BIND = 6;
	
	public final static int RESPONSE_PERMISSION_NOT_ALLOWED = 7;
	
	public final static int RESPONSE_USER_NOT_FOUND = 8;
	
	/**
	 * Returned when the supplied password does not match the stored one.
	 */
	public final static int RESPONSE_USER_PASSWORD_NOT_MATCH = 9;
	
}
