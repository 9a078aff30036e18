/*
 * Captures the arguments of one call and, when invoked with a Composer and an Integer, calls one
 * of thirty targets selected by variant and returns its result. The four Object slots hold the
 * target's own arguments, and each branch casts them back. In every branch, changed and
 * changedSecond go fifth and sixth, followed by the Composer and the unboxed Integer. Each
 * constructor lays its parameters into slots in the order some branches read them back. A variant
 * built through a constructor whose layout does not match its branch either fails a cast inside
 * invoke or hands arguments to the wrong parameters; nothing is checked at construction.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.window.PopupPositionProvider;

import com.ld.acc.auth.ui.LoginScreenKt;
import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.base.ui.GameWidgetState;
import com.ld.acc.base.ui.VirtualGameButtonStyle;
import com.ld.acc.base.ui.VirtualGameWidgetKt;
import com.ld.acc.base.ui.dialog.BindPhoneDialogKt;
import com.ld.acc.base.ui.dialog.BindPhoneViewModel;
import com.ld.acc.base.ui.dialog.CommunityAnnouncementDialogKt;
import com.ld.acc.core.data.module.BannerItem;
import com.ld.acc.core.data.module.CommunityAnnouncement;
import com.ld.acc.core.data.module.DownloadGuide;
import com.ld.acc.core.data.module.GroupConfig;
import com.ld.acc.core.data.module.SpacePromotedGameItem;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.sdk.VirtualAppManager;
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo;
import com.ld.acc.game.ui.game.GameRecommScreenKt;
import com.ld.acc.game.ui.gamedetail.GameDetailScreenKt;
import com.ld.acc.game.ui.gameguide.GameGuideScreenKt;
import com.ld.acc.mine.ui.debug.DebugScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackScreenKt;
import com.ld.acc.mine.ui.mine.components.MineOrdersCardKt;
import com.ld.acc.mine.ui.myassets.MyAssetsScreenKt;
import com.ld.acc.mine.ui.myassets.MyAssetsUiState;
import com.ld.acc.space.ui.boost.components.AcceleratedContentKt;
import com.ld.acc.space.ui.space.PromotedComponentsKt;
import com.ld.acc.space.ui.space.SelectUnimportedGameScreenKt;
import com.ld.acc.space.ui.space.SelectUnimportedGameUiState;
import com.ld.acc.space.ui.space.SpaceScreenKt;
import com.ld.acc.space.ui.space.SpaceUiState;
import com.ld.acc.space.ui.space.SpaceViewModule;
import com.ld.acc.ui.component.ButtonKt;
import com.ld.acc.ui.component.scrollbar.AppScrollbarsKt;
import com.ld.acc.ui.component.scrollbar.ScrollbarState;
import com.ld.video.component.LazyColumnVideoManagerKt;
import com.ld.video.component.LazyColumnVideoManagerState;
import com.ld.video.model.MediaItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so an instance can be stored and later called with exactly two arguments, a
 * Composer and a boxed Integer; anything else fails the casts at the top of each branch.
 */
