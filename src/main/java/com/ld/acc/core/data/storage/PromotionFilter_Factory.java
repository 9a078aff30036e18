/*
 * Hands out PromotionFilter objects. The factory needs no dependencies, so create returns one
 * shared factory, while get still builds a new PromotionFilter on every call.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

public final class PromotionFilter_Factory implements Provider2 {
  @Override
  public PromotionFilter get() {
    return newInstance();
  }

  public static PromotionFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PromotionFilter newInstance() {
    return new PromotionFilter();
  }

  /**
   * The JVM initializes INSTANCE only when this holder class is first used, which happens the
   * first time create runs.
   */
  public static final class InstanceHolder {
    static final PromotionFilter_Factory INSTANCE = new PromotionFilter_Factory();

    private InstanceHolder() {
    }
  }
}
