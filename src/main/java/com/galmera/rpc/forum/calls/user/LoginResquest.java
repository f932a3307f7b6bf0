package com.galmera.rpc.forum.calls.user;

import com.galmera.rpc.RpcRequest;

/**
 * Logs a user on to the forum.
 */
public class LoginResquest extends RpcRequest{
	
	private static final long serialVersionUID = 4549380265577362784L;

	/**
	 * The "forum" prefix keeps this name apart from other login services.
	 */
	public final static String RPC_FORUM_LOGIN_SERVICE_NAME = "forumlogin";
	
	public LoginResquest(){
		_serviceName = RPC_FORUM_LOGIN_SERVICE_NAME;
	}
	
	/**
	 * Username is to log on forum,which is sent as email.
	 * <br>{@link User#_userName}
	 * <br>{@link User#_isUserNameAsEmail}
	 */
	public String _loginid;
	
	/**
	 * Password is to log on forum
	 */
	public String _loginpass;

}
