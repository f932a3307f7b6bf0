/*
 * The public info and error methods check their level flag and hand off to the matching abstract
 * impl method; subclasses build their output text with getTagString and getFormattedMsg.
 */
package com.galmera.logger;

/**
 * Gates each call on an enabled check; both levels are on here, and a subclass may override a
 * check to quiet its level.
 */
public abstract class AbstractLogger implements Logger {

  public boolean isInfoEnabled() {
    return true;
  }

  public boolean isErrorEnabled() {
    return true;
  }

  protected abstract void infoImpl(Class<?> tagClass, Object... msg);

  protected abstract void infoImpl(Class<?> tagClass, Throwable t);

  protected abstract void errorImpl(Class<?> tagClass, Object... msg);

  protected abstract void errorImpl(Class<?> tagClass, Throwable t);

  @Override
  public void error(Class<?> tagClass, Object... msg) {
    if (isErrorEnabled()) {
      errorImpl(tagClass, msg);
    }
  }

  @Override
  public void error(Class<?> tagClass, Throwable t) {
    if (isErrorEnabled()) {
      errorImpl(tagClass, t);
    }

  }

  @Override
  public void info(Class<?> tagClass, Object... msg) {
    if (isInfoEnabled()) {
      infoImpl(tagClass, msg);
    }

  }

  @Override
  public void info(Class<?> tagClass, Throwable t) {
    if (isInfoEnabled()) {
      infoImpl(tagClass, t);
    }
  }

  /**
   * Prefix is the simple class name in brackets followed by a colon, for example "[Product]:" for
   * Product.class.
   */
  public String getTagString(Class<?> tagClass) {
    return "[" + tagClass.getSimpleName() + "]:";
  }

  /**
   * One argument is appended as it is; any other count puts a space after each item, so ("a", 3)
   * with Product gives "[Product]:a 3 " and no arguments give just "[Product]:".
   */
  public String getFormattedMsg(Class<?> tagClass, Object... msg) {
    String ret;
    if (msg.length == 1) {
      ret = getTagString(tagClass) + msg[0];
    } else {
      StringBuilder msgb = new StringBuilder();
      msgb.append(getTagString(tagClass));
      for (Object obj : msg) {
        msgb.append(obj);
        msgb.append(' ');
      }
      ret = msgb.toString();
    }

    return ret;
  }

}
