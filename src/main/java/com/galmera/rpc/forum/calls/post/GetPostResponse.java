/*
 * Response for the getposts service, returning a list of Post objects together with forum response
 * codes.
 */
package com.galmera.rpc.forum.calls.post;

import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;
import com.galmera.rpc.forum.model.Post;

import java.util.List;

/**
 * Get Posts Response
 */
public class GetPostResponse extends ForumBaseRpcResponse{

	private static final long serialVersionUID = -6062052185564071872L;
	
	public List<Post> _posts;
	
}
