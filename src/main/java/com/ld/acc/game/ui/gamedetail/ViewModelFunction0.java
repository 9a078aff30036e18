/*
 * Function0 holding a GameDetailViewModel and dispatching on selector. 0 calls runWithViewModel, 1
 * calls GameDetailScreenKt.onGameDetailAction, and any other value calls the static
 * GameDetailViewModel.refreshAction, each with the stored view model; invoke() returns that call's
 * result.
 */
package com.ld.acc.game.ui.gamedetail;

import kotlin.jvm.functions.Function0;

public final class ViewModelFunction0
    implements
    Function0<
        Object
    > {
  public final int selector;

  public final GameDetailViewModel viewModel;

  public ViewModelFunction0(GameDetailViewModel viewModel, int selector) {
    this.selector = selector;
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: {
        return GameDetailScreenKt$GameDetailScreen$7$1$1$1.runWithViewModel(viewModel);
      }

      case 1: {
        return GameDetailScreenKt.onGameDetailAction(viewModel);
      }

      // Covers every selector except 0 and 1, negatives included.
      default: {
        return GameDetailViewModel.refreshAction(viewModel);
      }
    }
  }
}
