/*
 * Reply to an update check: the latest version code, its download link and change log, on top of
 * the base response fields.
 */
package com.galmera.rpc.update;

import com.galmera.rpc.RpcResponse;

public class UpdateRpcResponse extends RpcResponse {

	private static final long serialVersionUID = 2637777235367887488L;
	public int _latestVersionCode;
	public String _apkDownloadLink;
	public String _changeLog;
	public UpdateRpcResponse(){
		
	}
}
