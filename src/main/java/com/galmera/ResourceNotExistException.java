/*
 * Carries a failure described by a message alone; it adds nothing to SuperException beyond that
 * constructor.
 */
package com.galmera;

public class ResourceNotExistException extends SuperException {

  public ResourceNotExistException(String message) {
    super(message);
  }

}
