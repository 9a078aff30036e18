/*
 * Creates FeedbackBadgeStorage from a single Context provider. get resolves that provider on every
 * call and builds a new storage through newInstance.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

public final class FeedbackBadgeStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  public FeedbackBadgeStorage_Factory(Provider2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FeedbackBadgeStorage_Factory create(Provider2 contextProvider) {
    return new FeedbackBadgeStorage_Factory(contextProvider);
  }

  public static FeedbackBadgeStorage newInstance(Context context) {
    return new FeedbackBadgeStorage(context);
  }

  @Override
  public FeedbackBadgeStorage get() {
    // If the provider yields something other than Context, the cast throws ClassCastException.
    return newInstance((Context) contextProvider.get());
  }
}
