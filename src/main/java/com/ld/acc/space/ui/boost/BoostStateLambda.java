/*
 * Zero-argument callback that pairs a Compose State with the boost view model. invoke passes both
 * to one of four screen handlers, click, confirm, dismiss or refresh, chosen by mode.
 */
package com.ld.acc.space.ui.boost;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class BoostStateLambda implements Function0 {
  // Selects which lambda body invoke() runs.
  public final int mode;
  public final BoostViewModel viewModel;
  public final State state;

  public BoostStateLambda(State state, BoostViewModel model, int modeMarker) {
    this.mode = modeMarker;
    this.state = state;
    this.viewModel = model;
  }

  /**
   * This two-argument form fixes mode at 3, which routes to the refresh handler. Modes 0 to 2 need
   * the three-argument constructor.
   */
  public BoostStateLambda(State observableState, BoostViewModel viewModel) {
    this.mode = 3;
    this.viewModel = viewModel;
    this.state = observableState;
  }

  @Override
  public final Object invoke() {
    switch (mode) {
      case 0: {
        BoostViewModel boostViewModel = viewModel;
        return BoostScreenKt.onStateClick(this.state, boostViewModel);
      }
      case 1: {
        BoostViewModel boostViewModel = viewModel;
        return BoostScreenKt.onStateConfirm(this.state, boostViewModel);
      }
      case 2: {
        BoostViewModel boostViewModel = viewModel;
        return BoostScreenKt.onStateDismiss(this.state, boostViewModel);
      }
      // Mode 3 and any value outside 0 to 2 reach the refresh handler.
      default: {
        BoostViewModel boostViewModel = viewModel;
        return BoostScreenKt.onStateRefresh(this.state, boostViewModel);
      }
    }
  }
}
