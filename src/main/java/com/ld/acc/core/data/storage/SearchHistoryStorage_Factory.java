/*
 * Builds SearchHistoryStorage from a single Context provider. get resolves the provider on each
 * call and returns a new storage made by newInstance.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

public final class SearchHistoryStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  public SearchHistoryStorage_Factory(Provider2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SearchHistoryStorage_Factory create(Provider2 contextProvider) {
    return new SearchHistoryStorage_Factory(contextProvider);
  }

  public static SearchHistoryStorage newInstance(Context context) {
    return new SearchHistoryStorage(context);
  }

  @Override
  public SearchHistoryStorage get() {
    // If the provider's value is not a Context, the cast throws ClassCastException.
    return newInstance((Context) contextProvider.get());
  }
}
