package com.galmera.rpc.forum.exception;

/**
 * Password request is not match
 */
public class PasswordNotMatchException extends ForumException{

	/**
	 * Relates to ForumBaseRpcResponse.RESPONSE_USER_PASSWORD_NOT_MATCH.
	 */
	private static final long serialVersionUID = 7151355255932533486L;

}
