/*
 * Request for the update-check service, carrying the app id and the version code the app currently
 * runs.
 */
package com.galmera.rpc.update;

import com.galmera.rpc.RpcRequest;

public class UpdateRpcRequest extends RpcRequest { 
	
	private static final long serialVersionUID = 5464631109196380278L;
	public static final String RPC_CHECKUPDATE_SERVICES_NAME = "checkupdate";
	public String _appId;
	public int _versionCode;
	
	public UpdateRpcRequest(){
		// The service name is the path the channel appends to its base URL.
		this._serviceName= RPC_CHECKUPDATE_SERVICES_NAME;
	}
}
