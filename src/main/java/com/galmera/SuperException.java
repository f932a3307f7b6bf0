/*
 * Forwards each of its four constructor forms, none, message, cause, and message with cause,
 * unchanged to Exception and adds no state of its own.
 */
package com.galmera;

/**
 * Checked base of the library's own exceptions.
 */
public class SuperException extends Exception {

  private static final long serialVersionUID = 4633176316371932386L;

  public SuperException() {
    super();
  }

  public SuperException(String message) {
    super(message);
  }

  public SuperException(Throwable throwable) {
    super(throwable);
  }

  public SuperException(String message, Throwable throwable) {
    super(message, throwable);
  }

}
