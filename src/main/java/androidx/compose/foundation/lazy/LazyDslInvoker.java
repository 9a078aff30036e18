/*
 * Stores the arguments of one of four calls that take a Composer and two ints, and replays that
 * call when invoked as a two-argument function. Kind selects the branch, and the constructor
 * chooses which slot holds which argument, so the casts in invoke must match the constructor that
 * was used. Every branch makes its call and then returns Unit.INSTANCE. Each call gets the first
 * stored int with its lowest bit set and passed through updateChangedFlags, and the second stored
 * int unchanged.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.base.ui.components.AuthButtonKt;
import com.ld.acc.base.ui.components.AuthButtonType;
import com.ld.acc.game.ui.search.SearchScreenKt;
import com.ld.acc.ui.component.LoadingState;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Calls the function selected by {@code kind} with the captured arguments.
 */
public final class LazyDslInvoker implements Function2 {

    public final int kind;

    public final Modifier modifier;

    public final Object primary;

    public final Object values;

    public final boolean enabled;

    public final Object arrangement;

    public final Object alignment;

    public final Object behavior;

    /**
     * Second boolean slot. It holds the user-scroll flag for kinds 0 and 1, and the second boolean
     * argument for kinds 2 and 3.
     */
    public final boolean reversed;

    /**
     * Extra slot: the OverscrollEffect for kinds 0 and 1, a String for kind 2, and a Function0 for
     * kind 3.
     */
    public final Object effect;

    /**
     * Typed as kotlin.Function so it can hold the Function1 content of kinds 0, 1 and 3 as well as
     * the Function4 of kind 2. Each case casts it back to its exact arity.
     */
    public final Function function;

    public final int spanA;

    public final int spanB;

    /**
     * Fixed to kind 2. The label String, the Strings kept in behavior and effect, and the
     * Function4 are forwarded to AuthButton in this constructor's order.
     */
    public LazyDslInvoker(String label, Function0 text, Modifier modifier, boolean enabled, boolean value, AuthButtonType gradient, TextStyle icon, String isLoading, String providerKey, Function4 isEnabled, int mask, int changed) {
        this.kind = 2;
        this.primary = label;
        this.values = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.reversed = value;
        this.arrangement = gradient;
        this.alignment = icon;
        this.behavior = isLoading;
        this.effect = providerKey;
        this.function = isEnabled;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Kind comes from the caller. Kind 0 casts arrangement and alignment as vertical and
     * horizontal for LazyColumn; kind 1 casts them as horizontal and vertical for LazyRow.
     */
    public LazyDslInvoker(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int mask, int changed, int i) {
        this.kind = i;
        this.modifier = modifier;
        this.primary = state;
        this.values = contentPadding;
        this.enabled = reverseLayout;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.behavior = flingBehavior;
        this.reversed = userScrollEnabled;
        this.effect = overscrollEffect;
        this.function = content;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 3, which has no case of its own and runs the default branch. The Function3
     * sits in alignment and the Function1 in function, and the default case passes the Function1
     * before the Function3.
     */
    public LazyDslInvoker(List displayedGames, LoadingState loadingState, boolean selectedCategoryId, boolean searchQuery, GameServiceSelectionViewModel searchContent, Function1 onCategorySelected, Function3 onSearchCleared, Function0 onGameClick, Function0 onServiceClick, Modifier onClearSearch, int onGameServiceClick, int onRefresh) {
        this.kind = 3;
        this.primary = displayedGames;
        this.values = loadingState;
        this.enabled = selectedCategoryId;
        this.reversed = searchQuery;
        this.arrangement = searchContent;
        this.function = onCategorySelected;
        this.alignment = onSearchCleared;
        this.behavior = onGameClick;
        this.effect = onServiceClick;
        this.modifier = onClearSearch;
        this.spanA = onGameServiceClick;
        this.spanB = onRefresh;
    }

    @Override
    public final Object invoke(Object changed, Object changedA) {
        Composer composer = (Composer) changed;
        int intValue = (Integer) changedA;
        int spanA = this.spanA;
        int spanB = this.spanB;
        switch (kind) {
            case 0:
                // The stored first int is ORed with 1 before updateChangedFlags, so a stored 4
                // becomes updateChangedFlags(5). The second int is passed as stored.
                LazyDslKt.LazyColumn(modifier, (LazyListState) primary, (PaddingValues) values, enabled, (Arrangement.Vertical) arrangement, (Alignment.Horizontal) alignment, (FlingBehavior) behavior, reversed, (OverscrollEffect) effect, (Function1) function, composer, RecomposeScopeImplKt.updateChangedFlags(spanA | 1), spanB); return Unit.INSTANCE;
            case 1:
                LazyDslKt.LazyRow(modifier, (LazyListState) primary, (PaddingValues) values, enabled, (Arrangement.Horizontal) arrangement, (Alignment.Vertical) alignment, (FlingBehavior) behavior, reversed, (OverscrollEffect) effect, (Function1) function, composer, RecomposeScopeImplKt.updateChangedFlags(spanA | 1), spanB); return Unit.INSTANCE;
            case 2:
                AuthButtonKt.AuthButton((String) primary, (Function0) values, modifier, enabled, reversed, (AuthButtonType) arrangement, (TextStyle) alignment, (String) behavior, (String) effect, (Function4) function, composer, RecomposeScopeImplKt.updateChangedFlags(spanA | 1), spanB); return Unit.INSTANCE;
            // Reached for kind 3 and for any value outside 0 to 2.
            default:
                SearchScreenKt.SearchResultsStage((List) primary, (LoadingState) values, enabled, reversed, (GameServiceSelectionViewModel) arrangement, (Function1) function, (Function3) alignment, (Function0) behavior, (Function0) effect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(spanA | 1), spanB); return Unit.INSTANCE;
        }
    }
}
