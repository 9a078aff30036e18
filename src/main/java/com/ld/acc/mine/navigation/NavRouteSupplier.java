/*
 * Packs many zero-argument suppliers into one Function0 type. Each instance stores a kind number
 * at construction, and invoke() dispatches on it to a single static call, returning that call's
 * result unchanged. Most kinds produce a serializer for a navigation route. Others return default
 * theme, skeleton or lifecycle values from other modules. The mapping from number to call is fixed
 * in the switch, so whoever creates an instance must pass the number of the body it wants.
 */
package com.ld.acc.mine.navigation;

import com.ld.acc.mine.ui.bindphone.QukebaMigrationTipsDialogKt;
import com.ld.acc.mine.ui.setting.DeveloperSettingsCardKt;
import com.ld.acc.space.navigation.SelectUnimportedGameRoute;
import com.ld.acc.space.navigation.SpaceRoute;
import com.ld.acc.ui.component.skeleton.SkeletonKt;
import com.ld.acc.ui.theme.BackgroundKt;
import com.ld.acc.ui.theme.GradientKt;
import com.ld.acc.ui.theme.ThemeKt;
import com.ld.acc.ui.theme.TintKt;
import com.ld.acc.ui.theme.TypeKt;
import com.ld.acc.ui.utils.LifecycleUtilsKt;
import com.ld.acctor.navigation.AppNavHostKt;
import com.ld.acctor.navigation.EmptyRoute;
import com.ld.acctor.navigation.HomeRoute;

import kotlin.jvm.functions.Function0;

public final class NavRouteSupplier implements Function0 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int kind;

    /**
     * Accepts any int without checking. A number outside 0 to 28 is not rejected here; it selects
     * the default branch when invoke() runs.
     */
    public NavRouteSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // No state besides kind is read, so invoking the same instance twice repeats the same
        // static call; for example, kind 6 always calls MyAssetsRoute.createSerializer().
        switch (this.kind) {
            case 0:
                return DebugRoute.createSerializer();
            case 1:
                return DeleteAccountAgreementRoute.createSerializer();
            case 2:
                return FeedbackHistoryRoute.createSerializer();
            case 3:
                return MessageRoute.createSerializer();
            case 4:
                return MineGameRoute.createSerializer();
            case 5:
                return MineRoute.createSerializer();
            case 6:
                return MyAssetsRoute.createSerializer();
            case 7:
                return NickNameRoute.createSerializer();
            case 8:
                return ProfileRoute.createSerializer();
            case 9:
                return RealNameAuthRoute.createSerializer();
            // Kinds 10 to 12 call createObjectSerializer rather than createSerializer, so renaming
            // either method in those route types means updating the matching case here.
            case 10:
                return RedeemCodeRoute.createObjectSerializer();
            case 11:
                return RedeemHistoryRoute.createObjectSerializer();
            case 12:
                return SettingRoute.createObjectSerializer();
            case 13:
                return QukebaMigrationTipsDialogKt.onPreviewConfirm();
            case 14:
                return QukebaMigrationTipsDialogKt.onPreviewCancel();
            case 15:
                return DeveloperSettingsCardKt.createDeveloperSettingsCard();
            case 16:
                return SelectUnimportedGameRoute.createSerializer();
            case 17:
                return SpaceRoute.createSerializer();
            case 18:
                return SkeletonKt.defaultSkeletonStyle();
            case 19:
                return SkeletonKt.defaultSkeletonProgress();
            case 20:
                return SkeletonKt.defaultSkeletonHostState();
            case 21:
                return BackgroundKt.createDefaultBackgroundTheme();
            case 22:
                return GradientKt.createDefaultGradientColors();
            case 23:
                return ThemeKt.getDefaultExtendedColors();
            case 24:
                return TintKt.createDefaultTintTheme();
            case 25:
                return TypeKt.provideDefaultExtendedTypography();
            case 26:
                return LifecycleUtilsKt.newLongState();
            case 27:
                return AppNavHostKt.trackAdActive();
            case 28:
                return EmptyRoute.createSerializer();
            // Catches every value not listed, including negatives and anything above 28. For
            // example, kind 29 and kind -1 both yield HomeRoute.createSerializer() rather than an
            // error.
            default:
                return HomeRoute.createSerializer();
        }
    }
}
