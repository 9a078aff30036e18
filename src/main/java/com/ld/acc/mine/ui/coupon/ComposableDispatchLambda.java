/*
 * Stores three objects, two int flag words and a kind selector. When called with a Composer and an
 * int, it forwards them to one of twenty-four composable targets chosen by kind. The targets cover
 * coupon, feedback, message, order, asset, VIP, space, loading, background, download and video UI
 * across several packages, so this one class serves all of them. Each case casts the stored
 * objects back to the types its target expects, in that target's own argument order. Each case
 * then passes changedBits and defaultBits unchanged, followed by the caller's Composer and changed
 * value. The four constructors differ only in parameter order and in how kind is supplied, and
 * each sets every final field.
 */
package com.ld.acc.mine.ui.coupon;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.core.data.module.Coupon;
import com.ld.acc.core.data.module.FeedbackRecord;
import com.ld.acc.core.data.module.Message;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.privacy.PrivacyAgreementManager;
import com.ld.acc.mine.ui.feedback.FeedbackHistoryScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackType;
import com.ld.acc.mine.ui.feedback.SelectInstalledAppScreenKt;
import com.ld.acc.mine.ui.feedback.SelectInstalledAppViewModel;
import com.ld.acc.mine.ui.message.MessageScreenKt;
import com.ld.acc.mine.ui.mine.MineOrderEntry;
import com.ld.acc.mine.ui.mine.components.MineOrdersCardKt;
import com.ld.acc.mine.ui.myassets.AssetStatus;
import com.ld.acc.mine.ui.myassets.MyAssetsScreenKt;
import com.ld.acc.mine.ui.myorders.MyOrdersScreenKt;
import com.ld.acc.mine.ui.myorders.MyOrdersViewModel;
import com.ld.acc.mine.ui.redeem.RedeemHistoryScreenKt;
import com.ld.acc.mine.ui.redeem.RedeemHistoryViewModel;
import com.ld.acc.mine.ui.vip.VipScreenKt;
import com.ld.acc.mine.ui.vip.VipViewModel;
import com.ld.acc.space.ui.boost.components.AcceleratedContentKt;
import com.ld.acc.space.ui.space.SpaceScreenWithTabsKt;
import com.ld.acc.space.ui.space.SpaceViewModule;
import com.ld.acc.space.ui.space.VASpaceScreenKt;
import com.ld.acc.space.ui.space.VASpaceViewModel;
import com.ld.acc.ui.component.BackgroundKt;
import com.ld.acc.ui.component.progressive.ProgressiveRenderKt;
import com.ld.acc.ui.loading.LoadingAnimationType;
import com.ld.acc.ui.loading.LoadingDialogKt;
import com.ld.acc.ui.theme.GradientColors;
import com.ld.acctor.ui.LdAppKt;
import com.ld.ldownload.ui.DownloadButtonKt;
import com.ld.ldownload.ui.LayoutConfig;
import com.ld.video.component.LazyColumnVideoManagerKt;
import com.ld.video.component.LazyColumnVideoManagerState;
import com.ld.video.component.MediaContentKt;
import com.ld.video.component.VideoAutoPlayStrategy;
import com.ld.video.component.VideoPreviewKt;
import com.ld.video.model.MediaItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.collections.immutable.ImmutableList;

