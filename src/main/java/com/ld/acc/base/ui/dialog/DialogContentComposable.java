/*
 * Wraps a fixed int argument and an int selector in a Kotlin two-argument function. When it is
 * called with a Composer and an Integer, it passes the argument, the composer and the unboxed
 * integer to one static composable chosen by the selector, and returns that composable's result.
 * Selectors 0 to 28 each map to one preview or render function across the dialog, game,
 * game-detail and skeleton files. Every other value, negative ones included, goes to the game-more
 * preview. Both values are set once in the constructor and read on each call, so one instance
 * always renders the same target.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.runtime.Composer;

import com.ld.acc.game.ui.game.GameScreenKt;
import com.ld.acc.game.ui.game.GameScreenRankKt;
import com.ld.acc.game.ui.gamedetail.GameDetailScreenKt;
import com.ld.acc.game.ui.gamedetail.components.GameDetailSkeletonsKt;
import com.ld.acc.game.ui.gamemore.GameMoreScreenKt;

import kotlin.jvm.functions.Function2;

public final class DialogContentComposable implements Function2 {
    /**
     * Passed unchanged as the first argument to whichever target the selector picks; nothing in
     * this class reads it for any other purpose.
     */
    public final int argument;
    /**
     * Chooses the target in invoke: for example, 8 calls the no-link large image preview, while 29
     * and -1 both reach the default branch.
     */
    public final int selector;

    /**
     * Takes argument first and selector second, although the fields are assigned the other way
     * round; both are ints, so swapping them at a call site still compiles and renders the wrong
     * preview.
     */
    public DialogContentComposable(int argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int argument = this.argument;
        int selector = this.selector;
        // A first argument that is not a Composer throws ClassCastException here, and a null
        // second argument throws NullPointerException when it is unboxed on the next line.
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (selector) {
            case 0:
                return ErrorDialogKt.renderButtonTextComparisonPreview(argument, composer, intValue);
            case 1:
                return ErrorDialogKt.renderInfoIconPreview(argument, composer, intValue);
            case 2:
                return ErrorDialogKt.renderWarningIconPreview(argument, composer, intValue);
            case 3:
                return ErrorDialogKt.renderSuccessIconPreview(argument, composer, intValue);
            case 4:
                return ErrorDialogKt.renderSuccessPreview(argument, composer, intValue);
            case 5:
                return ErrorDialogKt.renderCustomPreview(argument, composer, intValue);
            case 6:
                return ErrorDialogKt.renderAutoSizeTextPreview(argument, composer, intValue);
            case 7:
                return ErrorDialogKt.renderCustomHeaderPreview(argument, composer, intValue);
            case 8:
                return LargeImageDialogKt.invokeNoLinkPreviewRestart(argument, composer, intValue);
            case 9:
                return LargeImageDialogKt.invokePreviewRestart(argument, composer, intValue);
            case 10:
                return LaunchWarningDialogKt.renderLaunchWarningDialogPreview(argument, composer, intValue);
            case 11:
                return TrialAvailableDialogKt.recomposeTrialAvailableDialogLoadingPreview(argument, composer, intValue);
            case 12:
                return TrialAvailableDialogKt.previewTrialAvailableDialog(argument, composer, intValue);
            case 13:
                return VersionUpdateDialogKt.renderVersionUpdateDialogPreview(argument, composer, intValue);
            case 14:
                return VersionUpdateDialogKt.renderVersionUpdateDialogForcePreview(argument, composer, intValue);
            case 15:
                return GameScreenKt.invokeGameScreenDarkPreview(argument, composer, intValue);
            case 16:
                return GameScreenKt.invokeGameScreenPreview(argument, composer, intValue);
            case 17:
                return GameScreenRankKt.RankingGameListItemPreview2(argument, composer, intValue);
            case 18:
                return GameScreenRankKt.topSectionPreview(argument, composer, intValue);
            case 19:
                return GameScreenRankKt.categoryTabPreview(argument, composer, intValue);
            case 20:
                return GameDetailScreenKt.renderGameDetailScreenPreview(argument, composer, intValue);
            case 21:
                return GameDetailScreenKt.renderGameDetailContentPreview(argument, composer, intValue);
            case 22:
                return GameDetailSkeletonsKt.renderBottomActionButtonsSkeletonPreview(argument, composer, intValue);
            case 23:
                return GameDetailSkeletonsKt.renderGameDetailFullSkeletonPreview(argument, composer, intValue);
            case 24:
                return GameDetailSkeletonsKt.renderGameHeaderSectionSkeletonPreview(argument, composer, intValue);
            case 25:
                return GameDetailSkeletonsKt.renderTutorialSectionSkeletonPreview(argument, composer, intValue);
            case 26:
                return GameDetailSkeletonsKt.renderRecommendationsSectionSkeletonPreview(argument, composer, intValue);
            case 27:
                return GameDetailSkeletonsKt.renderGameAssistantSectionSkeletonPreview(argument, composer, intValue);
            case 28:
                return GameDetailSkeletonsKt.renderGameDescriptionSectionSkeletonPreview(argument, composer, intValue);
            // No range check is made, so 29 and every value not listed above render the game-more
            // preview with flags instead of failing.
            default:
                return GameMoreScreenKt.gameMoreContentPreviewWithFlags(argument, composer, intValue);
        }
    }
}
