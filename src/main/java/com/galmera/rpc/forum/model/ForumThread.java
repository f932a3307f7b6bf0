package com.galmera.rpc.forum.model;

import java.io.Serializable;

/**
 * A thread of posts in one forum.
 */
public class ForumThread implements Serializable {

	private static final long serialVersionUID = 2472081940116521370L;

	public long _id;

	/**
	 * {@link Forum#_id}
	 */
	public long _forumID;

	/**
	 * {@link Forum#_name}
	 */
	public String _forumName;

	public String _threadName;

	/**
	 * Creation time in milliseconds.
	 */
	public long _time;

	/**
	 * Number of posts in the thread; the post-count sort in the tests orders threads by it.
	 */
	public int _postCount;

}
