/*
 * Single-argument selection callback for the boost screen. Kind 0 takes an Integer index and any
 * other kind takes an AccelerationSubType; both go to handlers along with the bound view model.
 */
package com.ld.acc.space.ui.boost;

import com.ld.acc.core.navigation.AccelerationSubType;

import kotlin.jvm.functions.Function1;

public final class BoostSubTypeHandler implements Function1 {
  public final BoostViewModel viewModel;
  // Selects which lambda body invoke() runs.
  public final int kind;

  public BoostSubTypeHandler(BoostViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object p0) {
    switch (kind) {
      case 0: {
          // The argument must be a non-null Integer here; anything else fails on the cast or on
          // unboxing.
          int index = ((Integer) p0).intValue();
          return BoostScreenKt$BoostScreen$11$1$1$2.onIndexSelected(viewModel, index);
      }
      default: {
          return BoostScreenKt$BoostScreen$11$1$1$2.onSubTypeSelected(viewModel, (AccelerationSubType) p0);
      }
    }
  }
}
