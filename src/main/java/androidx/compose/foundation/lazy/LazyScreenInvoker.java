/*
 * Stores the arguments for one of six calls that take a Composer, and replays the chosen one when
 * invoked with a Composer and an int. Four constructors fix kind at 2, 3, 4 or 5; the remaining
 * one takes kind from its caller for the two lazy-list variants. Invoke casts each slot back to
 * the type the selected call expects, passes the two stored ints and then both invoke arguments,
 * and returns that call's result.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.core.widget.WebProxyConfig;
import com.ld.acc.game.ui.download.DownloadScreenKt;
import com.ld.acc.game.ui.web.WebScreenKt;
import com.ld.acc.game.ui.web.WebScreenViewModel;
import com.ld.acc.game.ui.web.WebTopAppBarConfig;
import com.ld.acc.space.ui.space.VASpaceScreenKt;
import com.ld.acc.space.ui.space.VASpaceUiState;
import com.ld.acc.space.ui.space.VASpaceViewModel;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Calls the function selected by {@code kind} with the captured arguments.
 */
public final class LazyScreenInvoker implements Function2 {

    /**
     * Values 0 and 1 select the lazy-list branches, 2 to 4 have their own cases, and 5 or any
     * other value runs the default branch.
     */
    public final int kind;

    public final Modifier modifier;

    public final Object primary;

    public final Object values;

    public final boolean enabled;

    public final Object arrangement;

    public final Object alignment;

    public final Object behavior;

    /**
     * Second boolean slot. Kind 2 fills it from its fourth constructor argument, kind 3 from its
     * second boolean, and kind 5 from its third argument.
     */
    public final boolean reversed;

    /**
     * Typed as Object so it can hold a WebScreenViewModel for kind 4 and a
     * GameServiceSelectionViewModel for kind 5, as well as functions for the other kinds.
     */
    public final Object function;

    public final int spanA;

    public final int spanB;

