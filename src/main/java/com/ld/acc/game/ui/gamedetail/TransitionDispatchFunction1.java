/*
 * Function1 whose invoke() sends its single argument to one of thirty static functions, chosen by
 * the selector fixed at construction. Selectors 0 and 1 hand a GameAssistant or a Game to
 * GameDetailScreenKt, and 2 places a tab indicator. Selectors 3 through 28 build navigation
 * transitions or compute slide offsets from an Integer, and any other value opens the about screen
 * through AppNavigatorImpl. The argument is cast to the type its branch expects, so each caller
 * must pair a selector with the matching argument type.
 */
package com.ld.acc.game.ui.gamedetail;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.ui.layout.Placeable;
import androidx.navigation.NavHostController;

import com.ld.acc.core.data.module.Game;
import com.ld.acc.core.data.module.GameAssistant;
import com.ld.acc.ui.component.system.TabIndicatorOffsetNode;
import com.ld.acc.ui.utils.ActivityTransitions;
import com.ld.acc.ui.utils.CombinedAnimation;
import com.ld.acc.ui.utils.PageTransitions;
import com.ld.acc.ui.utils.SlideAnimation;
import com.ld.acctor.navigation.AppNavigatorImpl;

import kotlin.jvm.functions.Function1;

// Shared lambda class; the selector picks which lambda body runs.
public final class TransitionDispatchFunction1
    implements
    Function1<
        Object,
        Object
    > {
  /**
   * Fixed for the life of the instance; 0 to 28 have their own branches, and anything else,
   * including negatives, reaches the default branch.
   */
  public final int selector;

  public TransitionDispatchFunction1(int selector) {
    this.selector = selector;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (selector) {
      case 0:
        return GameDetailScreenKt.handleGameAssistant((GameAssistant) p1);

      case 1:
        return GameDetailScreenKt.handleGame((Game) p1);

      case 2:
        // Expects the Placeable.PlacementScope receiver that Compose passes to layout placement
        // blocks.
        return TabIndicatorOffsetNode.placeIndicator((Placeable.PlacementScope) p1);

      // Cases 3 to 10 mix ActivityTransitions builders, which take an
      // AnimatedContentTransitionScope, with offset functions, which take an Integer; giving an
      // Integer to a builder case throws ClassCastException.
      case 3:
        return ActivityTransitions.buildExitTransition((AnimatedContentTransitionScope) p1);

      case 4:
        return ActivityTransitions.buildPopEnterTransition((AnimatedContentTransitionScope) p1);

      case 5:
        return ActivityTransitions.exitSlideOffset((Integer) p1);

      case 6:
        return ActivityTransitions.popEnterSlideOffset((Integer) p1);

      case 7:
        return ActivityTransitions.buildEnterTransition((AnimatedContentTransitionScope) p1);

      case 8:
        return ActivityTransitions.buildPopExitTransition((AnimatedContentTransitionScope) p1);

      case 9:
        return ActivityTransitions.enterSlideOffset((Integer) p1);

      case 10:
        return ActivityTransitions.popExitSlideOffset((Integer) p1);

      case 11:
        // Cases 11 and 12 are the two CombinedAnimation offsets, and both take an Integer.
        return CombinedAnimation.enterFadeSlideUpOffset((Integer) p1);

      case 12:
        return CombinedAnimation.exitFadeSlideDownOffset((Integer) p1);

      case 13:
        // Cases 13 to 20 interleave PageTransitions builders and offsets, and a case's neighbour
        // is not always its own offset: 15 (popExit) is followed by popEnterOffset, and 17
        // (popEnter) by popExitOffset.
        return PageTransitions.exitTransitionFor((AnimatedContentTransitionScope) p1);

      case 14:
        return PageTransitions.exitOffset((Integer) p1);

      case 15:
        return PageTransitions.popExitTransitionFor((AnimatedContentTransitionScope) p1);

      case 16:
        return PageTransitions.popEnterOffset((Integer) p1);

      case 17:
        return PageTransitions.popEnterTransitionFor((AnimatedContentTransitionScope) p1);

      case 18:
        return PageTransitions.popExitOffset((Integer) p1);

      case 19:
        return PageTransitions.enterTransitionFor((AnimatedContentTransitionScope) p1);

      case 20:
        return PageTransitions.enterOffset((Integer) p1);

      case 21:
        // Cases 21 to 28 are all SlideAnimation offsets taking an Integer, listed in no
        // directional order, so each selector has to be looked up rather than inferred from its
        // neighbours.
        return SlideAnimation.exitSlideDownOffset((Integer) p1);

      case 22:
        return SlideAnimation.exitSlideLeftOffset((Integer) p1);

      case 23:
        return SlideAnimation.enterSlideUpOffset((Integer) p1);

      case 24:
        return SlideAnimation.enterSlideLeftOffset((Integer) p1);

      case 25:
        return SlideAnimation.exitSlideRightOffset((Integer) p1);

      case 26:
        return SlideAnimation.enterSlideDownOffset((Integer) p1);

      case 27:
        return SlideAnimation.enterSlideRightOffset((Integer) p1);

      case 28:
        return SlideAnimation.exitSlideUpOffset((Integer) p1);

      // Reached for any selector outside 0 to 28, and the argument must then be a
      // NavHostController.
      default: {
        return AppNavigatorImpl.openAboutScreen((NavHostController) p1);
      }
    }
  }
}
