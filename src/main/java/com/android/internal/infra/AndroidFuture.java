/*
 * Declares complete and cancel, whose bodies only throw RuntimeException when called.
 */
package com.android.internal.infra;

public class AndroidFuture<T> {

  public boolean complete(Object value) {
    throw new RuntimeException("unreachable");
  }

  public boolean cancel(boolean mayInterruptIfRunning) {
    throw new RuntimeException("unreachable");
  }

}