    /**
     * Kind 0 reads arrangement and alignment as vertical and horizontal; kind 1 reads them as
     * horizontal and vertical. Supplying the other pair for the chosen kind makes invoke throw.
     */
    public LazyScreenInvoker(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, Function1 content, int mask, int changed, int i) {
        this.kind = i;
        this.modifier = modifier;
        this.primary = state;
        this.values = contentPadding;
        this.enabled = reverseLayout;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.behavior = flingBehavior;
        this.reversed = userScrollEnabled;
        this.function = content;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 4. Both Strings, the two config objects and the view model are forwarded to
     * updateWebScreen in this constructor's order.
     */
    public LazyScreenInvoker(String label, String text, Modifier modifier, boolean enabled, WebTopAppBarConfig value, WebProxyConfig gradient, String icon, boolean isLoading, WebScreenViewModel providerKey, int mask, int changed) {
        this.kind = 4;
        this.primary = label;
        this.values = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.arrangement = value;
        this.alignment = gradient;
        this.behavior = icon;
        this.reversed = isLoading;
        this.function = providerKey;
        this.spanA = mask;
        this.spanB = changed;
    }

    /**
     * Fixed to kind 3. The leading boolean goes to enabled and the List to primary, and case 3
     * passes them in that same order, before the second boolean and the Set.
     */
    public LazyScreenInvoker(boolean displayedGames, List loadingState, boolean selectedCategoryId, Set searchQuery, Function1 searchContent, Function1 onCategorySelected, Function3 onSearchCleared, Function0 onGameClick, Modifier onServiceClick, int onClearSearch, int onGameService) {
        this.kind = 3;
        this.enabled = displayedGames;
        this.primary = loadingState;
        this.reversed = selectedCategoryId;
        this.values = searchQuery;
        this.function = searchContent;
        this.arrangement = onCategorySelected;
        this.alignment = onSearchCleared;
        this.behavior = onGameClick;
        this.modifier = onServiceClick;
        this.spanA = onClearSearch;
        this.spanB = onGameService;
    }

    /**
     * Fixed to kind 2. The Shape is kept in primary, but case 2 first passes the leading boolean
     * and the Function1, then the Modifier, the second boolean and the Shape.
     */
    public LazyScreenInvoker(boolean onRefresh, Function1 onClearSearch, Modifier onGameServiceClick, boolean modifier, Shape enabled, IconToggleButtonColors value, BorderStroke gradient, MutableInteractionSource icon, Function2 isLoading, int providerKey, int isEnabled) {
        this.kind = 2;
        this.enabled = onRefresh;
        this.function = onClearSearch;
        this.modifier = onGameServiceClick;
        this.reversed = modifier;
        this.primary = enabled;
        this.values = value;
        this.arrangement = gradient;
        this.alignment = icon;
        this.behavior = isLoading;
        this.spanA = providerKey;
        this.spanB = isEnabled;
    }

    /**
     * Fixed to kind 5. The two view models end up in behavior and function and the Modifier in
     * modifier, so the default case passes the Modifier ahead of both view models.
     */
    public LazyScreenInvoker(VASpaceUiState uiState, boolean onShowGoogleServiceInstallDialog, boolean onShowError, Function0 onClearError, Function0 onHideErrorDialog, Function0 onShowToast, Modifier onShowVipDialog, VASpaceViewModel modifier, GameServiceSelectionViewModel enabled, int value, int gradient) {
        this.kind = 5;
        this.primary = uiState;
        this.enabled = onShowGoogleServiceInstallDialog;
        this.reversed = onShowError;
        this.values = onClearError;
        this.arrangement = onHideErrorDialog;
        this.alignment = onShowToast;
        this.modifier = onShowVipDialog;
        this.behavior = modifier;
        this.function = enabled;
        this.spanA = value;
        this.spanB = gradient;
    }

    @Override
    public final Object invoke(Object changed, Object changedA) {
        Composer composer = (Composer) changed;
        // A null second argument throws NullPointerException when unboxed, and a first argument
        // that is not a Composer throws ClassCastException.
        int intValue = (Integer) changedA;
        int spanA = this.spanA;
        int spanB = this.spanB;
        // Each case returns the target's result as is, so callers see whatever that call returns.
        switch (kind) {
            case 0:
                return LazyDslKt.e(modifier, (LazyListState) primary, (PaddingValues) values, enabled, (Arrangement.Vertical) arrangement, (Alignment.Horizontal) alignment, (FlingBehavior) behavior, reversed, (Function1) function, spanA, spanB, composer, intValue);
            case 1:
                return LazyDslKt.c(modifier, (LazyListState) primary, (PaddingValues) values, enabled, (Arrangement.Horizontal) arrangement, (Alignment.Vertical) alignment, (FlingBehavior) behavior, reversed, (Function1) function, spanA, spanB, composer, intValue);
            case 2:
                return IconButtonKt.l(enabled, (Function1) function, modifier, reversed, (Shape) primary, (IconToggleButtonColors) values, (BorderStroke) arrangement, (MutableInteractionSource) alignment, (Function2) behavior, spanA, spanB, composer, intValue);
            case 3:
                return DownloadScreenKt.recomposeDownloadTabContent(enabled, (List) primary, reversed, (Set) values, (Function1) function, (Function1) arrangement, (Function3) alignment, (Function0) behavior, modifier, spanA, spanB, composer, intValue);
            case 4:
                return WebScreenKt.updateWebScreen((String) primary, (String) values, modifier, enabled, (WebTopAppBarConfig) arrangement, (WebProxyConfig) alignment, (String) behavior, reversed, (WebScreenViewModel) function, spanA, spanB, composer, intValue);
            // Handles kind 5 and every value outside 0 to 4. If another constructor filled the
            // slots, the casts here throw.
            default:
                return VASpaceScreenKt.recomposeGameLibraryDialog((VASpaceUiState) primary, enabled, reversed, (Function0) values, (Function0) arrangement, (Function0) alignment, modifier, (VASpaceViewModel) behavior, (GameServiceSelectionViewModel) function, spanA, spanB, composer, intValue);
        }
    }
}
