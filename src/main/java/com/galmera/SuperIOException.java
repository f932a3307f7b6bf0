/*
 * Wraps failures as I/O errors; newIOException returns a NoSpaceIOException for a cause whose
 * message names a full device, and this type for any other cause.
 */
package com.galmera;

public class SuperIOException extends SuperException {

  public SuperIOException(String message) {
    super(message);
  }

  public SuperIOException(Throwable throwable) {
    super(throwable);
  }

  public static SuperIOException newIOException(Throwable e) {
    // The comparison ignores case, and a null message makes equalsIgnoreCase return false, so such
    // a cause becomes a plain SuperIOException; a null e throws NullPointerException here.
    if (NoSpaceIOException.MSG.equalsIgnoreCase(e.getMessage())) {
      return new NoSpaceIOException(e);
    } else {
      return new SuperIOException(e);
    }
  }
}
