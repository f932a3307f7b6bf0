/*
 * Response to forum creation, adding a forum ID to the inherited forum response codes.
 */
package com.galmera.rpc.forum.calls.forum;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;

public class CreateForumResponse extends ForumBaseRpcResponse{

	private static final long serialVersionUID = 3512839981323389558L;
	
	public long _forumID;

}
