/*
 * Callback for the nickname screen's messages: invoking it passes the stored State and view model
 * to the success or error handler, chosen by the selector, and always returns Unit.
 */
package com.ld.acc.mine.ui.nickname;

import kotlin.Unit;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class NickNameStateSupplier implements Function0 {
  public final int selector;
  public final State state;
  public final NickNameViewModel model;

  public NickNameStateSupplier(State state, NickNameViewModel nickNameViewModel, int selector) {
    this.selector = selector;
    this.state = state;
    this.model = nickNameViewModel;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: NickNameScreenKt.onSuccessMessageShown(state, model); return Unit.INSTANCE;
      // Every selector other than 0 is treated as the error case, so 1 and 4 both call
      // onErrorMessageShown.
      default: NickNameScreenKt.onErrorMessageShown(state, model); return Unit.INSTANCE;
    }
  }
}
