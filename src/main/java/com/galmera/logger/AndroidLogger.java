/*
 * Sends log lines to Android's Log under one fixed tag, so the calling class shows only in the
 * "[Name]:" prefix of the message text; info maps to Log.i and error maps to Log.e.
 */
package com.galmera.logger;

import android.util.Log;

public class AndroidLogger extends AbstractLogger {

  public static final String SUPER_TAG = "super";

  @Override
  public void infoImpl(Class<?> tagClass, Object... msg) {
    Log.i(SUPER_TAG, getFormattedMsg(tagClass, msg));

  }

  @Override
  public void infoImpl(Class<?> tagClass, Throwable t) {
    Log.i(SUPER_TAG, getTagString(tagClass), t);

  }

  @Override
  public void errorImpl(Class<?> tagClass, Object... msg) {
    Log.e(SUPER_TAG, getFormattedMsg(tagClass, msg));

  }

  @Override
  public void errorImpl(Class<?> tagClass, Throwable t) {
    Log.e(SUPER_TAG, getTagString(tagClass), t);

  }

}
