/*
 * Holds one drawable resource id in a static field of a nested, non-instantiable class.
 */
package com.quavivia.base;

public final class ResourceIds {
  private ResourceIds() {
  }

  public static final class drawable {
    public static int ld_default_ic_notify = com.quavivia.sdk.base.R.drawable.ld_default_ic_notify;

    private drawable() {
    }
  }
}
