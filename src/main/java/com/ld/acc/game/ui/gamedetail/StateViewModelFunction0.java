/*
 * Function0 holding a Compose State and a GameDetailViewModel. invoke() passes both to
 * GameDetailScreenKt, calling applyStateToViewModel when selector is 0 and
 * updateViewModelFromState for any other selector, and returns that call's result.
 */
package com.ld.acc.game.ui.gamedetail;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class StateViewModelFunction0
    implements
    Function0<
        Object
    > {
  public final int selector;

  public final State state;

  public final GameDetailViewModel viewModel;

  public StateViewModelFunction0(State state, GameDetailViewModel gameDetailViewModel, int selector) {
    this.selector = selector;
    this.state = state;
    this.viewModel = gameDetailViewModel;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: {
        return GameDetailScreenKt.applyStateToViewModel(state, viewModel);
      }

      // Every nonzero selector, negatives included, takes this branch.
      default: {
        return GameDetailScreenKt.updateViewModelFromState(state, viewModel);
      }
    }
  }
}
