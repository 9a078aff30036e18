/*
 * Restart lambda for two composables. It stores every argument of an earlier composable call and
 * replays that call when Compose invokes it with a Composer and a changed mask. Kind 0 recomposes
 * the boost screen and any other kind recomposes the boost content. Both receive the same delay,
 * modifier, two view models and two flag words.
 */
package com.ld.acc.space.ui.boost;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.viewmodel.AcceleratorViewModel;

import kotlin.jvm.functions.Function2;

public final class BoostScreenComposable implements Function2 {
  // Selects which composable invoke() recomposes.
  public final int kind;
  public final BoostViewModel viewModel;
  public final AcceleratorViewModel acceleratorViewModel;
  /**
   * Passed unchanged as the fifth argument of either recompose call; this object never reads or
   * alters these bits itself.
   */
  public final int flags;
  public final int changedFlags;
  public final long delayMillis;
  public final Modifier modifier;

  /**
   * The parameter order differs from the field order: delay and modifier come first and kind comes
   * last, so callers must follow this signature.
   */
  public BoostScreenComposable(long delayMs, Modifier modifier, BoostViewModel viewModel, AcceleratorViewModel acceleratorViewModel, int bitFlags, int bitsFlags, int kind) {
    this.kind = kind;
    this.delayMillis = delayMs;
    this.modifier = modifier;
    this.viewModel = viewModel;
    this.acceleratorViewModel = acceleratorViewModel;
    this.flags = bitFlags;
    this.changedFlags = bitsFlags;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    switch (kind) {
      case 0: {
        Composer composer = (Composer) p0;
        // Compose passes the changed mask boxed as an Integer. It is unboxed and forwarded after
        // the Composer as the final argument.
        int changed = ((Integer) p1).intValue();
        int bitFlags = this.flags;
        int bitsFlags = this.changedFlags;
        return BoostScreenKt.recomposeBoostScreen(this.delayMillis, this.modifier, viewModel, acceleratorViewModel, bitFlags, bitsFlags, composer, changed);
      }
      default: {
        Composer composer = (Composer) p0;
        int changed = ((Integer) p1).intValue();
        BoostViewModel boostViewModel = this.viewModel;
        AcceleratorViewModel accViewModel = this.acceleratorViewModel;
        int bitFlags = this.flags;
        int bitsFlags = this.changedFlags;
        return BoostScreenKt.recomposeBoostContent(this.delayMillis, this.modifier, boostViewModel, accViewModel, bitFlags, bitsFlags, composer, changed);
      }
    }
  }
}
