/*
 * Hands a Boolean result and a Throwable to the static DebugViewModel.onDeepLinkNavigated and
 * returns its result.
 */
package com.ld.acc.mine.ui.debug;

import kotlin.jvm.functions.Function2;

public final class DebugViewModelErrorFunction2 implements Function2 {
  @Override
  public final Object invoke(Object result, Object error) {
    return DebugViewModel.onDeepLinkNavigated((Boolean)result, (Throwable)error);
  }
}
