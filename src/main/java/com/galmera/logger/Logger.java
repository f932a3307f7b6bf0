/*
 * Logging contract that takes the calling class as its tag, with either message varargs or a
 * Throwable.
 */
package com.galmera.logger;

public interface Logger {

  void info(Class<?> tagClass, Object... msg);

  void info(Class<?> tagClass, Throwable t);

  void error(Class<?> tagClass, Object... msg);

  void error(Class<?> tagClass, Throwable t);
}
