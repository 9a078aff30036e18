/*
 * Stores the arguments of one of thirteen composables plus two int flags. When the Compose runtime
 * calls invoke with a Composer and an Integer, it re-invokes the chosen composable. The kind in a
 * picks the branch, and each constructor places the arguments into f, g, h, c and b so that the
 * branch reads them back in the callee's parameter order. Four constructors fix the kind to 3, 5,
 * 9 or 10, and three generic ones take the kind as their last parameter. Instances never change
 * after construction, and invoke only casts the stored fields, forwards them and returns the
 * callee's result.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.ld.acc.base.ui.BackgroundPositionedContentKt;
import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.base.ui.dialog.CouponDialogKt;
import com.ld.acc.base.ui.dialog.VersionUpdateDialogKt;
import com.ld.acc.base.ui.dialog.VersionUpdateInfo;
import com.ld.acc.core.data.module.Coupon;
import com.ld.acc.core.data.module.FeedbackDetail;
import com.ld.acc.game.ui.game.GameScreenRankKt;
import com.ld.acc.game.ui.game.GameViewModel;
import com.ld.acc.game.ui.search.SearchScreenKt;
import com.ld.acc.game.ui.search.SearchViewModel;
import com.ld.acc.mine.ui.feedback.FeedbackDetailScreenKt;
import com.ld.acc.mine.ui.myorders.MyOrdersScreenKt;
import com.ld.acc.mine.ui.myorders.MyOrdersUiState;
import com.ld.acc.mine.ui.myorders.OrderStatus;
import com.ld.acc.mine.ui.realnameauth.RealNameAuthScreenKt;
import com.ld.acc.mine.ui.realnameauth.RealNameAuthUiState;
import com.ld.acc.space.ui.boost.components.AcceleratedContentKt;
import com.ld.acc.ui.component.scrollbar.AppScrollbarsKt;
import com.ld.acc.ui.component.scrollbar.ScrollbarState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

/**
 * Composable restart lambda; the field {@code a} selects which composable is re-invoked.
 */
public final class m implements Function2 {
    /**
     * Branch selector for invoke: 0 to 11 pick a named case, and every other value falls to the
     * scrollbar branch.
     */
    public final int a;
    /**
     * First stored argument, always passed as the callee's first parameter, for example the Coupon
     * in kind 3 or the ScrollableState in the default branch.
     */
    public final Object f;
    /**
     * Where this value lands among the callee's arguments depends on the kind: second in kind 3
     * (the first Painter), third in kinds 7 and 8 (the SharedTransitionScope).
     */
    public final Object h;
    /**
     * Usually a callback or the second Painter; in kind 11 it is the fourth Integer.
     */
    public final Object c;
    /**
     * Meaning depends on the kind, for example the Function0 callback in kind 3 or the second
     * String in kind 1.
     */
    public final Object g;
    /**
     * Passed to every callee. It is second in kinds 2 and 4, third in kinds 0, 1, 5 and 6, and
     * fifth in all other branches.
     */
    public final Modifier b;
    /**
     * Forwarded unchanged just before the Composer in every branch; the constructors name it
     * changed.
     */
    public final int d;
    /**
     * Forwarded right after d in every branch; the constructors name it defaults.
     */
    public final int e;

