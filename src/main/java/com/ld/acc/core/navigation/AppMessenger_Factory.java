/*
 * Supplies AppMessenger objects without dependencies; get() forwards to newInstance(), which
 * constructs a new messenger on every call.
 */
package com.ld.acc.core.navigation;

import D1.d;

public final class AppMessenger_Factory implements d {
  @Override
  public AppMessenger get() {
    return newInstance();
  }

  public static AppMessenger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppMessenger newInstance() {
    return new AppMessenger();
  }

  public static final class InstanceHolder {
    /**
     * Built once, during InstanceHolder's class initialization, which the JVM runs on the first
     * create() call; later calls return this same factory.
     */
    static final AppMessenger_Factory INSTANCE = new AppMessenger_Factory();

    private InstanceHolder() {}
  }
}
