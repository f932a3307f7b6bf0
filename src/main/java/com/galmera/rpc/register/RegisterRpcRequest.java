/*
 * Builds a register call carrying app id, device IMEI and code, and offers a static helper that
 * sends it over a new HTTP channel and reduces the reply to a boolean.
 */
package com.galmera.rpc.register;

import com.galmera.logger.LoggerFactory;
import com.galmera.rpc.RpcChannel;
import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.RpcResponse;
import com.galmera.rpc.config.AppEngineRpcConfig;
import com.galmera.rpc.config.Config;
import com.galmera.rpc.http.RpcHttpChannel;

public class RegisterRpcRequest extends RpcRequest { 
	
	private static final long serialVersionUID = 8685131525381011460L;
	
	public static final String RPC_REGISTER_SERVICES_NAME = "registerapp";
	public String _appId;
	public String _imei;
	public String _code;
	
	
	public RegisterRpcRequest(){
		// The service name is the path the channel appends to its base URL.
		this._serviceName = RPC_REGISTER_SERVICES_NAME;
	}
	/**
	 * 注册应用
	 * @param appid 应用ID
	 * @param imei 手机IMEI
	 * @param code 注册验证码
	 * @return true成功，否则失败 
	 **/
	public static boolean registerApp(String appid,String imei,String code){
		// Any exception, whether network, HTTP status or deserialization, is printed and reported
		// as false, so callers cannot tell failure kinds apart.
		boolean ret = false;
		try{
			Config conf = new AppEngineRpcConfig();
			RegisterRpcRequest request = new RegisterRpcRequest();
			request._appId = appid;
			request._imei = imei;
			request._code = code;
			RpcChannel channel = new RpcHttpChannel(conf);
			RpcResponse response = channel.invokeBlockingRPC(request);
			LoggerFactory.logger.info(RegisterRpcRequest.class,"[REGISTER APP RET CODE]:"+ response.getReturnCode());
			// Only RESPONSE_OK counts as success; every other return code gives false.
			if(response.getReturnCode() == RpcResponse.RESPONSE_OK){
				ret = true;
			}
		}catch(Exception e){
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}
}
