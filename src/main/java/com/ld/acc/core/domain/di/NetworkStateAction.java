/*
 * Wraps a manager and an index as a no-argument Kotlin function, so a caller can hold one object
 * and later run one of two static NetworkStateManager initialisers on that manager.
 */
package com.ld.acc.core.domain.di;

import kotlin.jvm.functions.Function0;

/** Dispatches to a NetworkStateManager helper selected by index. */
public final class NetworkStateAction implements Function0 {
  public final int index;
  public final NetworkStateManager manager;

  public NetworkStateAction(NetworkStateManager manager, int index) {
    this.index = index;
    this.manager = manager;
  }

  @Override
  public final Object invoke() {
    // Only index 0 selects initLazyValue; every other value, including negatives, goes to
    // initOtherLazyValue.
    switch (index) {
      case 0:
        return NetworkStateManager.initLazyValue(manager);
      default:
        return NetworkStateManager.initOtherLazyValue(manager);
    }
  }
}
