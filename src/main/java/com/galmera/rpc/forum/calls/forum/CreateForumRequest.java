/*
 * Carries a Forum to the service named createforum. The constructor presets the inherited
 * _serviceName, so callers only fill _forum.
 */
package com.galmera.rpc.forum.calls.forum;

import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.forum.model.Forum;

public class CreateForumRequest extends RpcRequest{
	
	private static final long serialVersionUID = 2817806561265419067L;
	
	public final static String RPC_FORUM_CREATE_FORUM_SERVICE_NAME = "createforum"; 

	public Forum _forum;
	
	public CreateForumRequest(){
		_serviceName = RPC_FORUM_CREATE_FORUM_SERVICE_NAME;
	}

}
