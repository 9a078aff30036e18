/*
 * Zero-argument callback that binds a view model to one game's accelerator info. On invoke it
 * passes both to either the confirm or the cancel handler of BoostViewModel.
 */
package com.ld.acc.space.ui.boost;

import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo;

import kotlin.jvm.functions.Function0;

public final class BoostGameInfoAction implements Function0 {
  public final BoostViewModel viewModel;
  public final GameAcceleratorInfo gameInfo;
  // Selects which lambda body invoke() runs.
  public final int kind;

  public BoostGameInfoAction(BoostViewModel boostViewModel, GameAcceleratorInfo gameInfo, int kind) {
    this.kind = kind;
    this.viewModel = boostViewModel;
    this.gameInfo = gameInfo;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
          return BoostViewModel.onGameInfoConfirm(viewModel, gameInfo);
      }
      // Every kind other than 0 cancels, so an unexpected code leads to cancellation rather than
      // confirmation.
      default: {
          return BoostViewModel.onGameInfoCancel(viewModel, gameInfo);
      }
    }
  }
}
