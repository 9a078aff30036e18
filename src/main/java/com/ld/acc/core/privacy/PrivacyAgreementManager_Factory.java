/*
 * Supplies PrivacyAgreementManager instances for dependency injection: create wraps a Context
 * provider, and each get asks that provider again, casts the result and passes it to newInstance,
 * so every call builds a new manager.
 */
package com.ld.acc.core.privacy;

import D1.d;

import android.content.Context;

public final class PrivacyAgreementManager_Factory implements d {
  private final d contextProvider;

  public PrivacyAgreementManager_Factory(d contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrivacyAgreementManager get() {
    return newInstance((Context) contextProvider.get());
  }

  public static PrivacyAgreementManager_Factory create(d contextProvider) {
    return new PrivacyAgreementManager_Factory(contextProvider);
  }

  public static PrivacyAgreementManager newInstance(Context context) {
    return new PrivacyAgreementManager(context);
  }
}
