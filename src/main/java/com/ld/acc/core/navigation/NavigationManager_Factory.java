/*
 * Supplies NavigationManager objects with no dependencies: get() delegates to newInstance(), which
 * calls the constructor each time, while create() hands back the single factory kept in
 * InstanceHolder.
 */
package com.ld.acc.core.navigation;

import D1.d;

public final class NavigationManager_Factory implements d {
  @Override
  public NavigationManager get() {
    return newInstance();
  }

  public static NavigationManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationManager newInstance() {
    return new NavigationManager();
  }

  public static final class InstanceHolder {
    static final NavigationManager_Factory INSTANCE = new NavigationManager_Factory();

    private InstanceHolder() {}
  }
}
