/*
 * Sends one feedback message. postFeedback fills a request, which the constructor tags with the
 * feedback service name, sends it over an RpcHttpChannel built from an AppEngineRpcConfig, and
 * reports the outcome as a boolean.
 */
package com.galmera.rpc.feedback;

import com.galmera.logger.LoggerFactory;
import com.galmera.rpc.RpcChannel;
import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.RpcResponse;
import com.galmera.rpc.config.AppEngineRpcConfig;
import com.galmera.rpc.config.Config;
import com.galmera.rpc.http.RpcHttpChannel;

public class FeedbackRpcRequest extends RpcRequest {

  public static final String RPC_FEEDBACK_SERVICES_NAME = "feedback";

  public FeedbackRpcRequest() {
    _serviceName = RPC_FEEDBACK_SERVICES_NAME;
  }

  private static final long serialVersionUID = -7132410131008369528L;

  public String _appId;
  public String _content;
  public String _suportEmail;
  public String _fromEamil;

  /**
   * Returns true only when the reply code is RESPONSE_OK. Any exception, including URI, I/O and
   * class-loading failures from the call, is printed and yields false, so a thrown failure and a
   * non-OK reply give the same result.
   */
  public static boolean postFeedback(String appid, String supportemail, String fromemail, String content) {
    boolean ret = false;

    try {
      Config config = new AppEngineRpcConfig();
      FeedbackRpcRequest req = new FeedbackRpcRequest();

      req._appId = appid;
      req._content = content;
      req._suportEmail = supportemail;
      req._fromEamil = fromemail;

      RpcChannel channel = new RpcHttpChannel(config);

      RpcResponse response = channel.invokeBlockingRPC(req);
      LoggerFactory.logger.info(FeedbackRpcRequest.class, "[POST FEEDBACK RET CODE]:" + response.getReturnCode());
      if (response.getReturnCode() == RpcResponse.RESPONSE_OK) {
        ret = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return ret;
  }
}
