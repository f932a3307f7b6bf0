package com.galmera.rpc.forum.exception;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;

/**
 * The user name asked for at registration is taken.
 */
public class UserAlreadyExistException extends ForumException {

	private static final long serialVersionUID = 1868473621944085913L;

	public UserAlreadyExistException(String message) {
		// The code is fixed here, so getReturnCode() gives RESPONSE_USER_NAME_ALREADY_EXIST
		// whatever the message says.
		super(ForumBaseRpcResponse.RESPONSE_USER_NAME_ALREADY_EXIST, message);
	}

}
