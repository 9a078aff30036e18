/*
 * Calls the static DebugViewModel.onErrorDialogCancel and returns its result; it captures nothing.
 */
package com.ld.acc.mine.ui.debug;

import kotlin.jvm.functions.Function0;

public final class DebugViewModelCallFunction0 implements Function0 {
  @Override
  public final Object invoke() {
    return DebugViewModel.onErrorDialogCancel();
  }
}
