/*
 * Wraps one action on a VirtualGameWidgetState as a no-argument function: invoke calls the
 * VirtualGameWidgetKt handler chosen by variant, 0 to 4 mapping to onReset, onVersionChange,
 * onDeviceChange, onPlatformChange and onPlatformConfirm.
 */
package com.ld.acc.base.ui;

import kotlin.jvm.functions.Function0;

public final class VirtualGameWidgetStateLambda implements Function0 {
  public final int variant;
  public final VirtualGameWidgetState state;

  public VirtualGameWidgetStateLambda(VirtualGameWidgetState state, int variant) {
    this.variant = variant;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    switch (variant) {
      case 0:
        return VirtualGameWidgetKt.onReset(state);
      case 1:
        return VirtualGameWidgetKt.onVersionChange(state);
      case 2:
        return VirtualGameWidgetKt.onDeviceChange(state);
      case 3:
        return VirtualGameWidgetKt.onPlatformChange(state);
      case 4:
        return VirtualGameWidgetKt.onPlatformConfirm(state);
      // Any other variant, including 5 or a negative number, runs onOrderItemClick.
      default:
        return VirtualGameWidgetKt.onOrderItemClick(state);
    }
  }
}
