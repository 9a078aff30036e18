/*
 * Zero-argument callback that serves three screen actions from one class, choosing the body by the
 * kind code fixed at construction.
 */
package com.ld.acc.space.ui.boost;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class BoostContextAction implements Function0 {
  public final BoostViewModel viewModel;
  /**
   * Holds a MutableState for kinds 0 and 1 and a Context for any other kind. invoke() casts it to
   * match, so a mismatched pairing throws ClassCastException.
   */
  public final Object extra;
  // Selects which lambda body invoke() runs.
  public final int kind;

  public BoostContextAction(BoostViewModel viewModel, Object extra, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.extra = extra;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
          return BoostScreenKt$BoostScreen$9$1$1.onConfirm(viewModel, (MutableState) extra);
      }
      case 1: {
          return BoostScreenKt$BoostScreen$9$1$1.onDismiss(viewModel, (MutableState) extra);
      }
      // Every kind other than 0 or 1 lands here, not only 2.
      default: {
          return BoostScreenKt$BoostScreen$11$1.onContextClick(viewModel, (Context) extra);
      }
    }
  }
}
