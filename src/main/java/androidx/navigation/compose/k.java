/*
 * Re-runs the graph-based NavHost composable with the arguments it captured, as a Function2 of a
 * Composer and an Integer. Every branch of invoke makes the same call, so kind has no effect on
 * the outcome.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class k implements Function2 {

  // Selects which composable invoke() restarts.
  public final int a;

  public final NavHostController b;

  public final NavGraph c;

  public final Modifier d;

  public final Alignment e;

  public final Function1 f;

  public final Function1 g;

  public final Function1 h;

  public final Function1 i;

  public final Function1 j;

  /**
   * The caller's changed-flags word; invoke sets its lowest bit before passing it through
   * updateChangedFlags.
   */
  public final int k;

  /**
   * The default mask, passed unchanged as the final argument of NavHost.
   */
  public final int l;

  public k(NavHostController navController,
      NavGraph graph,
      Modifier modifier,
      Alignment contentAlignment,
      Function1 enterTransition,
      Function1 exitTransition,
      Function1 popEnterTransition,
      Function1 popExitTransition,
      Function1 sizeTransform,
      int $changed,
      final int $default,
      int kind) {
    super();
    this.a = kind;
    this.b = navController;
    this.c = graph;
    this.d = modifier;
    this.e = contentAlignment;
    this.f = enterTransition;
    this.g = exitTransition;
    this.h = popEnterTransition;
    this.i = popExitTransition;
    this.j = sizeTransform;
    this.k = $changed;
    this.l = $default;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    // The incoming Integer is unboxed but not used after that; the flags come from the captured k
    // instead.
    int $changed = (Integer) p2;
    switch (this.a) {
      case 0:
        int intArg1 = this.k;
        int intArg2 = this.l;
        // OR-ing 1 sets the lowest bit of the captured flags, so 6 becomes 7, and
        // updateChangedFlags then rewrites the word for the restarted call.
        NavHostKt.NavHost(this.b, this.c,
            this.d, this.e, this.f,
            this.g, this.h, this.i,
            this.j, composer,
            RecomposeScopeImplKt.updateChangedFlags(intArg1 | 1), intArg2);
        // NavHost returns nothing, so Unit is returned to satisfy Function2.
        return Unit.INSTANCE;
      case 1:
        int intArg11 = this.k;
        int intArg21 = this.l;
        NavHostKt.NavHost(this.b, this.c,
            this.d, this.e, this.f,
            this.g, this.h, this.i,
            this.j, composer,
            RecomposeScopeImplKt.updateChangedFlags(intArg11 | 1), intArg21);
        return Unit.INSTANCE;
      // Any kind other than 0 or 1, negative included, lands here; all three restart NavHost.
      default:
        int intArg12 = this.k;
        int intArg22 = this.l;
        NavHostKt.NavHost(this.b, this.c, this.d,
            this.e, this.f,
            this.g, this.h, this.i,
            this.j, composer,
            RecomposeScopeImplKt.updateChangedFlags(intArg12 | 1), intArg22);
        return Unit.INSTANCE;
    }
  }
}
