/*
 * Fills PackageChangeReceiver's packageMonitorManager field from a single holder, resolving that
 * holder again on each injectMembers call.
 */
package com.ld.acc.core.service;

import C1.b;

import D1.d;

public final class PackageChangeReceiver_MembersInjector implements b {
  private final d packageMonitorManagerProvider;

  public PackageChangeReceiver_MembersInjector(
      d packageMonitorManagerProvider) {
    this.packageMonitorManagerProvider = packageMonitorManagerProvider;
  }

  public static b create(
      d packageMonitorManagerProvider) {
    return new PackageChangeReceiver_MembersInjector(packageMonitorManagerProvider);
  }

  /**
   * Untyped entry that casts to PackageChangeReceiver, so any other instance throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((PackageChangeReceiver) instance);
  }

  public void injectMembers(PackageChangeReceiver instance) {
    injectPackageMonitorManager(instance, (PackageMonitorManager) packageMonitorManagerProvider.get());
  }

  /**
   * Writes the field directly, so packageMonitorManager must stay non-private for this
   * same-package assignment.
   */
  public static void injectPackageMonitorManager(PackageChangeReceiver instance,
      PackageMonitorManager packageMonitorManager) {
    instance.packageMonitorManager = packageMonitorManager;
  }
}
