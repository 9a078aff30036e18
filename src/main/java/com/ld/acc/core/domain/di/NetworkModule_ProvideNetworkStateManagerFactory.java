/*
 * Builds a NetworkStateManager by taking a Context from contextProvider and passing it to
 * NetworkModule.INSTANCE, which decides how the manager is made. Both get() and the static
 * provideNetworkStateManager take that path, and the result goes through A0.a_2.m before it is
 * returned.
 */
package com.ld.acc.core.domain.di;

import D1.d;

import android.content.Context;

public final class NetworkModule_ProvideNetworkStateManagerFactory implements d {
  private final d contextProvider;

  public NetworkModule_ProvideNetworkStateManagerFactory(d contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateManager get() {
    // Each get() call asks contextProvider again, so this factory keeps no manager of its own.
    return provideNetworkStateManager((Context) contextProvider.get());
  }

  public static NetworkModule_ProvideNetworkStateManagerFactory create(
      d contextProvider) {
    return new NetworkModule_ProvideNetworkStateManagerFactory(contextProvider);
  }

  public static NetworkStateManager provideNetworkStateManager(Context context) {
    NetworkStateManager manager = NetworkModule.INSTANCE.provideNetworkStateManager(context);
    // null check on the provided value
    A0.a_2.m(manager);
    return manager;
  }
}
