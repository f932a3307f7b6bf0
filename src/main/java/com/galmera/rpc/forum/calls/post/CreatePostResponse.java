/*
 * Response to post creation, adding a post ID to the forum response codes.
 */
package com.galmera.rpc.forum.calls.post;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;

public class CreatePostResponse extends ForumBaseRpcResponse{
	
	private static final long serialVersionUID = -8140790361481672069L;

	public long _postId;

}
