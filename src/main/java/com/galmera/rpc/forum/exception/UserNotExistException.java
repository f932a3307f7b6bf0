/*
 * Subtype of ForumException that declares only its serialVersionUID and has no constructors of its
 * own.
 */
package com.galmera.rpc.forum.exception;

public class UserNotExistException extends ForumException{
	
	private static final long serialVersionUID = 805837271163503006L;

}
