/*
 * Serializable forum record pairing a numeric id with a name.
 */
package com.galmera.rpc.forum.model;

import java.io.Serializable;

public class Forum implements Serializable {

	private static final long serialVersionUID = -5386004542930385410L;

	public long _id;

	public String _name;

}
