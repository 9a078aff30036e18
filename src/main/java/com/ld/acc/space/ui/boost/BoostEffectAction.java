/*
 * Single-argument callback with two roles chosen by kind: a checked-change handler that updates a
 * MutableState, or a disposable-effect body tied to a string.
 */
package com.ld.acc.space.ui.boost;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class BoostEffectAction implements Function1 {
  public final Object value;
  // Selects which lambda body invoke() runs.
  public final int kind;

  public BoostEffectAction(Object value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final Object invoke(Object p0) {
    switch (kind) {
      case 0: {
          // Unboxing expects a non-null Boolean; null throws NullPointerException.
          boolean checked = ((Boolean)p0).booleanValue();
          return BoostScreenKt$BoostScreen$9$1$1.onCheckedChange((MutableState)value, checked);
      }
      // Any kind other than 0 treats value as a String and the argument as the
      // DisposableEffectScope.
      default: {
          return BoostScreenKt.onDisposableEffect((String)value, (DisposableEffectScope)p0);
      }
    }
  }
}
