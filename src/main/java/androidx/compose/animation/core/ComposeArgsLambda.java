/*
 * Packs a composable call and its five arguments into one Function2 object that can be run later
 * with a Composer and an int. A constructor stores the arguments in fields first through fifth,
 * sets changed, and sets kind. invoke switches on kind to pick the target function and casts each
 * field back to that function's parameter type. Each constructor writes its arguments into the
 * fields so that the matching case reads them back in the constructor's parameter order. The
 * kind-2 and kind-7 constructors each use their own layout, and the general constructor serves the
 * other kinds.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.PlayerSurfaceKt;
import androidx.navigation.NavHostController;

import com.ld.acc.base.ui.dialog.VersionUpdateDialogKt;
import com.ld.acc.base.ui.dialog.VersionUpdateInfo;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.NavigationManager;
import com.ld.acc.game.ui.download.DownloadScreenKt;
import com.ld.acc.game.ui.download.DownloadUiState;
import com.ld.acc.mine.ui.mine.VipRefundPhoneInputDialogKt;
import com.ld.acctor.navigation.AppNavHostKt;
import com.ld.ldownload.ApkState;
import com.ld.ldownload.IApkDownloadTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeArgsLambda implements Function2 {
    /**
     * Int passed unchanged as the sixth argument of every target, just ahead of the Composer and
     * the int that invoke receives.
     */
    public final int changed;
    /**
     * Selects the case in invoke: the values 0 to 6 each pick a case, and any other value,
     * including the 7 set by the second constructor, falls to the default navigation-host call.
     */
    public final int kind;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final Object fifth;

    /**
     * Fixes kind 2 and stores the arguments in declaration order, the same order in which case 2
     * reads them back for ComposableLambdaImpl.n.
     */
    public ComposeArgsLambda(ComposableLambdaImpl composableLambdaImpl, Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = 2;
        this.first = composableLambdaImpl;
        this.second = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.fifth = obj4;
        this.changed = i;
    }

    /**
     * Fixes kind 7 and fills the fields out of order, with obj going to second. The default case
     * reads first, fourth, third, fifth and then second, so recomposeMainNavHost receives
     * navHostController, userStateReader, appNavigator, navigationManager and obj.
     */
    public ComposeArgsLambda(NavHostController navHostController, UserStateReader userStateReader, AppNavigator appNavigator, NavigationManager navigationManager, Object obj, int i) {
        this.kind = 7;
        this.first = navHostController;
        this.fourth = userStateReader;
        this.third = appNavigator;
        this.fifth = navigationManager;
        this.second = obj;
        this.changed = i;
    }

    /**
     * General form, where i is the changed value and i2 the kind. Example: arguments a, b, c, d
     * and e land in first, fourth, second, third and fifth. Cases 0, 1 and 3 to 6 read exactly
     * that sequence, so the target gets a, b, c, d, e.
     */
    public ComposeArgsLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.fourth = obj2;
        this.second = obj3;
        this.third = obj4;
        this.fifth = obj5;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to Composer and unboxes obj2 as an Integer. A wrong type throws
        // ClassCastException, a null obj2 throws NullPointerException, and the target's result is
        // returned as is.
        switch (this.kind) {
            case 0:
                return TransitionKt.b((Transition) this.first, (Transition.TransitionAnimationState) this.fourth, this.second, this.third, (FiniteAnimationSpec) this.fifth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ListItemKt.b((Function2) this.first, (Function2) this.fourth, (Function2) this.second, (Function2) this.third, (Function2) this.fifth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                // The only case that reads the fields in declaration order, which matches the
                // first constructor's layout.
                return ComposableLambdaImpl.n((ComposableLambdaImpl) this.first, this.second, this.third, this.fourth, this.fifth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return PlayerSurfaceKt.e((Player) this.first, (Modifier) this.fourth, (Function1) this.second, (Function2) this.third, (Function2) this.fifth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return VersionUpdateDialogKt.renderVersionUpdateContent((VersionUpdateInfo) this.first, (Painter) this.fourth, (Painter) this.second, (IApkDownloadTask) this.third, (ApkState) this.fifth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return DownloadScreenKt.recomposeDownloadTopBar((DownloadUiState) this.first, (PagerState) this.fourth, (CoroutineScope) this.second, (Function0) this.third, (Function0) this.fifth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return VipRefundPhoneInputDialogKt.invokeVipRefundPhoneInputDialog((BoxScope) this.first, (String) this.fourth, (String) this.second, (Function1) this.third, (Function0) this.fifth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AppNavHostKt.recomposeMainNavHost((NavHostController) this.first, (UserStateReader) this.fourth, (AppNavigator) this.third, (NavigationManager) this.fifth, this.second, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
