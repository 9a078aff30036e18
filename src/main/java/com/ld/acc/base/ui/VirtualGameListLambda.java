/*
 * Captures a list, a modifier, a Function1 and the changed and defaults values, and replays one of
 * six composable list functions when invoked with a Composer and an Integer. The variant picks the
 * target: 0 and 1 call the VirtualGameWidgetKt grid and category bar content, 2 and 3 the game
 * detail list and items, 4 the common problem list, and any other value the feedback history list.
 * All branches pass the same captured values in the same order, followed by the composer and the
 * unboxed Integer.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.game.ui.gamedetail.GameDetailScreenKt;
import com.ld.acc.mine.ui.commonproblem.CommonProblemScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackHistoryScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VirtualGameListLambda implements Function2 {
  public final int variant;
  public final List items;
  public final Modifier modifier;
  public final Function1 callback;
  public final int changed;
  public final int defaults;

  /**
   * Fixes variant 2, the game detail list, giving the same result as the six-argument constructor
   * called with variant 2.
   */
  public VirtualGameListLambda(List items, Modifier modifier, Function1 callback, int changed, int defaults) {
    variant = 2;
    this.items = items;
    this.modifier = modifier;
    this.callback = callback;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    // o must be a Composer and o1 a non-null Integer; the captured list and callback are not
    // checked here, so their contents are left to the target function.
    switch (variant) {
      case 0: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        List items = this.items;
        Function1 callback = this.callback;
        return VirtualGameWidgetKt.content_virtualAdapter3x4Grid(items, modifier, callback, changed, defaults,
            composer, intValue);
      }
      case 1: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        List items = this.items;
        Function1 callback = this.callback;
        return VirtualGameWidgetKt.content_virtualAdapterCategoryBar(items, modifier, callback, changed, defaults,
            composer, intValue);
      }
      case 2: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        return GameDetailScreenKt.gameDetailListRestart(this.items, modifier, this.callback, changed, defaults,
            composer, intValue);
      }
      case 3: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        List items = this.items;
        Function1 callback = this.callback;
        return GameDetailScreenKt.gameDetailItemsRestart(items, modifier, callback, changed, defaults, composer,
            intValue);
      }
      case 4: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        List items = this.items;
        Function1 callback = this.callback;
        return CommonProblemScreenKt.problemListRestart(items, modifier, callback, changed, defaults, composer,
            intValue);
      }
      // Variant 5 lands here, as does any value outside 0 to 4, such as -1 or 9, since the
      // caller-chosen variant is never range-checked.
      default: {
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        int changed = this.changed;
        int defaults = this.defaults;
        List items = this.items;
        Function1 callback = this.callback;
        return FeedbackHistoryScreenKt.feedbackHistoryListRestart(items, modifier, callback, changed, defaults,
            composer, intValue);
      }
    }
  }

  /**
   * Argument order differs from the other constructor: the callback comes before the modifier
   * here, and the caller chooses the variant.
   */
  public VirtualGameListLambda(List list, Function1 function, Modifier modifier, int changed, int defaults,
      int variant) {
    this.variant = variant;
    items = list;
    callback = function;
    this.modifier = modifier;
    this.changed = changed;
    this.defaults = defaults;
  }
}
