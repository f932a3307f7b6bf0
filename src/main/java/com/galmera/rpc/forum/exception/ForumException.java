package com.galmera.rpc.forum.exception;

import com.galmera.SuperException;

/**
 * A forum call that failed: either the server answered with a non-zero return code, kept here,
 * or the call itself failed, in which case the return code stays 0.
 */
public class ForumException extends SuperException {

	private static final long serialVersionUID = -3201788398713386254L;

	protected int _returnCode;

	public ForumException() {
	}

	/**
	 * This is the only constructor that keeps a server return code; subclasses pass their fixed
	 * code through it.
	 */
	public ForumException(int returnCode, String message) {
		super(message);
		_returnCode = returnCode;
	}

	public ForumException(Throwable throwable) {
		super(throwable);
	}

	public ForumException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public int getReturnCode() {
		return _returnCode;
	}

}
