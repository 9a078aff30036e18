/*
 * Supplies ActivityProvider objects, which need no dependencies; create() returns one shared
 * factory from InstanceHolder, while each get() or newInstance() call constructs a fresh
 * ActivityProvider.
 */
package com.ld.acc.core.navigation;

import D1.d;

public final class ActivityProvider_Factory implements d {
  @Override
  public ActivityProvider get() {
    return newInstance();
  }

  public static ActivityProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityProvider newInstance() {
    return new ActivityProvider();
  }

  public static final class InstanceHolder {
    static final ActivityProvider_Factory INSTANCE = new ActivityProvider_Factory();

    private InstanceHolder() {}
  }
}
