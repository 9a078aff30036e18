/*
 * Restarts one of thirty composables when Compose replays a scope; they are spread over the
 * profile, assets, orders, nickname, real-name, boost, space and background packages. Each
 * instance captures two ints: variant picks the target, and component is forwarded untouched.
 * invoke casts the Composer and unboxes the changed int before branching. It then passes
 * component, the Composer and that int in the same order to every target and returns the target's
 * result. Instances share no state.
 */
package com.ld.acc.mine.ui.mine.components;

import androidx.compose.runtime.Composer;

import com.ld.acc.mine.ui.myassets.MyAssetsComponentsKt;
import com.ld.acc.mine.ui.myassets.MyAssetsScreenKt;
import com.ld.acc.mine.ui.myorders.MyOrdersComponentsKt;
import com.ld.acc.mine.ui.myorders.MyOrdersScreenKt;
import com.ld.acc.mine.ui.nickname.NickNameScreenKt;
import com.ld.acc.mine.ui.profile.AvatarSelectionBottomSheetKt;
import com.ld.acc.mine.ui.profile.ProfileScreenKt;
import com.ld.acc.mine.ui.realnameauth.RealNameAuthScreenKt;
import com.ld.acc.space.ui.boost.components.AcceleratedContentKt;
import com.ld.acc.space.ui.boost.components.AcceleratingContentKt;
import com.ld.acc.space.ui.boost.components.BoostComponentsKt;
import com.ld.acc.space.ui.boost.components.PermissionOptimizationDialogKt;
import com.ld.acc.space.ui.boost.components.ReportContentKt;
import com.ld.acc.space.ui.boost.components.ServerSelectorBottomSheetKt;
import com.ld.acc.space.ui.boost.components.VpnAllowDialogKt;
import com.ld.acc.space.ui.space.PromotedComponentsKt;
import com.ld.acc.ui.component.BackgroundKt;

import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by many parameterless composables; {@code variant} selects the target.
 */
public final class ScreenComponentComposable implements Function2 {
    /**
     * invoke reads this once; 0 to 28 name explicit targets, and every other value, including
     * negatives, falls to the background composable.
     */
    public final int variant;
    /**
     * This is forwarded as the first argument of every target and is not read or checked here.
     */
    public final int component;

    /**
     * Both parameters are ints with component first, so swapping them still compiles but silently
     * picks a different target.
     */
    public ScreenComponentComposable(int component, int variant) {
        this.variant = variant;
        this.component = component;
    }

    /**
     * The casts run before the switch, so a non-Composer first argument or a null or non-Integer
     * second argument throws for every variant, default included.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (variant) {
            // Cases 0 to 7 call ProfileComponentsKt helpers; a new case must accept an int, a
            // Composer and an int, in that order, to fit the shared call shape.
            case 0:
                return ProfileComponentsKt.basePopupWindowListener(this.component, composer, intValue);
            case 1:
                return ProfileComponentsKt.dismissSettingsListLanguageDialog(this.component, composer, intValue);
            case 2:
                return ProfileComponentsKt.hideSettingsSystemPreviewDialog(this.component, composer, intValue);
            case 3:
                return ProfileComponentsKt.invokeProfileContentFeedbackClick(this.component, composer, intValue);
            case 4:
                return ProfileComponentsKt.invokeSettingsItemDescriptionText(this.component, composer, intValue);
            case 5:
                return ProfileComponentsKt.invokeSettingsItemSystemState(this.component, composer, intValue);
            case 6:
                return ProfileComponentsKt.invokeSettingsListBluetoothCheckLayout(this.component, composer, intValue);
            case 7:
                return ProfileComponentsKt.invokeSettingsListMindPilot(this.component, composer, intValue);
            // Cases 8 to 16 go to the mine module's assets, orders, nickname, profile and
            // real-name files; 15 and 16 both call into RealNameAuthScreenKt.
            case 8:
                return MyAssetsComponentsKt.invokeUpdateProfileAppBar(this.component, composer, intValue);
            case 9:
                return MyAssetsScreenKt.runOnCopyClick(this.component, composer, intValue);
            case 10:
                return MyOrdersComponentsKt.setupToolsInstallationVerification(this.component, composer, intValue);
            case 11:
                return MyOrdersScreenKt.simulateDeviceConnectionResult(this.component, composer, intValue);
            case 12:
                return NickNameScreenKt.reportContentPreviewAdapter(this.component, composer, intValue);
            case 13:
                return AvatarSelectionBottomSheetKt.recomposeAvatarSelectionBottomSheet(this.component, composer, intValue);
            case 14:
                return ProfileScreenKt.recomposeProfileScreen(this.component, composer, intValue);
            case 15:
                return RealNameAuthScreenKt.recomposeRealNameAuthScreen(this.component, composer, intValue);
            case 16:
                return RealNameAuthScreenKt.recomposeRealNameAuthContent(this.component, composer, intValue);
            // Cases 17 to 26 call the boost component files, and 17 to 22 alternate between a
            // content function and its preview form.
            case 17:
                return AcceleratedContentKt.recomposeAcceleratedContent(this.component, composer, intValue);
            case 18:
                return AcceleratedContentKt.recomposeAcceleratedContentPreview(this.component, composer, intValue);
            case 19:
                return AcceleratingContentKt.recomposeAcceleratingContent(this.component, composer, intValue);
            case 20:
                return AcceleratingContentKt.recomposeAcceleratingContentPreview(this.component, composer, intValue);
            case 21:
                return BoostComponentsKt.recomposeBoostComponent(this.component, composer, intValue);
            case 22:
                return BoostComponentsKt.recomposeBoostComponentPreview(this.component, composer, intValue);
            case 23:
                return PermissionOptimizationDialogKt.recomposePermissionOptimizationDialog(this.component, composer, intValue);
            case 24:
                return ReportContentKt.recomposeReportContent(this.component, composer, intValue);
            case 25:
                return ServerSelectorBottomSheetKt.recomposeServerSelectorBottomSheet(this.component, composer, intValue);
            case 26:
                return VpnAllowDialogKt.recomposeVpnAllowDialog(this.component, composer, intValue);
            // 27 and 28 call the promoted component and its preview form in the space package.
            case 27:
                return PromotedComponentsKt.recomposePromotedComponent(this.component, composer, intValue);
            case 28:
                return PromotedComponentsKt.recomposePromotedComponentPreview(this.component, composer, intValue);
            // Variant 29 and every value outside 0 to 28 reach this branch, so a variant added
            // without its own case lands here instead of failing.
            default:
                return BackgroundKt.recomposeBackground(this.component, composer, intValue);
        }
    }
}
