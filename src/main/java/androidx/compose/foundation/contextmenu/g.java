/*
 * Packs one composable call into a Function2 object so that it can be run later with a Composer
 * and an Integer. A constructor stores a kind code in a, up to three captured objects in c, b and
 * f, and two ints in d and e. invoke unboxes the Integer, casts the captured objects to the types
 * that the selected case needs, and forwards them with composer and the integer last to one static
 * helper, returning its result unchanged. The six constructors differ only in the argument order
 * they accept and in whether the kind is fixed (2, 3, 5, 6) or passed in. All fields are final, so
 * an instance dispatches to the same helper with the same values on every call.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.window.DialogProperties;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.base.ui.GameWidgetKt;
import com.ld.acc.base.ui.GameWidgetState;
import com.ld.acc.base.ui.VirtualGameButtonStyle;
import com.ld.acc.base.ui.VirtualGameWidgetKt;
import com.ld.acc.base.ui.VirtualGameWidgetState;
import com.ld.acc.base.ui.dialog.CustomDialogKt;
import com.ld.acc.base.ui.dialog.LargeImageDialogKt;
import com.ld.acc.core.compose.RememberStateChangeKt;
import com.ld.acc.core.data.module.ActivityTopicItem;
import com.ld.acc.core.data.module.FagConfig;
import com.ld.acc.core.data.module.GameAssistant;
import com.ld.acc.core.data.module.GameDetail;
import com.ld.acc.core.data.module.LargeImagePopup;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.game.ui.articledetail.ArticleHtmlViewKt;
import com.ld.acc.game.ui.game.GameRecommScreenKt;
import com.ld.acc.game.ui.gamedetail.GameDetailScreenKt;
import com.ld.acc.game.ui.gameguide.GameGuideScreenKt;
import com.ld.acc.game.ui.gamemore.GameMoreScreenKt;
import com.ld.acc.mine.navigation.BindPhoneRouteType;
import com.ld.acc.mine.ui.bindphone.BindPhoneScreenKt;
import com.ld.acc.mine.ui.bindphone.BindPhoneViewModel;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Shared (Composer, Integer) lambda; {@code a} selects which composable helper is invoked
 * with the captured values.
 */
public final class g implements Function2 {
    /**
     * Kind code read by the switch in invoke. Values 0 to 28 each pick a case, and any other
     * value, including a negative one, falls to the default branch that calls
     * bindPhoneScreenRestart.
     */
    public final int a;
    /**
     * Captured object whose cast depends on a. For example, kind 7 treats it as a
     * SnackbarHostState, kind 13 as a List, and kinds 20 and 21 pass it uncast.
     */
    public final Object c;
    /**
     * Cast to Modifier in most kinds. Kinds 2, 3, 10, 11, 13, 14, 18, 19, 20, 21 and the default
     * treat it as another type or pass it uncast.
     */
    public final Object b;
    /**
     * Third captured object, usually a Function1, Function2 or Function3 lambda, but some kinds
     * use it as colors, a style, a NavGraph, a String, a List or a view model.
     */
    public final Object f;
    /**
     * Int forwarded to every helper. It comes just before e in most kinds, but kind 2 places it
     * third and kinds 3 and 6 place it second.
     */
    public final int d;
    /**
     * Int that every branch passes immediately before the composer.
     */
    public final int e;

