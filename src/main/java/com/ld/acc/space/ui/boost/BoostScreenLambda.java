/*
 * Zero-argument function that returns BoostScreenKt.initialValue() on every call.
 */
package com.ld.acc.space.ui.boost;

import kotlin.jvm.functions.Function0;

public final class BoostScreenLambda implements Function0 {
  @Override
  public final Object invoke() {
    return BoostScreenKt.initialValue();
  }
}
