package com.galmera.rpc.forum.exception;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;

/**
 * When device( or other computer equipment ) is trying to use more than one registers ID
 * <br>{@link User#_imei}
 */
public class IMEIBindException extends ForumException{

	private static final long serialVersionUID = -2509671917818634553L;
	
	/**
	 * This constructor sets neither the IMEI code nor _bindUserName.
	 */
	public IMEIBindException() {
	}
	
	public IMEIBindException(String userName) {
		// The user name is passed as the exception message, and _bindUserName is left unset.
		super(ForumBaseRpcResponse.RESPONSE_IMEI_ALREADY_BIND,userName);
	}

	/**
	 * User name being used by last equipment binding the same IMEI number
	 */
	public String _bindUserName;
	
	/**
	 * Wraps an underlying failure without setting any forum response code.
	 */
	public IMEIBindException(Throwable throwable) {
		super(throwable);
	}

	public IMEIBindException(String userName, Throwable throwable) {
		// The user name becomes the message and no response code is set here.
		super(userName, throwable);
		
	}
	
}
