package com.galmera.rpc.forum.calls.post;

import com.galmera.rpc.RpcRequest;

/**
 * Support or against an posts 
 */
public class SupAgaPostRequest extends RpcRequest{
	
	private static final long serialVersionUID = -1586423708716347977L;
	
	public final static String RPC_FORUM_SUPPORT_AGAINEST_SERVICE_NAME = "supagapost";
	
	public SupAgaPostRequest(){
		_serviceName = RPC_FORUM_SUPPORT_AGAINEST_SERVICE_NAME;
	}

	/**
	 * Post that receives the vote.
	 */
	public long _postID;
	
	/**
	 * Support or not, if false mean against
	 */
	public boolean _isSupport = true;
	
}
