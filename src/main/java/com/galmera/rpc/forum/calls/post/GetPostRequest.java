package com.galmera.rpc.forum.calls.post;

import com.galmera.rpc.RpcRequest;

import java.util.List;

/**
 * Get post
 */
public class GetPostRequest extends RpcRequest{
	
	private static final long serialVersionUID = -1591310385106870470L;
	
	/**
	 * The service name is plural because one call can return several posts.
	 */
	public final static String RPC_FORUM_GET_POSTS_SERVICE_NAME = "getposts";
	
	public GetPostRequest(){
		_serviceName = RPC_FORUM_GET_POSTS_SERVICE_NAME;
	}
	
	/**
	 * Search post by ID
	 */
	public List<Long> _ids = null;
	
	/**
	 * Search post with key words
	 */
	public String _keywords;
	
	/**
	 * Page index start from 0
	 */
	public int _start;
	
	/**
	 * Request posts count 
	 */
	public int _length;
	
	/**
	 * Post sort index
	 */
	public int _sort;
	
	/**
	 * Thread id
	 */
	public long _threadID;
	
}
