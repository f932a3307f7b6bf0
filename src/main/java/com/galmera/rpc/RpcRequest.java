/*
 * Serializable base that carries a version, credentials and the target service name; subclasses
 * set _serviceName in their constructors, as FeedbackRpcRequest does.
 */
package com.galmera.rpc;

import java.io.Serializable;

/**
 * parent request for all kinds of request
 */
public class RpcRequest implements Serializable {

  /**
   * Serialized forms written under a different value of this field fail to deserialize into this
   * class.
   */
  private static final long serialVersionUID = -1813145604267543061L;

  public int getVersion() {
    return _version;
  }

  public void setVersion(int version) {
    this._version = version;
  }

  public String getUserID() {
    return _userID;
  }

  public void setUserID(String userID) {
    this._userID = userID;
  }

  public String getPassWord() {
    return _passWord;
  }

  public void setPassWord(String passWord) {
    this._passWord = passWord;
  }

  public String getServiceName() {
    return _serviceName;
  }

  public void setServiceName(String serviceName) {
    this._serviceName = serviceName;
  }

  protected int _version;
  protected String _userID;
  protected String _passWord;
  protected String _serviceName;
}
