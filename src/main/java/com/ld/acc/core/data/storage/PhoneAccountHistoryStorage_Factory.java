/*
 * Creates PhoneAccountHistoryStorage from one Context provider. create only stores it, and each
 * get call resolves the context and constructs a new storage object through newInstance.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

public final class PhoneAccountHistoryStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  public PhoneAccountHistoryStorage_Factory(Provider2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PhoneAccountHistoryStorage_Factory create(Provider2 contextProvider) {
    return new PhoneAccountHistoryStorage_Factory(contextProvider);
  }

  public static PhoneAccountHistoryStorage newInstance(Context context) {
    return new PhoneAccountHistoryStorage(context);
  }

  @Override
  public PhoneAccountHistoryStorage get() {
    // The cast fails with ClassCastException if the provider does not yield a Context.
    return newInstance((Context) contextProvider.get());
  }
}
