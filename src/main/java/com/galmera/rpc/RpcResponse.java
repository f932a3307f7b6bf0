/*
 * Serializable base for replies, carrying one of the RESPONSE_ codes and an optional error text.
 */
package com.galmera.rpc;

import java.io.Serializable;

/**
 * parent response of all kinds of responses
 */
public class RpcResponse implements Serializable {

  /**
   * postFeedback treats only this code, 0, as success.
   */
  public static final int RESPONSE_OK = 0;
  public static final int RESPONSE_ERROR_VERSION = 1;
  public static final int RESPONSE_ERROR_SERVICE_NOT_FOUND = 2;
  public static final int RESPONSE_ERROR_AUTH_FAILED = 3;
  public static final int RESPONSE_ERROR_BAD_REQUEST = 4;

  private static final long serialVersionUID = -6190474011668325629L;

  /**
   * Starts at RESPONSE_ERROR_BAD_REQUEST, so a reply whose code was never set reports a bad
   * request rather than success.
   */
  protected int _returnCode = RESPONSE_ERROR_BAD_REQUEST;
  protected String _errorMsg;

  public int getReturnCode() {
    return _returnCode;
  }

  public void setReturnCode(int _returnCode) {
    this._returnCode = _returnCode;
  }

  public String getErrorMsg() {
    return _errorMsg;
  }

  public void setErrorMsg(String _errorMsg) {
    this._errorMsg = _errorMsg;
  }

}
