/*
 * Serializable post in a thread; _support and _against count the votes that supportPost and
 * againestPost add, one per call.
 */
package com.galmera.rpc.forum.model;

import java.io.Serializable;

public class Post implements Serializable {

	private static final long serialVersionUID = 1950731473812693614L;

	public long _id;

	/**
	 * {@link ForumThread#_id}
	 */
	public long _threadID;

	/**
	 * {@link User#_userName}
	 */
	public String _author;

	public String _content;

	/**
	 * Creation time in milliseconds.
	 */
	public long _time;

	public int _support;

	public int _against;

}
