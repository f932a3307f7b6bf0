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

  protected String _baseUrl = "http://rpc-service.example/";

}
