/*
 * Response to thread creation, adding a thread ID to the forum response codes.
 */
package com.galmera.rpc.forum.calls.thread;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;

public class CreateThreadResponse extends ForumBaseRpcResponse {

	private static final long serialVersionUID = -6891466214193943934L;

	public long _threadID;

}
