package com.ld.acc.core.net.di;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Call factory that hands each request to {@link NetworkModule}: kind 0 wraps a
 * {@link Call.Factory}, any other kind wraps a lazily provided one.
 */
public final class CallFactoryRouter implements Call.Factory {
  public final int kind;
  public final Object target;

  public CallFactoryRouter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Call newCall(Request request) {
    // Kind is not checked at construction, so a target whose type does not match its kind throws
    // ClassCastException here, on the first request.
    switch (kind) {
      case 0:
        return NetworkModule.newCallFromFactory((Call.Factory) target, request);
      default:
        return NetworkModule.newCallFromLazyFactory((C1.a_2) target, request);
    }
  }
}
