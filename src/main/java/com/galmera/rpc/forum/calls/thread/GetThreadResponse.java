/*
 * Response for the getthreads service, returning ForumThread objects as a list plus forum response
 * codes.
 */
package com.galmera.rpc.forum.calls.thread;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;
import com.galmera.rpc.forum.model.ForumThread;

import java.util.List;

public class GetThreadResponse extends ForumBaseRpcResponse{
	
	private static final long serialVersionUID = -4391572076493325458L;
	
	public List<ForumThread> _threads;

}
