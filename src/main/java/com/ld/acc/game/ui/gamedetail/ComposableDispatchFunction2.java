/*
 * Function2 that holds the arguments of one of two text composables. When it is invoked with a
 * Composer and an Integer flag word, it calls back into GameDetailScreenKt to run that composable
 * again with the same stored values, passing the five fields followed by the composer and the
 * unboxed flags.
 */
package com.ld.acc.game.ui.gamedetail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

// Shared recompose lambda; the selector picks which composable is restarted.
public final class ComposableDispatchFunction2
    implements
    Function2 {
  /**
   * Selector 0 restarts recomposeTitledText; every other value restarts recomposeLabeledText.
   */
  public final int selector;

  public final String firstText;

  public final String secondText;

  public final Modifier modifier;

  public final int changed;

  public final int defaultMask;

  public ComposableDispatchFunction2(String firstText, String secondText, Modifier modifier, int changed,
      int defaultMask, int selector) {
    this.selector = selector;
    this.firstText = firstText;
    this.secondText = secondText;
    this.modifier = modifier;
    this.changed = changed;
    this.defaultMask = defaultMask;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // p1 is cast to Composer and p2 is unboxed from Integer, so an argument of another type throws
    // ClassCastException before either composable runs.
    switch (selector) {
      case 0: {
        Composer composer = (Composer) p1;
        int changedFlags = (Integer) p2;
        return GameDetailScreenKt.recomposeTitledText(firstText, secondText, modifier, changed, defaultMask, composer, changedFlags);
      }

      // Reached for any selector except 0, negatives included.
      default: {
        Composer composer = (Composer) p1;
        int changedFlags = (Integer) p2;
        return GameDetailScreenKt.recomposeLabeledText(firstText, secondText, modifier, changed, defaultMask, composer, changedFlags);
      }
    }
  }
}
