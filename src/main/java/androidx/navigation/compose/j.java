/*
 * Holds the arguments of one composable call and re-runs it as a Function2 of a Composer and an
 * Integer. Field a picks one of four targets: the typed-route host in NavHostKt.h, the report
 * content, the top app bar with a text title, or the top app bar with a composable title.
 * Constructors write into shared slots in their own layout, and invoke reads the slots back with
 * casts in that layout, so a constructor and its case must change together. Three int flag words,
 * e, f and g, pass through to every target ahead of the composer.
 */
package androidx.navigation.compose;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.navigation.NavHostController;

import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState;
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo;
import com.ld.acc.core.sdk.accelerator.model.PingTestState;
import com.ld.acc.space.ui.boost.BoostUiState;
import com.ld.acc.space.ui.boost.components.ReportContentKt;
import com.ld.acc.ui.component.LdTopAppBarKt;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KClass;

public final class j implements Function2 {

  // Selects which composable invoke() restarts.
  public final int a;

  /**
   * Untyped slots h through p, plus b and c, change meaning by kind; h is the controller for kind
   * 0, the shared-transition scope for kind 1, and the title for kinds 2 and 3.
   */
  public final Object h;

  /**
   * The only slot typed as Modifier. It is the third argument of the host, the second of both top
   * bars, and sits near the end for the report content.
   */
  public final Modifier d;

  public final Object i;

  public final Object j;

  public final Object k;

  public final Object l;

  public final Object m;

  public final Object n;

  public final Object o;

  public final Object b;

  public final Object p;

  public final Object c;

  /**
   * e, f and g are the int flag words from the original call, handed on unchanged as the three
   * ints before the composer.
   */
  public final int e;

  public final int f;

  public final int g;

  /**
   * Kind 0 stores route in j and contentAlignment in k; case 0 reads them back in parameter order,
   * alignment first and then route.
   */
  public j(NavHostController navController,
      KClass startDestination,
      Modifier modifier,
      Alignment contentAlignment,
      KClass route,
      Map typeMap,
      Function1 enterTransition,
      Function1 exitTransition,
      Function1 popEnterTransition,
      Function1 popExitTransition,
      Function1 sizeTransform,
      Function1 onError,
      int $changed,
      int $changed1,
      int $default) {
    super();
    this.a = 0;
    this.h = navController;
    this.i = startDestination;
    this.d = modifier;
    this.k = contentAlignment;
    this.j = route;
    this.l = typeMap;
    this.b = enterTransition;
    this.c = exitTransition;
    this.m = popEnterTransition;
    this.n = popExitTransition;
    this.o = sizeTransform;
    this.p = onError;
    this.e = $changed;
    this.f = $changed1;
    this.g = $default;
  }

  /**
   * Kind 1 stores onReportError and onTimeoutMessageDismiss in b and c, the two one-argument
   * callbacks, which invoke reads between the Function0 slots o and p.
   */
  public j(SharedTransitionScope sharedTransitionScope,
      AnimatedVisibilityScope animatedVisibilityScope,
      BoundsTransform boundsTransform,
      BoostUiState uiState,
      AcceleratorUiState acceleratorUiState,
      GameAcceleratorInfo gameInfo,
      PingTestState pingTestState,
      Function0 onReportSuccess,
      Function1 onReportError,
      Function0 onTimeoutMessageShow,
      Function1 onTimeoutMessageDismiss,
      Modifier modifier,
      int $changed,
      int $changed1,
      int $default) {
    super();
    this.a = 1;
    this.h = sharedTransitionScope;
    this.i = animatedVisibilityScope;
    this.j = boundsTransform;
    this.k = uiState;
    this.l = acceleratorUiState;
    this.m = gameInfo;
    this.n = pingTestState;
    this.o = onReportSuccess;
    this.b = onReportError;
    this.p = onTimeoutMessageShow;
    this.c = onTimeoutMessageDismiss;
    this.d = modifier;
    this.e = $changed;
    this.f = $changed1;
    this.g = $default;
  }

  /**
   * Both top bars share this constructor. kind is stored as given, so 2 selects the text-title bar
   * and any value other than 0, 1 or 2 selects the composable-title bar, which casts first to
   * Function2 instead of String.
   */
  public j(Object first,
      Modifier modifier,
      Painter painter,
      Function2 content,
      String text,
      Function0 action,
      Painter secondPainter,
      String secondText,
      Function0 secondAction,
      Function3 actions,
      TopAppBarColors colors,
      TopAppBarScrollBehavior scrollBehavior,
      int $changed,
      int $changed1,
      int $changed2,
      int kind) {
    super();
    this.a = kind;
    this.h = first;
    this.d = modifier;
    this.i = painter;
    this.j = content;
    this.k = text;
    this.l = action;
    this.b = secondPainter;
    this.c = secondText;
    this.m = secondAction;
    this.n = actions;
    this.o = colors;
    this.p = scrollBehavior;
    this.e = $changed;
    this.f = $changed1;
    this.g = $changed2;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    // Unboxing throws NullPointerException on a null p2; the value becomes the last argument of
    // each target.
    int $changed = (Integer) p2;
    switch (this.a) {
      case 0:
        int intArg1 = this.e;
        int intArg2 = this.f;
        int intArg3 = this.g;
        return NavHostKt.h((NavHostController) this.h, (KClass) this.i,
            this.d, (Alignment) this.k, (KClass) this.j,
            (Map) this.l, (Function1) this.b,
            (Function1) this.c, (Function1) this.m,
            (Function1) this.n, (Function1) this.o,
            (Function1) this.p, intArg1, intArg2, intArg3, composer, $changed);
      case 1:
        int intArg11 = this.e;
        int intArg21 = this.f;
        int intArg31 = this.g;
        return ReportContentKt.restartReportContent((SharedTransitionScope) this.h,
            (AnimatedVisibilityScope) this.i,
            (BoundsTransform) this.j, (BoostUiState) this.k,
            (AcceleratorUiState) this.l,
            (GameAcceleratorInfo) this.m,
            (PingTestState) this.n, (Function0) this.o,
            (Function1) this.b, (Function0) this.p,
            (Function1) this.c, this.d, intArg11, intArg21, intArg31,
            composer, $changed);
      case 2:
        int intArg12 = this.e;
        int intArg22 = this.f;
        int intArg32 = this.g;
        // first is cast to String here, so a first value of any other type makes this cast throw
        // ClassCastException.
        return LdTopAppBarKt.restartLdTopAppBarWithText((String) this.h, this.d,
            (Painter) this.i,
            (Function2) this.j,
            (String) this.k, (Function0) this.l,
            (Painter) this.b,
            (String) this.c, (Function0) this.m,
            (Function3) this.n,
            (TopAppBarColors) this.o,
            (TopAppBarScrollBehavior) this.p,
            intArg12,
            intArg22,
            intArg32,
            composer,
            $changed);
      // Reached for every a outside 0 to 2, so this branch also takes any unexpected kind.
      default:
        int intArg13 = this.e;
        int intArg23 = this.f;
        int intArg33 = this.g;
        return LdTopAppBarKt.restartLdTopAppBar((Function2) this.h, this.d,
            (Painter) this.i,
            (Function2) this.j,
            (String) this.k, (Function0) this.l,
            (Painter) this.b,
            (String) this.c, (Function0) this.m,
            (Function3) this.n,
            (TopAppBarColors) this.o,
            (TopAppBarScrollBehavior) this.p,
            intArg13,
            intArg23,
            intArg33,
            composer,
            $changed);
    }
  }
}
