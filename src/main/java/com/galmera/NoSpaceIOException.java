/*
 * I/O failure for a full device, chosen by SuperIOException.newIOException when a cause's message
 * matches MSG.
 */
package com.galmera;

public class NoSpaceIOException extends SuperIOException {

  static String MSG = "No space left on device";

  public NoSpaceIOException(Throwable throwable) {
    super(throwable);
  }

}
