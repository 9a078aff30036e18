/*
 * Supplies AccelerationTokenRefreshCoordinator instances by resolving an AcceleratorService and a
 * UserStateWriter from two stored holders. It passes both to the coordinator's constructor through
 * newInstance.
 */
package com.ld.acc.core.sdk.accelerator.token;

import D1.d;

import com.ld.acc.core.auth.UserStateWriter;
import com.ld.acc.core.sdk.accelerator.interfaces.AcceleratorService;

public final class AccelerationTokenRefreshCoordinator_Factory implements d {
  private final d acceleratorServiceProvider;

  private final d userStateWriterProvider;

  public AccelerationTokenRefreshCoordinator_Factory(
      d acceleratorServiceProvider,
      d userStateWriterProvider) {
    this.acceleratorServiceProvider = acceleratorServiceProvider;
    this.userStateWriterProvider = userStateWriterProvider;
  }

  /**
   * Builds a fresh coordinator per call, reading the service holder before the writer holder; each
   * cast throws ClassCastException on a mismatched type.
   */
  @Override
  public AccelerationTokenRefreshCoordinator get() {
    return newInstance((AcceleratorService) acceleratorServiceProvider.get(), (UserStateWriter) userStateWriterProvider.get());
  }

  public static AccelerationTokenRefreshCoordinator_Factory create(
      d acceleratorServiceProvider,
      d userStateWriterProvider) {
    return new AccelerationTokenRefreshCoordinator_Factory(acceleratorServiceProvider, userStateWriterProvider);
  }

  /**
   * Static path for callers that already hold both values.
   */
  public static AccelerationTokenRefreshCoordinator newInstance(
      AcceleratorService acceleratorService, UserStateWriter userStateWriter) {
    return new AccelerationTokenRefreshCoordinator(acceleratorService, userStateWriter);
  }
}