    /**
     * Fixes kind 3 and stores the painters in h then c and the callback in g. Case 3 reads them
     * back as coupon, firstPainter, secondPainter, callback, modifier, the same order as these
     * parameters.
     */
    public m(Coupon coupon, Painter firstPainter, Painter secondPainter, Function0 callback, Modifier modifier, int changed, int defaults) {
        a = 3;
        this.f = coupon;
        this.h = firstPainter;
        this.c = secondPainter;
        this.g = callback;
        this.b = modifier;
        this.d = changed;
        this.e = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each branch casts o to Composer and unboxes o1, so a null o1 throws
        // NullPointerException. Fields stored under a kind whose types do not match the branch
        // throw ClassCastException at the casts.
        switch (a) {
            // Kinds 0, 1 and 6 read f, g, b, h, c, the layout written by the constructor whose
            // third parameter is the Modifier.
            case 0:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return ContextMenuUiKt.g((PopupPositionProvider) f, (Function0) g, b, (ContextMenuColors) h,
                            (Function1) c, d, e, composer, intValue);
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return NavHostKt.m((NavHostController) f, (String) g, b, (String) h, (Function1) c, d, e, composer,
                            intValue);
                }
            case 2:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return BackgroundPositionedContentKt.restartBackgroundPositionedContent((Painter) f, b,
                            (ContentScale) g, (Alignment) h, (Function5) c, d, e, composer, intValue);
                }
            case 3:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return CouponDialogKt.restartCouponDialog((Coupon) f, (Painter) h, (Painter) c, (Function0) g, b,
                            d, e, composer, intValue);
                }
            // Kinds 2 and 4 read f, b, g, h, c, the layout written by the constructor that takes
            // the Modifier second.
            case 4:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return VersionUpdateDialogKt.restartVersionUpdateDialog((VersionUpdateInfo) f, b, (Function0) g,
                            (Painter) h, (Painter) c, d, e, composer, intValue);
                }
            // Passes c before h, so the PagerState that the kind-5 constructor puts in h becomes
            // the last object argument.
            case 5:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return GameScreenRankKt.restartGameScreenRank((GameViewModel) f, (GameServiceSelectionViewModel) g,
                            b, (Function1) c, (PagerState) h, d, e, composer, intValue);
                }
            case 6:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return SearchScreenKt.restartSearchScreen((String) f, (String) g, b, (SearchViewModel) h,
                            (GameServiceSelectionViewModel) c, d, e, composer, intValue);
                }
            // Kinds 7, 8, 11 and the default read f, g, h, c, b. Kinds 7 and 8 differ only in
            // handing over a single FeedbackDetail or a List.
            case 7:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return FeedbackDetailScreenKt.restartFeedbackDetail((FeedbackDetail) f, (Function2) g,
                            (SharedTransitionScope) h, (AnimatedVisibilityScope) c, b, d, e, composer, intValue);
                }
            case 8:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return FeedbackDetailScreenKt.restartFeedbackDetailList((List) f, (Function2) g,
                            (SharedTransitionScope) h, (AnimatedVisibilityScope) c, b, d, e, composer, intValue);
                }
            // Reads h before g: the OrderStatus comes second and the two Function0 callbacks third
            // and fourth, exactly as the kind-9 constructor stored them.
            case 9:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return MyOrdersScreenKt.restartMyOrdersScreen((MyOrdersUiState) f, (OrderStatus) h, (Function0) g,
                            (Function0) c, b, d, e, composer, intValue);
                }
            // Reads c, h, g, so the two Function1 callbacks come before the Function0, matching
            // the kind-10 constructor.
            case 10:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return RealNameAuthScreenKt.restartRealNameAuthScreen((RealNameAuthUiState) f, (Function1) c,
                            (Function1) h, (Function0) g, b, d, e, composer, intValue);
                }
            // All four stored objects are cast to Integer and passed boxed; any other stored type
            // throws ClassCastException here.
            case 11:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return AcceleratedContentKt.restartAcceleratedContent((Integer) f, (Integer) g, (Integer) h,
                            (Integer) c, b, d, e, composer, intValue);
                }
            // Reached for kind 12 and for any other value outside 0 to 11.
            default:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int d = this.d;
                    int e = this.e;
                    return AppScrollbarsKt.restartScrollbar((ScrollableState) f, (ScrollbarState) g, (Orientation) h,
                            (Function1) c, b, d, e, composer, intValue);
                }
        }
    }

    /**
     * Fixes kind 5; the callback goes into c and the PagerState into h, the order case 5 reads
     * back.
     */
    public m(GameViewModel gameViewModel, GameServiceSelectionViewModel serviceSelectionViewModel, Modifier modifier, Function1 callback, PagerState pagerState, int changed, int defaults) {
        a = 5;
        this.f = gameViewModel;
        this.g = serviceSelectionViewModel;
        this.b = modifier;
        this.c = callback;
        this.h = pagerState;
        this.d = changed;
        this.e = defaults;
    }

    /**
     * Fixes kind 9; the OrderStatus goes into h and the callbacks into g then c.
     */
    public m(MyOrdersUiState uiState, OrderStatus orderStatus, Function0 firstCallback, Function0 secondCallback, Modifier modifier, int changed, int defaults) {
        a = 9;
        this.f = uiState;
        this.h = orderStatus;
        this.g = firstCallback;
        this.c = secondCallback;
        this.b = modifier;
        this.d = changed;
        this.e = defaults;
    }

    /**
     * Fixes kind 10; the Function1 callbacks go into c then h and the Function0 into g.
     */
    public m(RealNameAuthUiState uiState, Function1 firstCallback, Function1 secondCallback, Function0 callback, Modifier modifier, int changed, int defaults) {
        a = 10;
        this.f = uiState;
        this.c = firstCallback;
        this.h = secondCallback;
        this.g = callback;
        this.b = modifier;
        this.d = changed;
        this.e = defaults;
    }

    /**
     * Generic layout f, b, g, h, c; it matches the reads of kinds 2 and 4, so the supplied kind
     * must be one of those.
     */
    public m(Object first, Modifier modifier, Object second, Object third, Object fourth, int changed, int defaults, int kind) {
        a = kind;
        f = first;
        b = modifier;
        g = second;
        h = third;
        c = fourth;
        d = changed;
        e = defaults;
    }

    /**
     * Generic layout f, g, b, h, c, matching the reads of kinds 0, 1 and 6.
     */
    public m(Object first, Object second, Modifier modifier, Object third, Object fourth, int changed, int defaults, int kind) {
        a = kind;
        f = first;
        g = second;
        b = modifier;
        h = third;
        c = fourth;
        d = changed;
        e = defaults;
    }

    /**
     * Generic layout f, g, h, c, b, matching the reads of kinds 7, 8, 11 and the default branch.
     */
    public m(Object first, Object second, Object third, Object fourth, Modifier modifier, int changed, int defaults, int kind) {
        a = kind;
        f = first;
        g = second;
        h = third;
        c = fourth;
        b = modifier;
        d = changed;
        e = defaults;
    }
}
