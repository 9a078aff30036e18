/*
 * Captures the arguments of one of five composable restart calls, each built around a long value,
 * and replays that call when invoked with a Composer and an Integer. Each of the five constructors
 * sets a fixed variant from 0 to 4 and stores its arguments in the same slots: longValue, first,
 * second, third, fourth, modifier, changed and defaults. What a slot holds depends on the variant,
 * so invoke casts each one back to the type its constructor took and passes longValue in the
 * position the target function expects.
 */
package com.ld.acc.base.ui;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo;
import com.ld.acc.game.ui.gamedetail.ExpandableTextState;
import com.ld.acc.game.ui.gamedetail.GameDetailScreenKt;
import com.ld.acc.game.ui.gamedetail.GameDetailViewModel;
import com.ld.acc.game.ui.gamemore.GameMoreScreenKt;
import com.ld.acc.game.ui.gamemore.GameMoreViewModel;
import com.ld.acc.space.ui.boost.components.ReportContentKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VirtualGameContentLambda implements Function2 {
  public final int variant;
  public final long longValue;
  public final Object first;
  public final Modifier modifier;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final int changed;
  public final int defaults;

  /**
   * Variant 3, for the game-more screen: first is a String, second a Long, third a
   * GameMoreViewModel and fourth a GameServiceSelectionViewModel.
   */
  public VirtualGameContentLambda(long longValue, String first, Modifier modifier, Long second, GameMoreViewModel third,
      GameServiceSelectionViewModel fourth, int changed, int defaults) {
    variant = 3;
    this.longValue = longValue;
    this.first = first;
    this.modifier = modifier;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    // The composer and the unboxed Integer o1 go last in every call, after the stored changed and
    // defaults; a null o1 throws NullPointerException on unboxing.
    switch (variant) {
      case 0: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        // Here longValue is passed after the Integer in fourth, while variants 1 to 3 pass it
        // first and variant 4 passes it after third.
        return VirtualAppActionButtonKt.virtualAppActionButtonRestart((String) first, (Function0) second, modifier,
            (TextStyle) third, (Integer) fourth, longValue, changed, defaults, composer, intValue);
      }
      case 1: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        return GameDetailScreenKt.expandableDescriptionRestart(longValue, (String) first, (List) second,
            (ExpandableTextState) third, (Function2) fourth, modifier, changed, defaults, composer, intValue);
      }
      case 2: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        return GameDetailScreenKt.gameDetailScreenRestart(longValue, (String) first, (String) second, modifier,
            (GameDetailViewModel) third, (GameServiceSelectionViewModel) fourth, changed, defaults, composer, intValue);
      }
      case 3: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        return GameMoreScreenKt.gameMoreScreenRestart(longValue, (String) first, modifier, (Long) second,
            (GameMoreViewModel) third, (GameServiceSelectionViewModel) fourth, changed, defaults, composer, intValue);
      }
      // Only variant 4 reaches this branch, since the constructors set 0 to 4; first and second
      // hold the animation scopes and third a BoundsTransform.
      default: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        return ReportContentKt.sharedReportContentRestart((SharedTransitionScope) first,
            (AnimatedVisibilityScope) second, (BoundsTransform) third, longValue, (GameAcceleratorInfo) fourth,
            modifier, changed, defaults, composer, intValue);
      }
    }
  }

  /**
   * Variant 2, for the game detail screen: both first and second are Strings, passed in that order
   * after longValue.
   */
  public VirtualGameContentLambda(long longValue, String first, String second, Modifier modifier,
      GameDetailViewModel third, GameServiceSelectionViewModel fourth, int changed, int defaults) {
    variant = 2;
    this.longValue = longValue;
    this.first = first;
    this.second = second;
    this.modifier = modifier;
    this.third = third;
    this.fourth = fourth;
    this.changed = changed;
    this.defaults = defaults;
  }

  /**
   * Variant 1: second is a List, third an ExpandableTextState and fourth a Function2, used for the
   * expandable description.
   */
  public VirtualGameContentLambda(long longValue, String first, List second, ExpandableTextState third,
      Function2 fourth, Modifier modifier, int changed, int defaults) {
    variant = 1;
    this.longValue = longValue;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.modifier = modifier;
    this.changed = changed;
    this.defaults = defaults;
  }

  /**
   * Variant 4 takes longValue as its fourth argument, after the BoundsTransform, matching the
   * position it is passed in at invoke.
   */
  public VirtualGameContentLambda(SharedTransitionScope first, AnimatedVisibilityScope second, BoundsTransform third,
      long longValue, GameAcceleratorInfo fourth, Modifier modifier, int changed, int defaults) {
    variant = 4;
    this.first = first;
    this.second = second;
    this.third = third;
    this.longValue = longValue;
    this.fourth = fourth;
    this.modifier = modifier;
    this.changed = changed;
    this.defaults = defaults;
  }

  /**
   * Variant 0: fourth is an Integer object that may be null, and longValue comes last among the
   * captured values.
   */
  public VirtualGameContentLambda(String first, Function0 second, Modifier modifier, TextStyle third, Integer fourth,
      long longValue, int changed, int defaults) {
    variant = 0;
    this.first = first;
    this.second = second;
    this.modifier = modifier;
    this.third = third;
    this.fourth = fourth;
    this.longValue = longValue;
    this.changed = changed;
    this.defaults = defaults;
  }
}
