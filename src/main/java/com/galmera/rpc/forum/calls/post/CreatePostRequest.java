/*
 * Wraps a Post for the createpost service. The constructor fixes the inherited _serviceName, so
 * callers set only _post.
 */
package com.galmera.rpc.forum.calls.post;

import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.forum.model.Post;

public class CreatePostRequest extends RpcRequest{

	private static final long serialVersionUID = 4223656398180705619L;

	public final static String RPC_FORUM_CREATE_POST_SERVICE_NAME = "createpost";
	
	public Post _post;
	
	public CreatePostRequest(){
		_serviceName = RPC_FORUM_CREATE_POST_SERVICE_NAME;
	}

}
