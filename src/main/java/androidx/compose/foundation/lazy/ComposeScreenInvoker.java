/*
 * Packs the arguments of one of thirteen calls that take a Composer into shared slot fields, and
 * replays that call when invoked with a Composer and an int. Each constructor fixes how its
 * parameters map onto the slots, and either hard-codes kind or takes it from its caller. Invoke
 * reads kind, casts each slot back to the type the selected call expects, and forwards the two
 * stored ints followed by both invoke arguments. A constructor's mapping and the casts in the
 * matching case must stay in step, because a slot holding the wrong type fails only inside invoke,
 * with a ClassCastException.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DateRangePickerState;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.state.ToggleableState;
import androidx.compose.ui.text.input.TextFieldValue;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.module.Game;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.NavigationManager;
import com.ld.acc.core.privacy.PrivacyAgreementManager;
import com.ld.acc.game.ui.search.SearchScreenKt;
import com.ld.acc.mine.ui.coupon.CouponRecordScreenKt;
import com.ld.acc.space.ui.space.VASpaceGameItemUiState;
import com.ld.acc.space.ui.space.VASpaceScreenKt;
import com.ld.acc.space.ui.space.VASpaceViewModel;
import com.ld.acc.ui.component.ButtonKt;
import com.ld.acc.ui.component.LoadingState;
import com.ld.acctor.ui.LdAppKt;

import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Calls the function selected by {@code kind} with the captured arguments.
 */
public final class ComposeScreenInvoker implements Function2 {

    /**
     * Selects the branch in invoke. Values 0 to 11 have their own cases. Every other value,
     * including the 12 set by the navigation constructor, runs the default branch.
     */
    public final int kind;

    /**
     * Every branch passes this Modifier, but its position in the target's argument list differs
     * from branch to branch.
     */
    public final Modifier modifier;

    /**
     * First untyped slot; its content depends on kind, for example a LazyListState for kinds 0 and
     * 1 but a TextFieldValue for kind 7. The Object fields below work the same way: each means
     * whatever the constructor that filled it put there.
     */
    public final Object primary;

    public final Object values;

    /**
     * Boolean slot holding a different flag per kind. Kind 9 fills it from the boolean third from
     * last in its constructor.
     */
    public final boolean enabled;

    public final Object arrangement;

    public final Object alignment;

    public final Object behavior;

    public final Object function;

    /**
     * First of the two ints passed to every target just before the Composer. Constructors copy
     * both ints unchanged, so invoke forwards exactly what the creator supplied.
     */
    public final int spanA;

    public final int spanB;