    /**
     * General constructor with the kind passed in. If a kind does not match the stored types, the
     * casts in invoke throw ClassCastException on the call, not here.
     */
    public g(int d, Object c, int e, Object b, int kind, Object f) {
        this.a = kind;
        this.c = c;
        this.b = b;
        this.f = f;
        this.d = d;
        this.e = e;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Each case casts by kind and picks an argument order. For kind 12, NavHostKt.v receives c
        // as NavHostController, then f as NavGraph, then b as Modifier, so f precedes b in that
        // call.
        switch (this.a) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return ContextMenuUiKt.f((ContextMenuColors) c, (Modifier) b, (Function3) this.f, d, e, composer,
                            intValue);
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // Uses the same helper class as kind 0, but b and c swap positions and f is a
                    // Function1 rather than a Function3.
                    return ContextMenuUiKt.c((Modifier) b, (ContextMenuColors) c, (Function1) this.f, d, e, composer,
                            intValue);
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    Object f = this.f;
                    int e = this.e;
                    // b and f go through without casts, and d sits between b and f instead of
                    // after them.
                    return LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider) c, b, this.d, f, e, composer,
                            intValue);
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    Function2 f = (Function2) this.f;
                    int e = this.e;
                    // The only kind that reads b as a LazyLayoutPinnedItemList. Here d comes right
                    // after c.
                    return LazyLayoutPinnableItemKt.b(c, this.d, (LazyLayoutPinnedItemList) b, f, e, composer, intValue);
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // The arguments start with b as Modifier, with c a Function1 and f a Function2
                    // after it.
                    return AndroidTextContextMenuToolbarProvider_androidKt.b((Modifier) b, (Function1) c,
                            (Function2) this.f, d, e, composer, intValue);
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // f leads the argument list, ahead of b and c, and both f and c are Function3
                    // values.
                    return BadgeKt.b((Function3) this.f, (Modifier) b, (Function3) c, d, e, composer, intValue);
                }
            case 6:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    DatePickerColors f = (DatePickerColors) this.f;
                    int e = this.e;
                    // d is the second argument, and f carries the DatePickerColors.
                    return DatePickerKt.i((Modifier) b, this.d, (Function1) c, f, e, composer, intValue);
                }
            case 7:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // Kinds 7 and 8 share argument shapes and differ in the helper called and in
                    // whether c is a SnackbarHostState or a SnackbarData.
                    return SnackbarHostKt.c((SnackbarHostState) c, (Modifier) b, (Function3) this.f, d, e, composer,
                            intValue);
                }
            case 8:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return SnackbarHostKt.a((SnackbarData) c, (Modifier) b, (Function3) this.f, d, e, composer,
                            intValue);
                }
            case 9:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // f carries the TimePickerColors, and c the TimePickerState.
                    return TimePickerKt.r((TimePickerState) c, (Modifier) b, (TimePickerColors) this.f, d, e, composer,
                            intValue);
                }
            case 10:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // b is a Function1 here rather than a Modifier, and f a Function0.
                    return AccessibilityServiceStateProvider_androidKt.a((LifecycleOwner) c, (Function1) b,
                            (Function0) this.f, d, e, composer, intValue);
                }
            case 11:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // c is a Lifecycle.Event and b the LifecycleOwner, which is the reverse of
                    // kind 10, where c is the owner.
                    return LifecycleEffectKt.i((Lifecycle.Event) c, (LifecycleOwner) b, (Function0) this.f, d, e,
                            composer, intValue);
                }
            case 12:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return NavHostKt.v((NavHostController) c, (NavGraph) this.f, (Modifier) b, d, e, composer, intValue);
                }
            case 13:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // Kinds 13 and 14 both read b as a String and f as a TextStyle, and they
                    // differ only in whether c is a List or a String.
                    return GameWidgetKt.textListRestart((List) c, (String) b, (TextStyle) this.f, d, e, composer,
                            intValue);
                }
            case 14:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return GameWidgetKt.labeledTextRestart((String) c, (String) b, (TextStyle) this.f, d, e, composer,
                            intValue);
                }
            case 15:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // f is the Function1 passed after the GameWidgetState and Modifier.
                    return GameWidgetKt.gameWidgetRestart((GameWidgetState) c, (Modifier) b, (Function1) this.f, d, e,
                            composer, intValue);
                }
            case 16:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // Kinds 16 and 17 both read f as a VirtualGameButtonStyle, and they differ in
                    // whether c is the widget state or a Function0.
                    return VirtualGameWidgetKt.virtualGameWidgetRestart((VirtualGameWidgetState) c, (Modifier) b,
                            (VirtualGameButtonStyle) this.f, d, e, composer, intValue);
                }
            case 17:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return VirtualGameWidgetKt.virtualGameButtonRestart((Function0) c, (Modifier) b,
                            (VirtualGameButtonStyle) this.f, d, e, composer, intValue);
                }
            case 18:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // b is a DialogProperties, and f the Function3 content.
                    return CustomDialogKt.customDialogRestart((Function0) c, (DialogProperties) b, (Function3) this.f,
                            d, e, composer, intValue);
                }
            case 19:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // b is a Function0 and f a Function1, with c carrying the LargeImagePopup.
                    return LargeImageDialogKt.largeImageDialogRestart((LargeImagePopup) c, (Function0) b,
                            (Function1) this.f, d, e, composer, intValue);
                }
            case 20:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // c and b are passed uncast, so any object types are accepted here. Only f is
                    // cast, to Function2.
                    return RememberStateChangeKt.stateChangeRestart(c, b, (Function2) this.f, d, e, composer, intValue);
                }
            case 21:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // Same as kind 20, except that f is cast to Function3 and a different helper
                    // is called.
                    return RememberStateChangeKt.stateChangeContentRestart(c, b, (Function3) this.f, d, e, composer,
                            intValue);
                }
            case 22:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // Kinds 22 to 28 all place f before b, which matches the constructor that
                    // takes c, f and then b.
                    return ArticleHtmlViewKt.articleHtmlViewRestart((String) c, (Function2) this.f, (Modifier) b, d, e,
                            composer, intValue);
                }
            case 23:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return GameRecommScreenKt.activityTopicItemRestart((ActivityTopicItem) c, (Function2) this.f,
                            (Modifier) b, d, e, composer, intValue);
                }
            case 24:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // f is a Function0 here, whereas kind 25 reads it as a String.
                    return GameDetailScreenKt.gameAssistantRestart((GameAssistant) c, (Function0) this.f, (Modifier) b,
                            d, e, composer, intValue);
                }
            case 25:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return GameDetailScreenKt.gameDetailRestart((GameDetail) c, (String) this.f, (Modifier) b, d, e,
                            composer, intValue);
                }
            case 26:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // Kinds 26 and 27 both read c as an AppNavigator, and they differ in whether f
                    // is a List or a FagConfig.
                    return GameGuideScreenKt.guideListRestart((AppNavigator) c, (List) this.f, (Modifier) b, d, e,
                            composer, intValue);
                }
            case 27:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return GameGuideScreenKt.fagConfigRestart((AppNavigator) c, (FagConfig) this.f, (Modifier) b, d, e,
                            composer, intValue);
                }
            case 28:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    // f is a GameServiceSelectionViewModel, and c the List of items.
                    return GameMoreScreenKt.gameServiceListRestart((List) c, (GameServiceSelectionViewModel) this.f,
                            (Modifier) b, d, e, composer, intValue);
                }
            // Reached for every kind outside 0 to 28. It reads b as a String and f as a
            // BindPhoneViewModel.
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    int d = this.d;
                    int e = this.e;
                    return BindPhoneScreenKt.bindPhoneScreenRestart((BindPhoneRouteType) c, (String) b,
                            (BindPhoneViewModel) this.f, d, e, composer, intValue);
                }
        }
    }

    /**
     * Fixed to kind 2, with parameters in the order that branch forwards them, apart from e.
     */
    public g(LazyLayoutItemProvider c, Object b, int d, Object f, int e) {
        this.a = 2;
        this.c = c;
        this.b = b;
        this.d = d;
        this.f = f;
        this.e = e;
    }

    /**
     * Fixed to kind 6, taking d second as DatePickerKt.i expects.
     */
    public g(Modifier b, int d, Function1 c, DatePickerColors f, int e) {
        this.a = 6;
        this.b = b;
        this.d = d;
        this.c = c;
        this.f = f;
        this.e = e;
    }

    /**
     * Kind passed in, and f must be a kotlin Function. It takes b first, matching kinds whose
     * helper starts with or pairs b early.
     */
    public g(Modifier b, Object c, Function f, int d, int e, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.f = f;
        this.d = d;
        this.e = e;
    }

    /**
     * Fixed to kind 3, taking d right after c as in that branch's call.
     */
    public g(Object c, int d, LazyLayoutPinnedItemList b, Function2 f, int e) {
        this.a = 3;
        this.c = c;
        this.d = d;
        this.b = b;
        this.f = f;
        this.e = e;
    }

    /**
     * Kind passed in, with f before b in the parameter list, as needed by kinds 12 and 22 to 28.
     */
    public g(Object c, Object f, Modifier b, int d, int e, int kind) {
        this.a = kind;
        this.c = c;
        this.f = f;
        this.b = b;
        this.d = d;
        this.e = e;
    }

    /**
     * Fixed to kind 5, with f first, as in the BadgeKt.b call.
     */
    public g(Function3 f, Modifier b, Function3 c, int d, int e) {
        this.a = 5;
        this.f = f;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
