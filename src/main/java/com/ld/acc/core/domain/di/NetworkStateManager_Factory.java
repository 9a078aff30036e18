/*
 * Creates each NetworkStateManager directly with its constructor, using the Context that
 * contextProvider returns at each get() call. Unlike the NetworkModule path, no module method or
 * extra check sits between the constructor and the caller.
 */
package com.ld.acc.core.domain.di;

import D1.d;

import android.content.Context;

public final class NetworkStateManager_Factory implements d {
  private final d contextProvider;

  public NetworkStateManager_Factory(d contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateManager get() {
    return newInstance((Context) contextProvider.get());
  }

  public static NetworkStateManager_Factory create(
      d contextProvider) {
    return new NetworkStateManager_Factory(contextProvider);
  }

  public static NetworkStateManager newInstance(Context context) {
    return new NetworkStateManager(context);
  }
}
