/*
 * Supplies AutoAccelerationFeedbackReporter instances by resolving a Context, an AccountRepository
 * and a UserStateReader from the three holders given at construction. get() resolves all three
 * anew and calls newInstance, which invokes the reporter's constructor with them in the same
 * order; create wraps the constructor.
 */
package com.ld.acc.core.sdk.accelerator.feedback;

import D1.d;

import android.content.Context;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;

public final class AutoAccelerationFeedbackReporter_Factory implements d {
  private final d contextProvider;

  private final d accountRepositoryProvider;

  private final d userStateReaderProvider;

  public AutoAccelerationFeedbackReporter_Factory(d contextProvider,
      d accountRepositoryProvider,
      d userStateReaderProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userStateReaderProvider = userStateReaderProvider;
  }

  /**
   * Each call builds a separate reporter; a holder returning the wrong type makes its cast throw
   * ClassCastException.
   */
  @Override
  public AutoAccelerationFeedbackReporter get() {
    return newInstance((Context) contextProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (UserStateReader) userStateReaderProvider.get());
  }

  public static AutoAccelerationFeedbackReporter_Factory create(
      d contextProvider, d accountRepositoryProvider,
      d userStateReaderProvider) {
    return new AutoAccelerationFeedbackReporter_Factory(contextProvider, accountRepositoryProvider, userStateReaderProvider);
  }

  /**
   * Usable without holders when the three values are already at hand.
   */
  public static AutoAccelerationFeedbackReporter newInstance(Context context,
      AccountRepository accountRepository, UserStateReader userStateReader) {
    return new AutoAccelerationFeedbackReporter(context, accountRepository, userStateReader);
  }
}
