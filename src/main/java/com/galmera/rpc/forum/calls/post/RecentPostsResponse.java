/*
 * Response for the recentposts service, carrying a list of Post objects plus forum response codes.
 */
package com.galmera.rpc.forum.calls.post;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;
import com.galmera.rpc.forum.model.Post;

import java.util.List;

public class RecentPostsResponse extends ForumBaseRpcResponse{
	
	private static final long serialVersionUID = -5361842510149546046L;

	public List<Post> _posts;
	
}
