/*
 * Sends one request and blocks until its response arrives, passing URI, I/O and class-loading
 * failures to the caller.
 */
package com.galmera.rpc;

import java.io.IOException;
import java.net.URISyntaxException;

public interface RpcChannel {

  public RpcResponse invokeBlockingRPC(RpcRequest request)
      throws URISyntaxException, IOException, ClassNotFoundException;
}