public final class ComposableDispatchLambda
implements Function2 {
    /**
     * Usually carries the Modifier, since cases 0 to 15, 18 to 20, 22 and the default all cast it
     * to Modifier. The exceptions are case 16, which passes it uncast as Object, case 17, which
     * casts it to LoadingAnimationType, and case 21, which casts it to LazyListState.
     */
    public final Object secondArg;
    /**
     * Holds the main data item or view model, and its cast depends on kind. For example, case 0
     * expects a Coupon, case 1 a CouponViewModel, case 12 an Integer, case 16 an ImmutableList and
     * case 18 a String.
     */
    public final Object firstArg;
    /**
     * Mostly holds a callback of type Function0, Function1, Function2 or Function3, but some cases
     * read a plain value from it. Cases 1, 9 and 10 read a String. Cases 5, 11, 13 and 14 read a
     * view model. Case 18 reads a LoadingAnimationType, case 19 a NetworkStateManager, case 21 a
     * VideoAutoPlayStrategy and case 22 a ContentScale.
     */
    public final Object thirdArg;
    // Selects which composable this lambda restarts.
    public final int kind;
    /**
     * Passed unchanged to every target right after changedBits. Both are plain ints, so swapping
     * them at construction compiles but hands each target the wrong flags.
     */
    public final int defaultBits;
    /**
     * Passed to every target just before defaultBits. It is separate from the changed int that
     * invoke receives, which always goes last after the Composer.
     */
    public final int changedBits;

    /**
     * Interleaves ints and objects in the order changedBits, first, defaultBits, second, kind,
     * third. It is the only constructor that takes secondArg as Object rather than Modifier, so
     * cases 16, 17 and 21 can hold a non-Modifier value in that slot through it.
     */
    public ComposableDispatchLambda(int changedBits, Object first, int defaultBits, Object second, int kind, Object third) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every branch unboxes changedArg through an Integer cast, so a null or non-Integer value
        // fails before the target runs. Any kind outside 0 to 22, including negatives, lands on
        // the video-list default.
        switch (this.kind) {
            default: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // The default passes firstArg, then thirdArg, then secondArg as the Modifier, so
                // the stored slot order is not the call order here.
                return VideoPreviewKt.recomposeVideoListExample((List)this.firstArg, (Function2)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 22: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return MediaContentKt.recomposeVideoCover((MediaItem)this.firstArg, (ContentScale)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 21: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // This is the only case that reads a LazyListState from secondArg. It therefore
                // has to be built with the constructor that takes an Object second, not one whose
                // parameter is typed Modifier.
                return LazyColumnVideoManagerKt.runLifecycleManager((LazyColumnVideoManagerState)this.firstArg, (LazyListState)this.secondArg, (VideoAutoPlayStrategy)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 20: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return DownloadButtonKt.downloadProgressBar((LayoutConfig)this.firstArg, (Function0)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 19: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return LdAppKt.invokePrivacyAgreementWaitingScreen((PrivacyAgreementManager)this.firstArg, (NetworkStateManager)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 18: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // Cases 17 and 18 both call into LoadingDialogKt but swap the roles of two slots.
                // Case 18 reads the animation type from thirdArg and a Modifier from secondArg.
                // Case 17 reads the animation type from secondArg and a Function0 from thirdArg.
                return LoadingDialogKt.invokeLoadingContent((String)this.firstArg, (LoadingAnimationType)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 17: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return LoadingDialogKt.invokeLoadingDialogContent((String)this.firstArg, (LoadingAnimationType)this.secondArg, (Function0)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 16: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // secondArg goes through uncast, so any object is accepted in that slot. Only
                // firstArg and thirdArg are checked by casts in this branch.
                return ProgressiveRenderKt.rerunProgressiveRenderHost((ImmutableList)this.firstArg, this.secondArg, (Function3)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 15: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return BackgroundKt.recomposeGradientBackground((Modifier)this.secondArg, (GradientColors)this.firstArg, (Function2)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 14: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // Cases 13 and 14 share one shape: the Modifier first, then a screen view model
                // from firstArg, then a GameServiceSelectionViewModel from thirdArg.
                return VASpaceScreenKt.recomposeVASpaceScreen((Modifier)this.secondArg, (VASpaceViewModel)this.firstArg, (GameServiceSelectionViewModel)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 13: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return SpaceScreenWithTabsKt.invokeSpaceScreenWithTabs((Modifier)this.secondArg, (SpaceViewModule)this.firstArg, (GameServiceSelectionViewModel)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 12: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // This is the only target that takes the callback first and an Integer second. The
                // dedicated constructor below fixes kind to 12 and fills these slots.
                return AcceleratedContentKt.openGameButton((Function0)this.thirdArg, (Integer)this.firstArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 11: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return VipScreenKt.recomposeVipScreen((String)this.firstArg, (Modifier)this.secondArg, (VipViewModel)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 10: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // Cases 1, 9 and 10 share one shape: the Modifier first, then a view model from
                // firstArg, then a String from thirdArg.
                return RedeemHistoryScreenKt.redeemHistoryScreen((Modifier)this.secondArg, (RedeemHistoryViewModel)this.firstArg, (String)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 9: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return MyOrdersScreenKt.invokeMyOrdersScreen((Modifier)this.secondArg, (MyOrdersViewModel)this.firstArg, (String)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 8: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return MyAssetsScreenKt.invokeAssetStatusFilterRow((AssetStatus)this.firstArg, (Function1)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 7: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return MineOrdersCardKt.recomposeMineOrderEntryItem((MineOrderEntry)this.firstArg, (Function0)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 6: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return MessageScreenKt.recomposeMessageItem((Message)this.firstArg, (Function0)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 5: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return SelectInstalledAppScreenKt.invokeSelectInstalledAppScreen((Modifier)this.secondArg, (String)this.firstArg, (SelectInstalledAppViewModel)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 4: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return FeedbackScreenKt.typeSelectionSectionContent((FeedbackType)this.firstArg, (Function1)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 3: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return FeedbackScreenKt.contactSection((String)this.firstArg, (Function1)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return FeedbackHistoryScreenKt.callFeedbackHistoryItem((FeedbackRecord)this.firstArg, (Function0)this.thirdArg, (Modifier)this.secondArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return CouponRecordScreenKt.invokeCouponRecordScreen((Modifier)this.secondArg, (CouponViewModel)this.firstArg, (String)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
            case 0: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // Case 0 passes the Modifier before the callback, whereas the item cases 2, 6 and
                // 7 pass the callback before the Modifier.
                return CouponComponentKt.couponCardContent((Coupon)this.firstArg, (Modifier)this.secondArg, (Function0)this.thirdArg, this.changedBits, this.defaultBits, composer, changed);
            }
        }
    }

    /**
     * A shortcut for case 12, with kind fixed so invoke always reaches
     * AcceleratedContentKt.openGameButton. The Integer is stored boxed and only cast, never
     * unboxed here, so a null reaches the target unchanged.
     */
    public ComposableDispatchLambda(Function0 function0, Integer first, Modifier modifier, int changedBits, int defaultBits) {
        this.kind = 12;
        this.thirdArg = function0;
        this.firstArg = first;
        this.secondArg = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Takes the data, then a callback or value, then the Modifier, and kind last. kind is not
     * checked against the argument types, so a mismatch only shows up as a ClassCastException
     * inside invoke.
     */
    public ComposableDispatchLambda(Object first, Object third, Modifier modifier, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.thirdArg = third;
        this.secondArg = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Takes the Modifier first, matching the order of targets such as cases 1, 5, 9, 10, 13 and
     * 14. As with the other constructors, a wrong kind for the stored types fails only when invoke
     * casts.
     */
    public ComposableDispatchLambda(Modifier modifier, Object first, Object third, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.secondArg = modifier;
        this.firstArg = first;
        this.thirdArg = third;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }
}
