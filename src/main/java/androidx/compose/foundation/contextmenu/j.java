/*
 * Captures one boolean and one object and, when invoked with no arguments, passes both to one of
 * eight targets chosen by variant, casting the object to that target's type and returning its
 * result. The two constructors store identical fields and differ only in parameter order.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.ui.focus.FocusRequester;

import com.airbnb.lottie.compose.LottieAnimationState;
import com.ld.acc.auth.ui.LoginScreenKt;
import com.ld.acc.auth.ui.LoginViewModel;
import com.ld.acc.core.util.ComposeNotificationPermissionKt;
import com.ld.acc.core.util.NotificationPermissionState;
import com.ld.acc.ui.component.LottieLoadingIndicatorKt;
import com.ld.ldownload.Progress;
import com.ld.ldownload.ui.DownloadButtonKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class j implements Function0 {
    // Selects which lambda body runs.
    public final int variant;
    public final boolean flag;
    /**
     * Cast per branch, for example to Function0 in 0, MutableSharedFlow in 1, FocusRequester in 3
     * and Progress in default.
     */
    public final Object slotC;

    public j(Object value, boolean flag, int variant) {
        this.variant = variant;
        this.slotC = value;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 4 and the default branch take the object before the flag, all others the flag
        // before the object; any variant outside 0 to 6 reaches default and casts slotC to
        // Progress.
        switch (this.variant) {
            case 0:
                return ContextMenuUiKt.d(this.flag, (Function0) this.slotC);
            case 1:
                return BasicTextFieldKt.j(this.flag, (MutableSharedFlow) this.slotC);
            case 2:
                return CoreTextFieldKt.c(this.flag, (LegacyPlatformTextInputServiceAdapter) this.slotC);
            case 3:
                return ExposedDropdownMenuKt.b(this.flag, (FocusRequester) this.slotC);
            case 4:
                return LoginScreenKt.handleLoginAction((LoginViewModel) this.slotC, this.flag);
            case 5:
                return ComposeNotificationPermissionKt.handlePermissionRequest(this.flag, (NotificationPermissionState) this.slotC);
            case 6:
                return LottieLoadingIndicatorKt.evaluateLoadingState(this.flag, (LottieAnimationState) this.slotC);
            default:
                Progress progress = (Progress) this.slotC;
                boolean flag = this.flag;
                return DownloadButtonKt.evaluateDownloadProgress(progress, flag);
        }
    }

    /**
     * Same stored state as the first constructor; only its parameter order differs, so either can
     * build any variant.
     */
    public j(boolean flag, Object value, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.slotC = value;
    }
}
