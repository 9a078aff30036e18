/*
 * Ties a NickNameViewModel to one of three nickname-screen actions, picked by the selector, and
 * returns that action's result when invoked.
 */
package com.ld.acc.mine.ui.nickname;

import kotlin.jvm.functions.Function0;

public final class NickNameModelSupplier implements Function0 {
  public final int selector;
  public final NickNameViewModel model;

  public NickNameModelSupplier(NickNameViewModel nickNameViewModel, int i) {
    this.selector = i;
    this.model = nickNameViewModel;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: return NickNameScreenKt$NickNameScreen$3.viewModelAction(model);
      case 1: return NickNameScreenKt$NickNameScreen$4.firstViewModelAction(model);
      // Any selector besides 0 and 1 ends here, so 2 and 9 act the same.
      default: return NickNameScreenKt$NickNameScreen$4.secondViewModelAction(model);
    }
  }
}
