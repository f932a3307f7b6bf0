package com.galmera.rpc.forum.calls.post;

import com.galmera.rpc.RpcRequest;

/**
 * List all posts of a user in all forums by time
 */
public class RecentPostsRequest extends RpcRequest{
	
	private static final long serialVersionUID = 8137722392209301222L;
	
	public final static String RPC_FORUM_RECENT_POST_SERVICE_NAME = "recentposts";
	
	public RecentPostsRequest(){
		_serviceName = RPC_FORUM_RECENT_POST_SERVICE_NAME;
	}
	
	/**
	 * User whose posts are listed across all forums.
	 */
	public String _username;
	
	/**
	 * Maximum number of recent posts to return.
	 */
	public int _length;
	
}
