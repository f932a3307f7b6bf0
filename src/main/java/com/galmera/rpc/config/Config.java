/*
 * Supplies fixed connection settings. Every getter returns a DEFAULT_ constant and every setter
 * throws UnsupportedOperationException, so a setting becomes changeable only when a subclass
 * overrides both its getter and its setter. AppEngineRpcConfig does this for the base URL, and
 * SuperForumConfig does it for the base URL, the user ID and the password. The class also holds
 * application id and support address constants that callers share.
 */
package com.galmera.rpc.config;

public class Config {

  public static final String APP_ID_SUPERLIST = "superlist";
  public static final String APP_ID_AAM = "aam";
  public static final String APP_ID_SQD = "sqd";
  public static final String APP_ID_SCLF = "sclf";
  public static final String APP_ID_SCF = "scf";
  public static final String APP_ID_SD = "sd";
  public static final String APP_ID_EWC = "ewc";
  public static final String APP_ID_SPC = "spc";
  public static final String APP_ID_SSF = "ssf";
  public static final String APP_ID_AQD = "aqd";

  public static final String SUPPORT_EMAIL_SUPER = "support-one@mail.example";
  public static final String SUPPORT_EMAIL_APEX = "support-two@mail.example";

  /**
   * getServerAuth returns this false value in every config shown, since no subclass here overrides
   * it.
   */
  protected static final boolean DEFAULT_SERVER_AUTH = false;
  protected static final int DEFAULT_VERSION_CODE = 1;
  protected static final String DEFAULT_USER_ID = "super";
  protected static final String DEFAULT_PASSWORD = "PASSWORD_PLACEHOLDER";
  protected static final String DEFAULT_BASE_URL = "http://serveraddress:8080/services/";
  protected static final String DEFAULT_ENCODING = "UTF-8"; //$NON-NLS-1$
  protected static final String DEFAULT_CONTENT_TYPE = "application/binary-galmera"; //$NON-NLS-1$
  protected static final int DEFAULT_CONNECTION_TIME_OUT = 0;

  public boolean getServerAuth() {
    return DEFAULT_SERVER_AUTH;
  }

  public void setServerAuth(boolean serverAuth) {
    throw new UnsupportedOperationException();
  }

  public int getVerionCode() {
    return DEFAULT_VERSION_CODE;
  }

  public void setVersionCode(int versionCode) {
    throw new UnsupportedOperationException();
  }

  public int getConnectionTimeOut() {
    return DEFAULT_CONNECTION_TIME_OUT;
  }

  public void setConnectionTimeOut(int connectionTimeOut) {
    throw new UnsupportedOperationException();
  }

  public String getBaseUrl() {
    return DEFAULT_BASE_URL;
  }

  /**
   * AppEngineRpcConfig and SuperForumConfig override this pair to keep the URL in their own
   * _baseUrl field, so only instances of those types accept a new URL.
   */
  public void setBaseUrl(String baseUrl) {
    throw new UnsupportedOperationException();
  }

  public String getContentType() {
    return DEFAULT_CONTENT_TYPE;
  }

  public void setContentType(String contenttype) {
    throw new UnsupportedOperationException();
  }

  public String getEncoding() {
    return DEFAULT_ENCODING;
  }

  public void setEncoding(String encoding) {
    throw new UnsupportedOperationException();
  }

  /**
   * SuperForumConfig replaces this fixed id with a field that stays null until setUserID is
   * called.
   */
  public String getUserID() {
    return DEFAULT_USER_ID;
  }

  public void setUserID(String userID) {
    throw new UnsupportedOperationException();
  }

  public String getPassword() {
    return DEFAULT_PASSWORD;
  }

  public void setPassword(String password) {
    throw new UnsupportedOperationException();
  }

}