    /**
     * Shared by kinds 0 and 1, which differ only in how arrangement and alignment are cast. Kind 0
     * casts them to the vertical arrangement and horizontal alignment, kind 1 to the horizontal
     * arrangement and vertical alignment. The caller must therefore pass a kind that matches the
     * objects it supplies.
     */
    public ComposeScreenInvoker(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, Function1 content, int mask, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.primary = state;
        this.values = contentPadding;
        this.enabled = reverseLayout;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.behavior = flingBehavior;
        this.function = content;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 3. The two Stroke arguments go to arrangement and alignment, the
     * CheckboxColors to behavior and the interaction source to function, matching the cast order
     * in case 3.
     */
    public ComposeScreenInvoker(ToggleableState state, Function0 onClick, Stroke border, Stroke selectedColor, Modifier modifier, boolean onToggle, CheckboxColors enabled, MutableInteractionSource colors, int mask, int changed) {
        this.kind = 3;
        this.primary = state;
        this.values = onClick;
        this.arrangement = border;
        this.alignment = selectedColor;
        this.modifier = modifier;
        this.enabled = onToggle;
        this.behavior = enabled;
        this.function = colors;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 12, which has no case of its own and is reached through the default branch.
     */
    public ComposeScreenInvoker(Modifier modifier, AppNavigator navigator, NavigationManager navigationManager, PrivacyAgreementManager privacyAgreementManager, SettingsPreferencesUseCase settingsPreferencesUseCase, NetworkStateManager networkStateManager, UserStateReader userStateReader, boolean enabled, int mask, int changed) {
        this.kind = 12;
        this.modifier = modifier;
        this.primary = navigator;
        this.values = navigationManager;
        this.arrangement = privacyAgreementManager;
        this.alignment = settingsPreferencesUseCase;
        this.behavior = networkStateManager;
        this.function = userStateReader;
        this.enabled = enabled;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 8. Case 8 forwards the arguments in this constructor's own order, reading the
     * Function1 from function and the String from behavior, with the Modifier last.
     */
    public ComposeScreenInvoker(List results, LoadingState clearSearchFocus, boolean onGameClick, Function0 onBackClick, Function0 onSortPriceClick, Function1 onRefreshClick, String onClearAllHistory, Modifier modifier, int mask, int changed) {
        this.kind = 8;
        this.primary = results;
        this.values = clearSearchFocus;
        this.enabled = onGameClick;
        this.arrangement = onBackClick;
        this.alignment = onSortPriceClick;
        this.function = onRefreshClick;
        this.behavior = onClearAllHistory;
        this.modifier = modifier;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Shared by kinds 4 and 5. State is cast to DatePickerState for kind 4 and to
     * DateRangePickerState for kind 5, while every other slot is read the same way, so only state
     * and kind must agree.
     */
    public ComposeScreenInvoker(Object state, Modifier modifier, DatePickerFormatter dateFormatter, DatePickerColors colors, Function2 firstSlot, Function2 secondSlot, boolean enabled, FocusRequester focusRequester, int mask, int changed, int kind) {
        this.kind = kind;
        this.primary = state;
        this.modifier = modifier;
        this.values = dateFormatter;
        this.arrangement = colors;
        this.alignment = firstSlot;
        this.behavior = secondSlot;
        this.enabled = enabled;
        this.function = focusRequester;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 7. The Function1 is stored in function, but case 7 passes it second, right
     * after the TextFieldValue, which restores this constructor's parameter order; the String in
     * behavior goes last before the ints.
     */
    public ComposeScreenInvoker(TextFieldValue searchState, Function1 state, Function0 onSearchCleared, Function0 onClearHistory, Function0 result, boolean searchResult, Modifier modifier, String onNavigateToHistory, int mask, int changed) {
        this.kind = 7;
        this.primary = searchState;
        this.function = state;
        this.values = onSearchCleared;
        this.arrangement = onClearHistory;
        this.alignment = result;
        this.enabled = searchResult;
        this.modifier = modifier;
        this.behavior = onNavigateToHistory;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 9. The boolean third from last goes to enabled and the two trailing ints to
     * spanA and spanB; case 9 passes the Modifier and that boolean just before those ints.
     */
    public ComposeScreenInvoker(Game modifier, GameServiceSelectionViewModel game, Function1 override, Function1 callback, Set isDark, Function0 isPressed, Modifier element, boolean mask, int changed, int changedA) {
        this.kind = 9;
        this.primary = modifier;
        this.values = game;
        this.function = override;
        this.arrangement = callback;
        this.alignment = isDark;
        this.behavior = isPressed;
        this.modifier = element;
        this.enabled = mask;
        this.spanA = changed;
        this.spanB = changedA;
    }

    /**
     * Fixed to kind 10. It takes two Modifiers, storing the first in modifier and the second in
     * behavior, and case 10 passes them in that order after the Function1.
     */
    public ComposeScreenInvoker(VASpaceGameItemUiState gameName, GameServiceSelectionViewModel game, VASpaceViewModel gameId, Function0 game2, boolean onShowError, Function1 onShowDownloadLimitDialog, Modifier onGoToDownload, Modifier mask, int isDownloading, int isRunning) {
        this.kind = 10;
        this.primary = gameName;
        this.values = game;
        this.arrangement = gameId;
        this.alignment = game2;
        this.enabled = onShowError;
        this.function = onShowDownloadLimitDialog;
        this.modifier = onGoToDownload;
        this.behavior = mask;
        this.spanA = isDownloading;
        this.spanB = isRunning;
    }

    /**
     * Shared by kinds 2 and 6. Kind 2 casts colors and elevation to CardColors and CardElevation
     * and expects a Function3 content. Kind 6 casts them to IconButtonColors and BorderStroke and
     * expects a Function2.
     */
    public ComposeScreenInvoker(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, Object colors, Object elevation, MutableInteractionSource interactionSource, Function content, int mask, int changed, int kind) {
        this.kind = kind;
        this.primary = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.values = shape;
        this.arrangement = colors;
        this.alignment = elevation;
        this.behavior = interactionSource;
        this.function = content;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 11. The three PaddingValues fill values, behavior and function, and the two
     * Function2 arguments fill arrangement and alignment, which case 11 passes ahead of the
     * padding values.
     */
    public ComposeScreenInvoker(Function0 onClick, Modifier modifier, boolean enabled, Function2 shape, Function2 colors, PaddingValues horizontalPadding, PaddingValues verticalPadding, PaddingValues elevation, int interactionSource, int changed) {
        this.kind = 11;
        this.primary = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.arrangement = shape;
        this.alignment = colors;
        this.values = horizontalPadding;
        this.behavior = verticalPadding;
        this.function = elevation;
        this.spanA = interactionSource;
        this.spanB = changed;
    }

    @Override
    public final Object invoke(Object changed, Object changedA) {
        // Both arguments are cast without checks. A first argument that is not a Composer throws
        // ClassCastException, and a null second argument throws NullPointerException when unboxed.
        Composer composer = (Composer) changed;
        int intValue = (Integer) changedA;
        int spanA = this.spanA;
        int spanB = this.spanB;
        // Each case returns the target's own result unchanged.
        switch (kind) {
            case 0:
                // Example: an invoker built by the first constructor with kind 0 and a vertical
                // arrangement passes these casts. The same invoker built with a horizontal
                // arrangement throws here.
                return LazyDslKt.d(modifier, (LazyListState) primary, (PaddingValues) values, enabled, (Arrangement.Vertical) arrangement, (Alignment.Horizontal) alignment, (FlingBehavior) behavior, (Function1) function, spanA, spanB, composer, intValue);
            case 1:
                return LazyDslKt.a(modifier, (LazyListState) primary, (PaddingValues) values, enabled, (Arrangement.Horizontal) arrangement, (Alignment.Vertical) alignment, (FlingBehavior) behavior, (Function1) function, spanA, spanB, composer, intValue);
            case 2:
                return CardKt.f((Function0) primary, modifier, enabled, (Shape) values, (CardColors) arrangement, (CardElevation) alignment, (MutableInteractionSource) behavior, (Function3) function, spanA, spanB, composer, intValue);
            case 3:
                return CheckboxKt.c((ToggleableState) primary, (Function0) values, (Stroke) arrangement, (Stroke) alignment, modifier, enabled, (CheckboxColors) behavior, (MutableInteractionSource) function, spanA, spanB, composer, intValue);
            case 4:
                return DatePickerKt.D((DatePickerState) primary, modifier, (DatePickerFormatter) values, (DatePickerColors) arrangement, (Function2) alignment, (Function2) behavior, enabled, (FocusRequester) function, spanA, spanB, composer, intValue);
            case 5:
                return DateRangePickerKt.e((DateRangePickerState) primary, modifier, (DatePickerFormatter) values, (DatePickerColors) arrangement, (Function2) alignment, (Function2) behavior, enabled, (FocusRequester) function, spanA, spanB, composer, intValue);
            case 6:
                return IconButtonKt.s((Function0) primary, modifier, enabled, (Shape) values, (IconButtonColors) arrangement, (BorderStroke) alignment, (MutableInteractionSource) behavior, (Function2) function, spanA, spanB, composer, intValue);
            case 7:
                return SearchScreenKt.recomposeSearchTopBar((TextFieldValue) primary, (Function1) function, (Function0) values, (Function0) arrangement, (Function0) alignment, enabled, modifier, (String) behavior, spanA, spanB, composer, intValue);
            case 8:
                return CouponRecordScreenKt.invokeCouponListContent((List) primary, (LoadingState) values, enabled, (Function0) arrangement, (Function0) alignment, (Function1) function, (String) behavior, modifier, spanA, spanB, composer, intValue);
            case 9:
                return VASpaceScreenKt.recomposeGoogleServiceItem((Game) primary, (GameServiceSelectionViewModel) values, (Function1) function, (Function1) arrangement, (Set) alignment, (Function0) behavior, modifier, enabled, spanA, spanB, composer, intValue);
            case 10:
                return VASpaceScreenKt.recomposeVirtualAppItem((VASpaceGameItemUiState) primary, (GameServiceSelectionViewModel) values, (VASpaceViewModel) arrangement, (Function0) alignment, enabled, (Function1) function, modifier, (Modifier) behavior, spanA, spanB, composer, intValue);
            case 11:
                return ButtonKt.recomposeButton((Function0) primary, modifier, enabled, (Function2) arrangement, (Function2) alignment, (PaddingValues) values, (PaddingValues) behavior, (PaddingValues) function, spanA, spanB, composer, intValue);
            default:
                // Reached for kind 12 and for any kind outside 0 to 11. If the slots were filled
                // by any constructor other than the navigation one, the casts here throw.
                return LdAppKt.invokeLdApp(modifier, (AppNavigator) primary, (NavigationManager) values, (PrivacyAgreementManager) arrangement, (SettingsPreferencesUseCase) alignment, (NetworkStateManager) behavior, (UserStateReader) function, enabled, spanA, spanB, composer, intValue);
        }
    }
}
