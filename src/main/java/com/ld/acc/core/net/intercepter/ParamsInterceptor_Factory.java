/*
 * Supplies ParamsInterceptor instances for dependency injection: create wraps a provider of the
 * user state reader, and each get asks that provider again, casts the result and passes it to
 * newInstance, so every call builds a new interceptor.
 */
package com.ld.acc.core.net.intercepter;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;

public final class ParamsInterceptor_Factory implements d {
  private final d userStateProvider;

  public ParamsInterceptor_Factory(d userStateProvider) {
    this.userStateProvider = userStateProvider;
  }

  @Override
  public ParamsInterceptor get() {
    return newInstance((UserStateReader) userStateProvider.get());
  }

  public static ParamsInterceptor_Factory create(d userStateProvider) {
    return new ParamsInterceptor_Factory(userStateProvider);
  }

  public static ParamsInterceptor newInstance(UserStateReader userState) {
    return new ParamsInterceptor(userState);
  }
}
