/*
 * Request for the getforum service with two lookup keys: _forumID, which defaults to -1, and
 * _forumName, which defaults to null. The constructor sets only the service name.
 */
package com.galmera.rpc.forum.calls.forum;

import com.galmera.rpc.RpcRequest;

public class GetForumRequest extends RpcRequest{

	private static final long serialVersionUID = -960537183058056748L;
	
	public final static String RPC_FORUM_GET_FORUM_SERVICE_NAME = "getforum";
	
	public GetForumRequest(){
		_serviceName = RPC_FORUM_GET_FORUM_SERVICE_NAME;
	}
	
	/**
	 * {@link Forum#_id}
	 */
	public long _forumID = -1;
	
	/**
	 * {@link Forum#_name}
	 */
	public String _forumName = null;

}
