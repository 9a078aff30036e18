/*
 * Packages the arguments of one composable call so that it can be re-run as a Function2 of a
 * Composer and an Integer. Field a picks one of five targets: the navigation host in NavHostKt.u,
 * the login screen, the search screen, the about screen or the accelerating content. Each
 * constructor writes its arguments into shared slots in its own layout, and invoke casts them back
 * in that same layout, so a constructor and its switch case must change together. The two ints h
 * and i pass through unchanged ahead of the composer.
 */
package androidx.navigation.compose;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.ld.acc.auth.ui.LoginScreenKt;
import com.ld.acc.auth.ui.LoginUiState;
import com.ld.acc.base.domain.model.VerificationCodeState;
import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress;
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState;
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo;
import com.ld.acc.game.ui.search.SearchScreenKt;
import com.ld.acc.mine.ui.about.AboutScreenKt;
import com.ld.acc.mine.ui.about.AboutUiState;
import com.ld.acc.space.ui.boost.BoostUiState;
import com.ld.acc.space.ui.boost.components.AcceleratingContentKt;
import com.ld.acc.ui.component.LoadingState;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class h implements Function2 {

  // Selects which composable invoke() restarts.
  public final int a;

  /**
   * Every kind takes this Modifier: it is the first argument for the login screen and sits near
   * the end for the search, about and accelerating targets.
   */
  public final Modifier b;

  /**
   * Untyped slots j, k, c, d, l, m and e mean different things per kind; for example, j is the
   * NavHostController in kind 0 and the LoginUiState in kind 1.
   */
  public final Object j;

  public final Object k;

  public final Object c;

  public final Object d;

  public final Object l;

  public final Object m;

  public final Object e;

  /**
   * f and g always hold functions: kind 2 puts a Function3 in f, and the other kinds use Function0
   * or Function1.
   */
  public final Function f;

  public final Function g;

  /**
   * h and i are the two int flag words from the original call, forwarded as the pair of ints each
   * target receives before the composer.
   */
  public final int h;

  public final int i;

  public h(NavHostController navController,
      String startDestination,
      Modifier modifier,
      Alignment contentAlignment,
      String toolbarTitle,
      Function1 customScreenContent,
      Function1 customTopBarContent,
      Function1 onNavigateToBoost,
      Function1 onNavigateToSearch,
      Function1 onNavigateBack,
      int $dirty,
      int $changed1) {
    super();
    this.a = 0;
    this.j = navController;
    this.k = startDestination;
    this.b = modifier;
    this.m = contentAlignment;
    this.l = toolbarTitle;
    this.c = customScreenContent;
    this.d = customTopBarContent;
    this.e = onNavigateToBoost;
    this.f = onNavigateToSearch;
    this.g = onNavigateBack;
    this.h = $dirty;
    this.i = $changed1;
  }

  public h(Modifier contentModifier,
      LoginUiState uiState,
      VerificationCodeState verificationState,
      Function1 onPhoneNumberChange,
      Function1 onVerificationCodeChange,
      Function0 onSendVerificationCode,
      Function0 onLoginClick,
      Function1 onWeChatLoginClick,
      Function1 onErrorDismiss,
      Function1 onInfoDismiss,
      int $changed,
      int $changed1) {
    super();
    this.a = 1;
    this.b = contentModifier;
    this.j = uiState;
    this.k = verificationState;
    this.c = onPhoneNumberChange;
    this.d = onVerificationCodeChange;
    this.l = onSendVerificationCode;
    this.m = onLoginClick;
    this.e = onWeChatLoginClick;
    this.f = onErrorDismiss;
    this.g = onInfoDismiss;
    this.h = $changed;
    this.i = $changed1;
  }

  /**
   * The slots cross over here: onClearSearchQuery goes into e and onHistoryItemClick into d, and
   * case 2 reads e as the Function0 and d as the Function1.
   */
  public h(List historyList,
      List popularSearchList,
      LoadingState searchState,
      GameServiceSelectionViewModel uiState,
      Function1 onSearchQueryChange,
      Function0 onClearSearchQuery,
      Function1 onHistoryItemClick,
      Function3 onGameItemClick,
      Function0 onClearHistoryClick,
      Modifier modifier,
      int $dirty,
      int $changed1) {
    super();
    this.a = 2;
    this.j = historyList;
    this.k = popularSearchList;
    this.l = searchState;
    this.m = uiState;
    this.c = onSearchQueryChange;
    this.e = onClearSearchQuery;
    this.d = onHistoryItemClick;
    this.f = onGameItemClick;
    this.g = onClearHistoryClick;
    this.b = modifier;
    this.h = $dirty;
    this.i = $changed1;
  }

  /**
   * The about screen and the accelerating content share this constructor. kind is stored as given,
   * so 3 selects the about screen and any value outside 0 to 3 reaches the default branch. For
   * kind 3 the seven Objects must be an AboutUiState followed by six Function0 values, or the
   * casts in invoke throw.
   */
  public h(Object first,
      Object second,
      Object third,
      Object fourth,
      Object fifth,
      Object sixth,
      Object seventh,
      Function0 firstAction,
      Function0 secondAction,
      Modifier modifier,
      int $changed,
      int $changed1,
      int kind) {
    super();
    this.a = kind;
    this.j = first;
    this.k = second;
    this.l = third;
    this.m = fourth;
    this.c = fifth;
    this.d = sixth;
    this.e = seventh;
    this.f = firstAction;
    this.g = secondAction;
    this.b = modifier;
    this.h = $changed;
    this.i = $changed1;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    // Unboxing p2 throws NullPointerException if it is null; the value becomes the last argument
    // of each target.
    int $changed = (Integer) p2;
    switch (this.a) {
      case 0:
        int intArg1 = this.h;
        int intArg2 = this.i;
        return NavHostKt.u((NavHostController) this.j, (String) this.k,
            this.b, (Alignment) this.m,
            (String) this.l, (Function1) this.c,
            (Function1) this.d, (Function1) this.e,
            (Function1) this.f, (Function1) this.g, intArg1,
            intArg2, composer, $changed);
      case 1:
        int intArg11 = this.h;
        int intArg21 = this.i;
        return LoginScreenKt.restartLoginScreen(this.b, (LoginUiState) this.j,
            (VerificationCodeState) this.k, (Function1) this.c,
            (Function1) this.d, (Function0) this.l,
            (Function0) this.m, (Function1) this.e,
            (Function1) this.f, (Function1) this.g, intArg11,
            intArg21, composer, $changed);
      case 2:
        int intArg12 = this.h;
        int intArg22 = this.i;
        // Here the Modifier comes after the callbacks, which matches the parameter order of the
        // search restart function.
        return SearchScreenKt.restartSearchScreen((List) this.j, (List) this.k,
            (LoadingState) this.l,
            (GameServiceSelectionViewModel) this.m, (Function1) this.c,
            (Function0) this.e, (Function1) this.d,
            (Function3) this.f, (Function0) this.g, this.b,
            intArg12, intArg22, composer, $changed);
      case 3:
        int intArg13 = this.h;
        int intArg23 = this.i;
        return AboutScreenKt.restartAboutScreen((AboutUiState) this.j, (Function0) this.k,
            (Function0) this.l, (Function0) this.m,
            (Function0) this.c, (Function0) this.d,
            (Function0) this.e, (Function0) this.f,
            (Function0) this.g, this.b, intArg13, intArg23, composer,
            $changed);
      // Reached for any a other than 0 to 3; the slots are cast to the shared-transition scopes,
      // the bounds transform and the accelerator models set by the general constructor.
      default:
        int intArg14 = this.h;
        int intArg24 = this.i;
        return AcceleratingContentKt.restartAcceleratingContent((SharedTransitionScope) this.j,
            (AnimatedVisibilityScope) this.k,
            (BoundsTransform) this.l, (BoostUiState) this.m,
            (AcceleratorUiState) this.c,
            (GameAcceleratorInfo) this.d,
            (AcceleratorProgress) this.e, (Function0) this.f,
            (Function0) this.g, this.b, intArg14, intArg24,
            composer, $changed);
    }
  }
}
