/*
 * Runs an update check by sending an UpdateRpcRequest through a new HTTP channel and mapping the
 * reply onto a CheckVersionData result code.
 */
package com.galmera.rpc.update;

import com.galmera.logger.LoggerFactory;
import com.galmera.rpc.RpcChannel;
import com.galmera.rpc.RpcResponse;
import com.galmera.rpc.config.AppEngineRpcConfig;
import com.galmera.rpc.config.Config;
import com.galmera.rpc.http.RpcHttpChannel;

public class UpdateBase {
	/**
	 * @param appid 应用id
	 * @param versionCode 应用当前版号
	 * @return CheckVersionData 检查更新结果
	 * */
	public static CheckVersionData chechUpdate(String appid,int versionCode){
		CheckVersionData ret = null;
		try{
			Config conf = new AppEngineRpcConfig();
			UpdateRpcRequest request = new UpdateRpcRequest();
			request._appId = appid;
			request._versionCode = versionCode;
			RpcChannel channel = new RpcHttpChannel(conf);
			// The cast expects an UpdateRpcResponse for this service; any other type throws
			// ClassCastException, which the catch below turns into RPC_ERROR.
			UpdateRpcResponse response = (UpdateRpcResponse)channel.invokeBlockingRPC(request);
			LoggerFactory.logger.info(UpdateBase.class,"[CHECK UDPATE RET CODE]:"+ response.getReturnCode());
			if(response.getReturnCode() == RpcResponse.RESPONSE_OK){
				// Only a strictly higher server version counts: current 5 with latest 6 gives
				// HAS_NEWER_VERSION, while latest 5 or 4 gives ALREADY_NEWEST_VERSION.
				if(response._latestVersionCode > versionCode){
					ret = new CheckVersionData(CheckVersionData.HAS_NEWER_VERSION , response._latestVersionCode , response._apkDownloadLink,response._changeLog);
				}else{
					ret = new CheckVersionData(CheckVersionData.ALREADY_NEWEST_VERSION);
				}
			}else{
				ret = new CheckVersionData(CheckVersionData.RPC_ERROR);
			}
		}catch(Exception e){
			e.printStackTrace();
			ret = new CheckVersionData(CheckVersionData.RPC_ERROR);
		}
		return ret;
	}
}
