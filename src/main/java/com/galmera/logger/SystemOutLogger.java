/*
 * Writes log lines to the console, info to System.out and error to System.err. A throwable is
 * printed as the tag prefix followed by its stack trace, on the same stream.
 */
package com.galmera.logger;

public class SystemOutLogger extends AbstractLogger {

  public SystemOutLogger() {
    super();
  }

  @Override
  public void infoImpl(Class<?> tagClass, Object... msg) {
    System.out.println(getFormattedMsg(tagClass, msg));
  }

  @Override
  public void infoImpl(Class<?> tagClass, Throwable t) {
    System.out.print(getTagString(tagClass));
    t.printStackTrace(System.out);

  }

  @Override
  public void errorImpl(Class<?> tagClass, Object... msg) {
    System.err.println(getFormattedMsg(tagClass, msg));

  }

  @Override
  public void errorImpl(Class<?> tagClass, Throwable t) {
    System.err.print(getTagString(tagClass));
    t.printStackTrace();
  }

}
