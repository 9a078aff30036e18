/*
 * Packs the arguments of ten different composable calls into one Function2 object, so a call can
 * be stored and rerun later with a fresh Composer and Integer. Each constructor overload fixes
 * kind to a number from 0 to 9 and spreads its seven payload arguments over the shared Object,
 * boolean and Modifier fields. invoke then switches on kind, casts each field back to the type
 * that overload accepted, and forwards them followed by changedBits, defaultBits and the two
 * invoke arguments. The field layout differs per overload, so a constructor and its matching case
 * must be edited together.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontStyle;

import com.ld.acc.core.data.module.GameServer;
import com.ld.acc.core.data.module.IGameInfo;
import com.ld.acc.core.data.module.UserAccountInfo;
import com.ld.acc.mine.ui.mine.components.ProfileComponentsKt;
import com.ld.acc.mine.ui.redeem.RedeemHistoryScreenKt;
import com.ld.acc.space.ui.boost.components.ServerSelectorBottomSheetKt;
import com.ld.acc.ui.component.ButtonKt;
import com.ld.acc.ui.component.LdAsyncImageKt;
import com.ld.acc.ui.component.LoadingState;
import com.ld.ldownload.Progress;
import com.ld.ldownload.ui.DownloadButtonKt;
import com.ld.ldownload.ui.LayoutConfig;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextMenuDeferredLambda2 implements Function2 {
    /**
     * Selects the switch branch in invoke. It is set only by the constructor overloads, which use
     * 0 through 9, and kind 9 is served by the default branch.
     */
    public final int kind;
    /**
     * target, callback, secondary, action and extra are untyped slots whose meaning depends on
     * kind. For example, target holds a SliderState for kind 1 but a String for kind 8. Storing a
     * value of the wrong type shows up only as a ClassCastException in invoke.
     */
    public final Object target;
    public final Object callback;
    public final Object secondary;
    /**
     * enabled and modifier are the only payload values that keep the same field in every overload,
     * and each overload supplies exactly one boolean and one Modifier.
     */
    public final boolean enabled;
    public final Modifier modifier;
    public final Object action;
    public final Object extra;
    /**
     * changedBits and defaultBits come from the last two constructor arguments in every overload.
     * Each branch passes them unchanged, in that order, right before the Composer.
     */
    public final int changedBits;
    public final int defaultBits;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // In each case the forwarded arguments come out in the same order as the matching
        // constructor's parameters, which is why the field order here looks shuffled. obj must be
        // a Composer and obj2 a non-null Integer, or the cast or unboxing throws.
        switch (this.kind) {
            case 0:
                return ContextMenuAreaKt.e((ContextMenuState) this.target, (Function0) this.callback, (Function1) this.action, this.modifier, this.enabled, (Function0) this.secondary, (Function2) this.extra, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return SliderKt.c((SliderState) this.target, this.modifier, this.enabled, (SliderColors) this.callback, (MutableInteractionSource) this.secondary, (Function3) this.action, (Function3) this.extra, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                // Kind 2 starts with the boolean rather than the state object, because this call
                // takes enabled as its first argument and target as its fourth.
                return PullToRefreshKt.a(this.enabled, (Function0) this.callback, this.modifier, (PullToRefreshState) this.target, (Alignment) this.secondary, (Function3) this.action, (Function3) this.extra, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                // Three String slots are used here: secondary, action and extra are passed as the
                // second, third and fifth arguments, with modifier placed between action and
                // extra.
                return ProfileComponentsKt.callUserInfoCard((UserAccountInfo) this.target, (String) this.secondary, (String) this.action, this.modifier, (String) this.extra, this.enabled, (Function0) this.callback, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                // Here modifier is the last payload argument, coming after the String held in
                // extra.
                return RedeemHistoryScreenKt.redeemListContent((List) this.target, (LoadingState) this.action, this.enabled, (Function0) this.callback, (Function0) this.secondary, (String) this.extra, this.modifier, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                // The List sits in secondary and the GameServer in extra, while the Function1 in
                // action precedes the Function0 in callback.
                return ServerSelectorBottomSheetKt.callServerSelectorBottomSheet((IGameInfo) this.target, (List) this.secondary, (GameServer) this.extra, (Function1) this.action, (Function0) this.callback, this.modifier, this.enabled, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                // extra is passed before target because the constructor stores its first Function2
                // in extra and its second in target. Swapping these two fields here would exchange
                // the two Function2 arguments.
                return ButtonKt.twoSlotButton((Function0) this.callback, this.modifier, this.enabled, (Function2) this.extra, (Function2) this.target, (PaddingValues) this.secondary, (PaddingValues) this.action, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return ButtonKt.styledButton((Function0) this.callback, this.modifier, this.enabled, (Shape) this.target, (ButtonColors) this.secondary, (PaddingValues) this.action, (Function3) this.extra, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                // callback holds a String for this kind, not a function, and the two Painter
                // values keep their order through secondary, then action.
                return LdAsyncImageKt.invokeLdAvatarImage((String) this.target, this.modifier, (String) this.callback, (Painter) this.secondary, (Painter) this.action, this.enabled, (Shape) this.extra, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            // Kind 9, set only by the LayoutConfig overload, is handled by this default branch.
            // For this kind, action holds a FontStyle and extra a Color.
            default:
                return DownloadButtonKt.downloadProgressText((LayoutConfig) this.target, (Progress) this.callback, this.enabled, (TextStyle) this.secondary, this.modifier, (FontStyle) this.action, (Color) this.extra, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Kind 1 keeps the SliderColors in callback and the MutableInteractionSource in secondary,
     * with the two Function3 values in action, then extra.
     */
    public ContextMenuDeferredLambda2(SliderState sliderState, Modifier modifier, boolean z, SliderColors sliderColors, MutableInteractionSource mutableInteractionSource, Function3 function3, Function3 function32, int i, int i2) {
        this.kind = 1;
        this.target = sliderState;
        this.modifier = modifier;
        this.enabled = z;
        this.callback = sliderColors;
        this.secondary = mutableInteractionSource;
        this.action = function3;
        this.extra = function32;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * Kind 0 splits its two Function0 arguments: the first goes to callback and the second to
     * secondary, and the Function1 goes to action. Swapping them would change which function the
     * call receives in each position.
     */
    public ContextMenuDeferredLambda2(ContextMenuState contextMenuState, Function0 function0, Function1 function1, Modifier modifier, boolean z, Function0 function02, Function2 function2, int i, int i2) {
        this.kind = 0;
        this.target = contextMenuState;
        this.callback = function0;
        this.action = function1;
        this.modifier = modifier;
        this.enabled = z;
        this.secondary = function02;
        this.extra = function2;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * Kind 2 stores the PullToRefreshState in target and the Alignment in secondary.
     */
    public ContextMenuDeferredLambda2(boolean z, Function0 function0, Modifier modifier, PullToRefreshState pullToRefreshState, Alignment alignment, Function3 function3, Function3 function32, int i, int i2) {
        this.kind = 2;
        this.enabled = z;
        this.callback = function0;
        this.modifier = modifier;
        this.target = pullToRefreshState;
        this.secondary = alignment;
        this.action = function3;
        this.extra = function32;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * Kind 3 places its three String arguments in secondary, action and extra, in parameter order.
     */
    public ContextMenuDeferredLambda2(UserAccountInfo userAccountInfo, String str, String str2, Modifier modifier, String str3, boolean z, Function0 function0, int i, int i2) {
        this.kind = 3;
        this.target = userAccountInfo;
        this.secondary = str;
        this.action = str2;
        this.modifier = modifier;
        this.extra = str3;
        this.enabled = z;
        this.callback = function0;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * Kind 4 holds the List in target and the LoadingState in action.
     */
    public ContextMenuDeferredLambda2(List list, LoadingState loadingState, boolean z, Function0 function0, Function0 function02, String str, Modifier modifier, int i, int i2) {
        this.kind = 4;
        this.target = list;
        this.action = loadingState;
        this.enabled = z;
        this.callback = function0;
        this.secondary = function02;
        this.extra = str;
        this.modifier = modifier;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * Kind 5 puts the Function1 in action and the Function0 in callback, the reverse of their
     * parameter order relative to the slot names.
     */
    public ContextMenuDeferredLambda2(IGameInfo iGameInfo, List list, GameServer gameServer, Function1 function1, Function0 function0, Modifier modifier, boolean z, int i, int i2) {
        this.kind = 5;
        this.target = iGameInfo;
        this.secondary = list;
        this.extra = gameServer;
        this.action = function1;
        this.callback = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * Overloads are told apart by parameter types alone. This kind-6 overload and the kind-7 one
     * share their first three parameter types and differ only at the fourth, Function2 versus
     * Shape, so a bare null there would be ambiguous at compile time.
     */
    public ContextMenuDeferredLambda2(Function0 function0, Modifier modifier, boolean z, Function2 function2, Function2 function22, PaddingValues paddingValues, PaddingValues paddingValues2, int i, int i2) {
        this.kind = 6;
        this.callback = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.extra = function2;
        this.target = function22;
        this.secondary = paddingValues;
        this.action = paddingValues2;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * Kind 7 keeps its single PaddingValues in action, whereas kind 6 uses both secondary and
     * action for its two PaddingValues.
     */
    public ContextMenuDeferredLambda2(Function0 function0, Modifier modifier, boolean z, Shape shape, ButtonColors buttonColors, PaddingValues paddingValues, Function3 function3, int i, int i2) {
        this.kind = 7;
        this.callback = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.target = shape;
        this.secondary = buttonColors;
        this.action = paddingValues;
        this.extra = function3;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * Kind 8 keeps both String arguments, the first in target and the second in callback.
     */
    public ContextMenuDeferredLambda2(String str, Modifier modifier, String str2, Painter painter, Painter painter2, boolean z, Shape shape, int i, int i2) {
        this.kind = 8;
        this.target = str;
        this.modifier = modifier;
        this.callback = str2;
        this.secondary = painter;
        this.action = painter2;
        this.enabled = z;
        this.extra = shape;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * The last overload, selected by a LayoutConfig first argument, sets kind 9, which invoke
     * sends to its default branch.
     */
    public ContextMenuDeferredLambda2(LayoutConfig layoutConfig, Progress progress, boolean z, TextStyle textStyle, Modifier modifier, FontStyle fontStyle, Color color, int i, int i2) {
        this.kind = 9;
        this.target = layoutConfig;
        this.callback = progress;
        this.enabled = z;
        this.secondary = textStyle;
        this.modifier = modifier;
        this.action = fontStyle;
        this.extra = color;
        this.changedBits = i;
        this.defaultBits = i2;
    }
}
