package com.galmera.rpc.config;

/**
 * Only the base URL is mutable; other settings keep the Config defaults.
 */
public class AppEngineRpcConfig extends Config {

  @Override
  public String getBaseUrl() {
    return _baseUrl;
  }

  @Override
  public void setBaseUrl(String baseUrl) {
    _baseUrl = baseUrl;
  }

  /**
   * The system property galmera.rpc.baseurl, when set, points the calls at another server.
   */
  protected String _baseUrl = System.getProperty("galmera.rpc.baseurl", "http://rpc-service.example/");

}
