/*
 * Response for getforum, carrying a Forum object alongside the inherited forum response codes.
 */
package com.galmera.rpc.forum.calls.forum;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;
import com.galmera.rpc.forum.model.Forum;

public class GetForumResponse extends ForumBaseRpcResponse{

	private static final long serialVersionUID = 638994629663959307L;

	public Forum _forum;

}
