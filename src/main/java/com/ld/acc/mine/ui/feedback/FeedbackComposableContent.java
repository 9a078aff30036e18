/*
 * Routes a Compose content call to one of many preview or composable functions across the
 * feedback, installed-app selection, mine and profile screens. Each instance pairs a fixed int
 * argument with a variant code. When the runtime invokes it with a Composer and an Integer, invoke
 * unboxes the Integer and hands both values, after the stored argument, to the function that code
 * selects. Every branch forwards the same three values in the same order, so the targets share one
 * parameter shape, and the chosen function's result is returned unchanged.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acc.mine.ui.mine.MineScreenKt;
import com.ld.acc.mine.ui.mine.components.MineOrdersCardKt;
import com.ld.acc.mine.ui.mine.components.ProfileComponentsKt;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackComposableContent implements kotlin.jvm.functions.Function2 {
    @Override
    public final java.lang.Object invoke(java.lang.Object object, java.lang.Object object2) {
        // The variant fixes the destination for the life of the instance. Codes 0 through 28 each
        // map to one function, and any other value, whether negative or above 28, falls through to
        // the user-info card preview.
        switch (this.variant) {
            // Codes 0 to 3 go to the feedback history screen's status-text and history-item
            // previews.
            case 0:
            // object2 must be a non-null Integer: a null throws NullPointerException on unboxing,
            // and any other type throws ClassCastException.
            return FeedbackHistoryScreenKt.callStatusTextPreviewResolved(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 1:
            return FeedbackHistoryScreenKt.callStatusTextPreviewReplied(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 2:
            return FeedbackHistoryScreenKt.callFeedbackHistoryItemPreviewResolved(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 3:
            return FeedbackHistoryScreenKt.callFeedbackHistoryItemPreviewRepliedUnread(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            // Codes 4 through 22 all forward to feedback form previews in FeedbackScreenKt and
            // differ only in the function called.
            case 4:
            return FeedbackScreenKt.previewSelectedAppCardContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 5:
            return FeedbackScreenKt.previewFormStageMissingGameWithAppContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 6:
            return FeedbackScreenKt.previewMissingGameDescription(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 7:
            return FeedbackScreenKt.previewBottomSubmitSectionContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 8:
            return FeedbackScreenKt.previewTypeSelectionContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 9:
            return FeedbackScreenKt.previewContactSectionContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 10:
            return FeedbackScreenKt.previewSubmitButtonNormalContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 11:
            return FeedbackScreenKt.previewBottomSubmitSectionSubmittingContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 12:
            return FeedbackScreenKt.previewSubTypeChipStyle2(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 13:
            return FeedbackScreenKt.previewSubmitButtonSubmittingContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 14:
            return FeedbackScreenKt.previewFormStageMissingGame(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 15:
            return FeedbackScreenKt.previewAccelerationDescription(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 16:
            return FeedbackScreenKt.previewAccelerationStage(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 17:
            return FeedbackScreenKt.previewAppLogSectionUncheckedContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 18:
            return FeedbackScreenKt.previewAppLogSectionCheckedContent(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 19:
            return FeedbackScreenKt.previewSuccessStage(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 20:
            return FeedbackScreenKt.previewTypeChipStyle1(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 21:
            return FeedbackScreenKt.previewStandardDescriptionOther(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 22:
            return FeedbackScreenKt.previewMissingGameDescriptionWithApp(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            // Codes 23 to 25 target the installed-app selection screen's search bar and list-item
            // previews.
            case 23:
            return SelectInstalledAppScreenKt.invokePreviewSearchTopBar(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 24:
            return SelectInstalledAppScreenKt.invokePreviewAppListItem(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 25:
            return SelectInstalledAppScreenKt.invokePreviewAppListItemSelected(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            // Codes 26 to 28 and the default reach mine-screen and profile components outside this
            // package, through the imports above.
            case 26:
            return MineScreenKt.mineScreenPreviewRestart(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 27:
            return MineOrdersCardKt.recomposeMineOrdersCardPreview(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 28:
            return ProfileComponentsKt.callMenuItemDivider(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            default:
            return ProfileComponentsKt.callUserInfoCardPreview(this.argument, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());
        }
    }

    /**
     * Stores the argument, which is forwarded unchanged as the first parameter of every target,
     * and the variant, which selects the branch. Neither is validated, so an unknown variant
     * silently takes the default branch.
     */
    public FeedbackComposableContent(int argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    /**
     * Passed as the first argument to whichever function is chosen, and never read or altered here
     * otherwise.
     */
    public final int argument;
    public final int variant;
}
