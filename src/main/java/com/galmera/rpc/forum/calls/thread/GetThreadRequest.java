package com.galmera.rpc.forum.calls.thread;

import com.galmera.rpc.RpcRequest;

public class GetThreadRequest extends RpcRequest{

	private static final long serialVersionUID = -4982080932417761837L;
	
	/**
	 * The service name is plural because the call returns a list of threads.
	 */
	public final static String RPC_FORUM_GET_THREADS_SERVICE_NAME = "getthreads";
	
	public GetThreadRequest(){
		_serviceName = RPC_FORUM_GET_THREADS_SERVICE_NAME;
	}
	
	/**
	 * {@link Forum#_id}
	 */
	public long _forumID;
	
	/**
	 * {@link Forum#_name}
	 */
	public String _forumName;
	
	/**
	 * Search thread with key words
	 * @see {@link ForumThread#_threadName}
	 */
	public String _keywords;
	
	/**
	 * Page index start from 0
	 */
	public int _start;
	
	/**
	 * Request threads count 
	 */
	public int _length;
	
	/**
	 * Post sort index
	 */
	public int _sort;
	
}
