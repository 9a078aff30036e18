/*
 * Supplies MegaSdkServiceImpl instances by resolving a SettingsPreferencesUseCase, an
 * AutoAccelerationFeedbackReporter and an application Context from the holders stored at
 * construction. It passes them to the service constructor through newInstance, and create is a
 * static twin of the constructor.
 */
package com.ld.acc.core.sdk.accelerator.impl;

import D1.d;

import android.content.Context;

import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.sdk.accelerator.feedback.AutoAccelerationFeedbackReporter;

public final class MegaSdkServiceImpl_Factory implements d {
  private final d settingsPreferencesUseCaseProvider;

  private final d autoAccelerationFeedbackReporterProvider;

  private final d applicationContextProvider;

  /**
   * Only stores the holders; resolution waits until get().
   */
  public MegaSdkServiceImpl_Factory(
      d settingsPreferencesUseCaseProvider,
      d autoAccelerationFeedbackReporterProvider,
      d applicationContextProvider) {
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.autoAccelerationFeedbackReporterProvider = autoAccelerationFeedbackReporterProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  /**
   * Resolves the three holders left to right on every call, so two calls give two services built
   * from whatever each holder returns at that moment. A mismatched type fails at its cast with
   * ClassCastException.
   */
  @Override
  public MegaSdkServiceImpl get() {
    return newInstance((SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get(), (AutoAccelerationFeedbackReporter) autoAccelerationFeedbackReporterProvider.get(), (Context) applicationContextProvider.get());
  }

  public static MegaSdkServiceImpl_Factory create(
      d settingsPreferencesUseCaseProvider,
      d autoAccelerationFeedbackReporterProvider,
      d applicationContextProvider) {
    return new MegaSdkServiceImpl_Factory(settingsPreferencesUseCaseProvider, autoAccelerationFeedbackReporterProvider, applicationContextProvider);
  }

  /**
   * Direct construction path for callers that already hold the three values.
   */
  public static MegaSdkServiceImpl newInstance(SettingsPreferencesUseCase settingsPreferencesUseCase,
      AutoAccelerationFeedbackReporter autoAccelerationFeedbackReporter, Context applicationContext) {
    return new MegaSdkServiceImpl(settingsPreferencesUseCase, autoAccelerationFeedbackReporter, applicationContext);
  }
}
