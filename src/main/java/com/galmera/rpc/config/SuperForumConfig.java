/*
 * Makes the base URL, user ID and password changeable by keeping them in fields; every other
 * setting still comes from Config's fixed defaults and throwing setters. The user ID and password
 * start null, so their getters return null until they are set, unlike Config's defaults.
 */
package com.galmera.rpc.config;

public class SuperForumConfig extends Config {

  /**
   * Starts at a fixed forum endpoint, and setBaseUrl replaces it for this instance only.
   */
  protected String _baseUrl = "http://forum-service.example/";
  protected String _userID;
  protected String _password;

  /* (non-Javadoc)
   * @see com.galmera.rpc.config.Config#getBaseUrl()
   */
  @Override
  public String getBaseUrl() {
    return _baseUrl;
  }

  /* (non-Javadoc)
   * @see com.galmera.rpc.config.Config#setBaseUrl(java.lang.String)
   */
  @Override
  public void setBaseUrl(String baseUrl) {
    _baseUrl = baseUrl;
  }

  /* (non-Javadoc)
   * @see com.galmera.rpc.config.Config#getUserID()
   */
  @Override
  public String getUserID() {
    return _userID;
  }

  /* (non-Javadoc)
   * @see com.galmera.rpc.config.Config#setUserID(java.lang.String)
   */
  @Override
  public void setUserID(String userID) {
    _userID = userID;
  }

  /* (non-Javadoc)
   * @see com.galmera.rpc.config.Config#getPassword()
   */
  @Override
  public String getPassword() {
    return _password;
  }

  /* (non-Javadoc)
   * @see com.galmera.rpc.config.Config#setPassword(java.lang.String)
   */
  @Override
  public void setPassword(String password) {
    _password = password;
  }

}