public final class i implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int variant;
    /**
     * Never read or changed here; every branch passes it on as the fifth argument, directly before
     * changedSecond.
     */
    public final int changed;
    /**
     * Passed on as the sixth argument in every branch, directly before the Composer.
     */
    public final int changedSecond;
    /**
     * Holds a Function0 in variants 0 to 2, 7 to 9, 16, 17, 20 and 22 to 25; other branches cast
     * it to their own types, such as Shapes in 5, List in 12 or ScrollbarState in 28.
     */
    public final Object slotB;
    /**
     * Holds a Modifier in every branch except 5, 9 and 27, where it carries a Typography, a
     * Function0 and a PaddingValues; only the four-Object constructor can put a non-Modifier here,
     * since every other constructor types this parameter as Modifier.
     */
    public final Object slotC;
    /**
     * Read as the first argument in 24 of the 30 branches, for example the PopupPositionProvider
     * in 0 or the List in 6, 17 and 19; branches 1, 2, 3, 8, 22 and 25 pass it second or third.
     */
    public final Object slotF;
    /**
     * Its type varies most, among others a Function1 in 3, a LazyLayoutMeasurePolicy in 2, an
     * Integer in 22, an Orientation in 28, and a Function2 in 1, 5, 15 and the default branch.
     */
    public final Object slotG;

    /**
     * Fixes variant 3 and stores Modifier, Selection, Function1 and Function2 in slots C, F, G and
     * B, exactly the order in which branch 3 reads them back for SelectionContainerKt.i.
     */
    public i(Modifier modifier, Selection selection, Function1 function1, Function2 function2, int changed, int changedSecond) {
        this.variant = 3;
        this.slotC = modifier;
        this.slotF = selection;
        this.slotG = function1;
        this.slotB = function2;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Each branch unboxes changedObject, so a null second argument throws NullPointerException
        // before any target runs; any variant outside 0 to 28, negative ones included, falls to
        // the default branch and has slotF cast to MediaItem.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changedSecond = this.changedSecond;
                Function0 function0 = (Function0) this.slotB;
                Modifier modifier = (Modifier) this.slotC;
                Function1 function1 = (Function1) this.slotG;
                // Reads F, B, C, G, the slot order written by the four-Object constructor, which
                // is also the read order of branches 5, 7, 9, 15, 27 and default.
                return ContextMenuUiKt.b((PopupPositionProvider) this.slotF, function0, modifier, function1, this.changed, changedSecond, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changedSecond = this.changedSecond;
                Function0 function0 = (Function0) this.slotB;
                Modifier modifier = (Modifier) this.slotC;
                LazyLayoutPrefetchState lazyLayoutPrefetchState = (LazyLayoutPrefetchState) this.slotF;
                Function2 itemContent = (Function2) this.slotG;
                // Branches 1 and 2 both read B, C, F, G, matching the Function0-first constructor;
                // its untyped content slot becomes a Function2 here and a LazyLayoutMeasurePolicy
                // in branch 2.
                return LazyLayoutKt.c(function0, modifier, lazyLayoutPrefetchState, itemContent, this.changed, changedSecond, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changedSecond = this.changedSecond;
                Function0 function0 = (Function0) this.slotB;
                Modifier modifier = (Modifier) this.slotC;
                LazyLayoutPrefetchState lazyLayoutPrefetchState = (LazyLayoutPrefetchState) this.slotF;
                LazyLayoutMeasurePolicy lazyLayoutMeasurePolicy = (LazyLayoutMeasurePolicy) this.slotG;
                return LazyLayoutKt.d(function0, modifier, lazyLayoutPrefetchState, lazyLayoutMeasurePolicy, this.changed, changedSecond, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changedSecond = this.changedSecond;
                Function1 function1 = (Function1) this.slotG;
                Function2 function2 = (Function2) this.slotB;
                return SelectionContainerKt.i((Modifier) this.slotC, (Selection) this.slotF, function1, function2, this.changed, changedSecond, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changedSecond = this.changedSecond;
                // Reads F, B, G, C, the layout of the (Object, Object, Object, Modifier)
                // constructor, shared with branches 10 to 14, 17, 20, 21, 23 and 28, so their
                // arguments arrive in constructor order.
                return IconKt.f((Painter) this.slotF, (ColorProducer) this.slotB, (String) this.slotG, (Modifier) this.slotC, this.changed, changedSecond, composer, intValue);
            }
            case 5: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changedSecond = this.changedSecond;
                // slotC is cast to Typography here, not Modifier, so only the four-Object
                // constructor can supply a value of the right type for this branch.
                return MaterialThemeKt.d((ColorScheme) this.slotF, (Shapes) this.slotB, (Typography) this.slotC, (Function2) this.slotG, this.changed, changedSecond, composer, intValue);
            }
            case 6: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Reads F, G, B, C, the layout written by the constructor with the trailing
                // boolean, which stores its second and third values swapped; branches 16, 18 and
                // 24 read the same order.
                return LoginScreenKt.restartLoginOptionList((List) this.slotF, (Function1) this.slotG, (Function1) this.slotB, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 7: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return VirtualGameWidgetKt.restartVirtualGameButton((VirtualAppManager.AppState) this.slotF, (Function0) this.slotB, (Modifier) this.slotC, (VirtualGameButtonStyle) this.slotG, this.changed, this.changedSecond, composer, intValue);
            }
            case 8: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Reads B, F, C, G, which matches only the dedicated variant-8 constructor, where
                // the two Function0 values go to slotB and then slotF.
                return BindPhoneDialogKt.restartBindPhoneDialog((Function0) this.slotB, (Function0) this.slotF, (Modifier) this.slotC, (BindPhoneViewModel) this.slotG, this.changed, this.changedSecond, composer, intValue);
            }
            case 9: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Here slotC carries the second Function0 and no Modifier is passed, so only the
                // four-Object constructor can supply this branch correctly.
                return CommunityAnnouncementDialogKt.restartCommunityAnnouncementDialog((CommunityAnnouncement) this.slotF, (Function0) this.slotB, (Function0) this.slotC, (Painter) this.slotG, this.changed, this.changedSecond, composer, intValue);
            }
            case 10: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return GameRecommScreenKt.restartBannerItem((BannerItem) this.slotF, (GameServiceSelectionViewModel) this.slotB, (Function2) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 11: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return GameDetailScreenKt.restartGameDetailText((String) this.slotF, (String) this.slotB, (String) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 12: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return GameGuideScreenKt.restartGuideList((AppNavigator) this.slotF, (List) this.slotB, (Function1) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 13: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return GameGuideScreenKt.restartDownloadGuide((AppNavigator) this.slotF, (DownloadGuide) this.slotB, (Function1) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 14: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return GameGuideScreenKt.restartGroupConfig((AppNavigator) this.slotF, (GroupConfig) this.slotB, (Function1) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 15: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Reads the Modifier from slotC third and the Function2 from slotG last, the
                // four-Object layout again.
                return DebugScreenKt.restartDebugItem((String) this.slotF, (String) this.slotB, (Modifier) this.slotC, (Function2) this.slotG, this.changed, this.changedSecond, composer, intValue);
            }
            case 16: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return FeedbackScreenKt.restartFeedbackTextItem((String) this.slotF, (String) this.slotG, (Function0) this.slotB, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 17: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return FeedbackScreenKt.restartFeedbackList((List) this.slotF, (Function0) this.slotB, (Function1) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 18: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return FeedbackScreenKt.restartFeedbackInput((String) this.slotF, (Function1) this.slotG, (String) this.slotB, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 19: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return MineOrdersCardKt.restartMineOrdersCard((List) this.slotF, (Modifier) this.slotC, (String) this.slotB, (Function1) this.slotG, this.changed, this.changedSecond, composer, intValue);
            }
            case 20: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return MyAssetsScreenKt.restartMyAssetsContent((MyAssetsUiState) this.slotF, (Function0) this.slotB, (Function0) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 21: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return AcceleratedContentKt.restartAnimatedAcceleratedText((AnimatedVisibilityScope) this.slotF, (String) this.slotB, (String) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 22: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Reads B, F, G, C, matching the dedicated variant-22 constructor, which takes the
                // Integer as a boxed value.
                return AcceleratedContentKt.restartAcceleratedActions((Function0) this.slotB, (Function0) this.slotF, (Integer) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 23: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return AcceleratedContentKt.restartAcceleratorInfo((GameAcceleratorInfo) this.slotF, (Function0) this.slotB, (Function0) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 24: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return PromotedComponentsKt.restartPromotedGameItem((SpacePromotedGameItem) this.slotF, (GameWidgetState) this.slotG, (Function0) this.slotB, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            case 25: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Reads C, F, B, G, the order of the variant-25 constructor, which puts the
                // Modifier first.
                return SelectUnimportedGameScreenKt.restartSelectUnimportedGameScreen((Modifier) this.slotC, (SelectUnimportedGameUiState) this.slotF, (Function0) this.slotB, (Function1) this.slotG, this.changed, this.changedSecond, composer, intValue);
            }
            case 26: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Reads F, C, B, G, the layout of the constructor that takes the Modifier second;
                // branch 19 reads the same order.
                return SpaceScreenKt.restartSpaceScreen((SpaceUiState) this.slotF, (Modifier) this.slotC, (SpaceViewModule) this.slotB, (GameServiceSelectionViewModel) this.slotG, this.changed, this.changedSecond, composer, intValue);
            }
            case 27: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changedSecond = this.changedSecond;
                Function2 function2 = (Function2) this.slotF;
                Function2 secondFunction2 = (Function2) this.slotB;
                // Both PaddingValues travel in slotC and slotG, so this branch also depends on the
                // four-Object constructor.
                return ButtonKt.restartButtonContent(function2, secondFunction2, (PaddingValues) this.slotC, (PaddingValues) this.slotG, this.changed, changedSecond, composer, intValue);
            }
            case 28: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return AppScrollbarsKt.restartScrollbar((ScrollableState) this.slotF, (ScrollbarState) this.slotB, (Orientation) this.slotG, (Modifier) this.slotC, this.changed, this.changedSecond, composer, intValue);
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Reached for variant 29 and any other value the earlier cases miss; it reads F,
                // B, C, G like the four-Object constructor.
                return LazyColumnVideoManagerKt.restartVideoItem((MediaItem) this.slotF, (LazyColumnVideoManagerState) this.slotB, (Modifier) this.slotC, (Function2) this.slotG, this.changed, this.changedSecond, composer, intValue);
            }
        }
    }

    /**
     * Fixes variant 25; unlike the generic constructors it takes the Modifier first, matching the
     * order in which branch 25 reads it.
     */
    public i(Modifier modifier, SelectUnimportedGameUiState uiState, Function0 function0, Function1 function1, int changed, int changedSecond) {
        this.variant = 25;
        this.slotC = modifier;
        this.slotF = uiState;
        this.slotB = function0;
        this.slotG = function1;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * Stores F, C, B, G, the read order of branches 19 and 26; a variant that reads another order
     * receives its arguments in different positions or fails a cast.
     */
    public i(Object first, Modifier modifier, Object second, Object third, int changed, int changedSecond, int variant) {
        this.variant = variant;
        this.slotF = first;
        this.slotC = modifier;
        this.slotB = second;
        this.slotG = third;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * Stores F, B, G, C, matching branches 4, 10 to 14, 17, 20, 21, 23 and 28.
     */
    public i(Object first, Object second, Object third, Modifier modifier, int changed, int changedSecond, int variant) {
        this.variant = variant;
        this.slotF = first;
        this.slotB = second;
        this.slotG = third;
        this.slotC = modifier;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    // The boolean only tells this overload apart; it stores the second and third values the other way round.
    public i(Object first, Object second, Object third, Modifier modifier, int changed, int changedSecond, int variant, boolean swapped) {
        // Stores F, G, B, C, the read order of branches 6, 16, 18 and 24.
        this.variant = variant;
        this.slotF = first;
        this.slotG = second;
        this.slotB = third;
        this.slotC = modifier;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * The only constructor that accepts any type for slotC, and so the only one able to feed
     * branches 5, 9 and 27; it stores F, B, C, G, the read order of branches 0, 5, 7, 9, 15, 27
     * and default.
     */
    public i(Object first, Object second, Object third, Object fourth, int changed, int changedSecond, int variant) {
        this.variant = variant;
        this.slotF = first;
        this.slotB = second;
        this.slotC = third;
        this.slotG = fourth;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * Stores B, C, F, G for branches 1 and 2; content is an Object since branch 1 casts it to
     * Function2 and branch 2 to LazyLayoutMeasurePolicy.
     */
    public i(Function0 function0, Modifier modifier, LazyLayoutPrefetchState lazyLayoutPrefetchState, Object content, int changed, int changedSecond, int variant) {
        this.variant = variant;
        this.slotB = function0;
        this.slotC = modifier;
        this.slotF = lazyLayoutPrefetchState;
        this.slotG = content;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * Fixes variant 8 and places the first Function0 in slotB and the second in slotF, the order
     * in which branch 8 passes them.
     */
    public i(Function0 function0, Function0 secondFunction0, Modifier modifier, BindPhoneViewModel viewModel, int changed, int changedSecond) {
        this.variant = 8;
        this.slotB = function0;
        this.slotF = secondFunction0;
        this.slotC = modifier;
        this.slotG = viewModel;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * Fixes variant 22; the Integer is stored in slotG and the Modifier in slotC, read back as B,
     * F, G, C.
     */
    public i(Function0 function0, Function0 secondFunction0, Integer num, Modifier modifier, int changed, int changedSecond) {
        this.variant = 22;
        this.slotB = function0;
        this.slotF = secondFunction0;
        this.slotG = num;
        this.slotC = modifier;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }
}
