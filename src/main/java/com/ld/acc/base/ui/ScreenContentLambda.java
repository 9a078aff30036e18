/*
 * Holds the arguments for one of three composable restart calls and replays that call when invoked
 * with a Composer and an Integer. Each constructor fixes the variant and stores its arguments into
 * shared slots whose meaning depends on the variant: first is a List or a GameAcceleratorInfo,
 * while second, third and fourth hold functions, scopes, a String or numbers. invoke unboxes the
 * Integer and passes it, the composer and the stored modifier, changed and defaults to the
 * matching function.
 */
package com.ld.acc.base.ui;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo;
import com.ld.acc.mine.ui.debug.DebugScreenKt;
import com.ld.acc.space.ui.boost.components.ReportContentKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
  public final int variant;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final int number;
  public final Function1 callback;
  public final Modifier modifier;
  public final int changed;
  public final int defaults;

  /**
   * Variant 2, reached through the default branch of invoke: the slots hold the report's
   * GameAcceleratorInfo, two Integers and a Float, passed on in that order.
   */
  public ScreenContentLambda(GameAcceleratorInfo first, Integer second, Integer third, Float fourth, int number,
      Function1 callback, Modifier modifier, int changed, int defaults) {
    variant = 2;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.number = number;
    this.callback = callback;
    this.modifier = modifier;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    // Casts follow the constructor that set the variant; o must be a Composer and o1 a non-null
    // Integer, or the cast or the unboxing throws.
    switch (variant) {
      case 0: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        return ImageViewerKt.imageViewerRestart((List) first, number, callback, (Function0) second,
            (SharedTransitionScope) third, (AnimatedVisibilityScope) fourth, modifier, changed, defaults, composer,
            intValue);
      }
      case 1: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        // In this branch third is the String and fourth a Function1, while second holds the
        // Function0, matching the variant 1 constructor's argument order.
        return DebugScreenKt.debugOptionListRestart((List) first, number, (String) third, callback, (Function1) fourth,
            (Function0) second, modifier, changed, defaults, composer, intValue);
      }
      default: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        return ReportContentKt.reportContentRestart((GameAcceleratorInfo) first, (Integer) second, (Integer) third,
            (Float) fourth, number, callback, modifier, changed, defaults, composer, intValue);
      }
    }
  }

  /**
   * Variant 1: the trailing Function0 argument lands in second, not in a slot after fourth.
   */
  public ScreenContentLambda(List first, int number, String third, Function1 callback, Function1 fourth,
      Function0 second, Modifier modifier, int changed, int defaults) {
    variant = 1;
    this.first = first;
    this.number = number;
    this.third = third;
    this.callback = callback;
    this.fourth = fourth;
    this.second = second;
    this.modifier = modifier;
    this.changed = changed;
    this.defaults = defaults;
  }

  public ScreenContentLambda(List first, int number, Function1 callback, Function0 second, SharedTransitionScope third,
      AnimatedVisibilityScope fourth, Modifier modifier, int changed, int defaults) {
    variant = 0;
    this.first = first;
    this.number = number;
    this.callback = callback;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.modifier = modifier;
    this.changed = changed;
    this.defaults = defaults;
  }
}
