/*
 * Wraps a ForumThread for the createthread service. The constructor assigns the inherited
 * _serviceName, so callers only need to set _thread.
 */
package com.galmera.rpc.forum.calls.thread;

import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.forum.model.ForumThread;

public class CreateThreadRequest extends RpcRequest{
	
	private static final long serialVersionUID = -531985818259719450L;
	
	public final static String RPC_FORUM_CREATE_THREAD_SERVICE_NAME = "createthread";

	public ForumThread _thread;
	
	public CreateThreadRequest(){
		_serviceName = RPC_FORUM_CREATE_THREAD_SERVICE_NAME;
	}

}
