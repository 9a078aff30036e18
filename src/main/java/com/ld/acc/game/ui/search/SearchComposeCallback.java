/*
 * Dispatches a Compose (composer, flags) call to one of thirty preview helpers, chosen by kind.
 * The helpers cover the search, shop, web, about, bind-phone, migration-tips, common-problem,
 * coupon, debug and feedback screens. The stored changed value is passed through unchanged as the
 * first argument. The untyped composer is cast to Composer, and flags is unboxed from a Number to
 * an int. kind is fixed at construction and read on every invoke, so one instance always reruns
 * the same preview.
 */
package com.ld.acc.game.ui.search;

import androidx.compose.runtime.Composer;

import com.ld.acc.game.ui.shop.ShopScreenKt;
import com.ld.acc.game.ui.web.WebScreenKt;
import com.ld.acc.mine.ui.about.AboutScreenKt;
import com.ld.acc.mine.ui.bindphone.BindPhoneScreenKt;
import com.ld.acc.mine.ui.bindphone.QukebaMigrationTipsDialogKt;
import com.ld.acc.mine.ui.commonproblem.CommonProblemScreenKt;
import com.ld.acc.mine.ui.coupon.CouponComponentKt;
import com.ld.acc.mine.ui.debug.DebugScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackDetailScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackHistoryScreenKt;

import kotlin.jvm.functions.Function2;

public final class SearchComposeCallback
implements Function2 {
    public final int kind;
    public final int changed;

    /**
     * The parameters come in the order (changed, kind), though the fields are set kind first. For
     * example, new SearchComposeCallback(1, 4) reruns the search feedback-hint preview with
     * changed 1.
     */
    public SearchComposeCallback(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    /**
     * The casts throw ClassCastException unless composer is a Composer and flags is a Number, and
     * a null flags throws NullPointerException at intValue. Either way, no preview runs.
     */
    public final Object invoke(Object composer, Object flags) {
        // kind selects the preview to recompose
        switch (this.kind) {
            // The default branch covers kind 29 and any value outside 0 to 28, including
            // negatives, and runs the feedback history screen preview.
            default: {
                return FeedbackHistoryScreenKt.callFeedbackHistoryScreenPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            // Kinds 19 to 28 reach the feedback detail and history previews. Renumbering any case
            // changes which preview existing callers get for that kind, so a new preview needs a
            // new number rather than a shifted one.
            case 28: {
                return FeedbackHistoryScreenKt.callFeedbackHistoryItemPreviewUnreplied(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 27: {
                return FeedbackHistoryScreenKt.callStatusTextPreviewUnreplied(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 26: {
                return FeedbackDetailScreenKt.invokeFeedbackImageListManyPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 25: {
                return FeedbackDetailScreenKt.invokeResolveButtonUnresolvedPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 24: {
                return FeedbackDetailScreenKt.invokeReplyCommentItemPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 23: {
                return FeedbackDetailScreenKt.invokeUserFeedbackCardWithManyImagesPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 22: {
                return FeedbackDetailScreenKt.invokeFeedbackImageListPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 21: {
                return FeedbackDetailScreenKt.invokeUserFeedbackCardNoImagePreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 20: {
                return FeedbackDetailScreenKt.invokeResolveButtonResolvedPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 19: {
                return FeedbackDetailScreenKt.invokeUserFeedbackCardPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 18: {
                return DebugScreenKt.debugScreenPreviewRecompose(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 17: {
                return CouponComponentKt.couponCardPreviewContent(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 16: {
                return CommonProblemScreenKt.invokeEmptyContentPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 15: {
                return CommonProblemScreenKt.invokeScreenPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 14: {
                return QukebaMigrationTipsDialogKt.invokePreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            // Kinds 10 to 13 rerun the four bind-phone family previews, and 14 reruns the
            // migration tips dialog preview.
            case 13: {
                return BindPhoneScreenKt.rerunBindPhoneScreenPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 12: {
                return BindPhoneScreenKt.rerunDeleteAccountScreenPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 11: {
                return BindPhoneScreenKt.rerunModifyPhoneScreenPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 10: {
                return BindPhoneScreenKt.rerunUnbindPhoneScreenPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 9: {
                return AboutScreenKt.previewAboutScreen(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            // Kinds 5 to 9 reach the shop, the three web variants and the about screen previews,
            // all outside the search package.
            case 8: {
                return WebScreenKt.updateWebScreenPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 7: {
                return WebScreenKt.updateWebScreenWithTransparentPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 6: {
                return WebScreenKt.updateWebScreenWithCustomColorsPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 5: {
                return ShopScreenKt.recomposeShopScreenPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 4: {
                return SearchScreenKt.recomposeSearchFeedbackHintPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 3: {
                return SearchScreenKt.recomposeSearchEmptyStatePreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 2: {
                return SearchScreenKt.recomposeSearchTopBarPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            case 1: {
                return SearchScreenKt.recomposeHistoryChipPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
            }
            // Kind 0 falls out of the switch to the loading top-bar preview. Kinds 1 to 4 cover
            // the remaining search screen previews.
            case 0: 
        }
        return SearchScreenKt.recomposeSearchTopBarLoadingPreview(this.changed, (Composer) composer, ((Number) flags).intValue());
    }
}
