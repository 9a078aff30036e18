/*
 * Provides single-argument callbacks for the feedback history, detail, form and installed-app
 * selection screens, chosen only by an integer variant. No other state is captured, so two
 * instances with the same variant behave identically. On invoke, the argument is cast to the type
 * the selected target expects, a FeedbackRecord, String, FeedbackComment, AppInfo, FeedbackType or
 * AccelerationSubType, and the target's result is returned.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackDispatchFunction1 implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object object) {
        // Codes 0 to 28 each select one target, and anything else falls to the default. The caller
        // must pass an argument of the matching type: a mismatched one throws ClassCastException
        // at the cast, while a null passes the cast and reaches the target as is.
        switch (this.variant) {
            // Codes 0 and 1 reach handlers held in singleton classes: a record selection on the
            // history screen and a query change on the app search bar.
            case 0:
            return ComposableSingletons$FeedbackHistoryScreenKt$3.onRecordSelected((com.ld.acc.core.data.module.FeedbackRecord) object);
            case 1:
            return ComposableSingletons$SelectInstalledAppScreenKt$4.onQueryChange((java.lang.String) object);
            // Codes 2 to 4 pass a FeedbackComment, an AppInfo and a FeedbackRecord to helpers in
            // the detail, selection and history screens.
            case 2:
            return FeedbackDetailScreenKt$FeedbackDetailContent$3$2.commentKey((com.ld.acc.core.data.module.FeedbackComment) object);
            case 3:
            return SelectInstalledAppScreenKt$SelectInstalledAppScreen$3.packageNameOf((com.ld.acc.core.util.AppScanUtils.AppInfo) object);
            case 4:
            return FeedbackHistoryScreenKt.callFeedbackRecordKey((com.ld.acc.core.data.module.FeedbackRecord) object);
            // Codes 5 through 27 and the default all target FeedbackScreenKt. They differ only in
            // which function receives the argument and whether it is cast to String, FeedbackType
            // or AccelerationSubType.
            case 5:
            return FeedbackScreenKt.previewMissingGameDescriptionText((java.lang.String) object);
            case 6:
            return FeedbackScreenKt.previewMissingGameWithAppStage((FeedbackType) object);
            case 7:
            return FeedbackScreenKt.previewTypeSelectionCallback((FeedbackType) object);
            case 8:
            return FeedbackScreenKt.previewContactSectionTextCallback((java.lang.String) object);
            case 9:
            return FeedbackScreenKt.previewFormStageMissingGameWithApp((AccelerationSubType) object);
            case 10:
            return FeedbackScreenKt.onAppNameChanged((java.lang.String) object);
            case 11:
            return FeedbackScreenKt.previewMissingGameStage((FeedbackType) object);
            case 12:
            return FeedbackScreenKt.previewFormStageMissingGameTypeCallback((AccelerationSubType) object);
            case 13:
            return FeedbackScreenKt.previewFormStageMissingGameText((java.lang.String) object);
            case 14:
            return FeedbackScreenKt.previewFormStageMissingGameTextCallback((java.lang.String) object);
            case 15:
            return FeedbackScreenKt.previewFormStageMissingGameWithAppTextCallback((java.lang.String) object);
            // Codes 16 and 17 share names with composable previews called from
            // FeedbackComposableContent, but the single String or AccelerationSubType parameter
            // selects a different overload.
            case 16:
            return FeedbackScreenKt.previewFormStageMissingGame((java.lang.String) object);
            case 17:
            return FeedbackScreenKt.previewAccelerationDescription((AccelerationSubType) object);
            case 18:
            return FeedbackScreenKt.previewAccelerationDescriptionTextCallback((java.lang.String) object);
            case 19:
            return FeedbackScreenKt.onDescriptionChanged((java.lang.String) object);
            case 20:
            return FeedbackScreenKt.previewFormStageAccelerationTypeCallback((FeedbackType) object);
            case 21:
            return FeedbackScreenKt.previewAccelerationSubTypeStage((AccelerationSubType) object);
            case 22:
            return FeedbackScreenKt.previewFormStageAccelerationTextSecondCallback((java.lang.String) object);
            case 23:
            return FeedbackScreenKt.previewFormStageAcceleration((java.lang.String) object);
            case 24:
            return FeedbackScreenKt.previewFormStageAccelerationTextCallback((java.lang.String) object);
            case 25:
            return FeedbackScreenKt.previewFormStageMissingGameWithAppTextSecondCallback((java.lang.String) object);
            case 26:
            return FeedbackScreenKt.previewStandardDescriptionOtherTextCallback((java.lang.String) object);
            case 27:
            return FeedbackScreenKt.previewStandardDescriptionOtherSecondCallback((java.lang.String) object);
            default:
            return FeedbackScreenKt.previewMissingGameDescriptionWithAppTextCallback((java.lang.String) object);
        }
    }

    /**
     * Only the variant is stored. A value outside 0 to 28 is not rejected and selects the default
     * branch.
     */
    public FeedbackDispatchFunction1(int variant) {
        this.variant = variant;
    }

    public final int variant;
}
