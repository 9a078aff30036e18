/*
 * Zero-argument function that stores two objects and a boolean. When invoked, it returns the
 * result of one of four static handlers chosen by kind, passing the flag and both objects. The
 * typed constructor fixes kind at 1. The general constructor accepts any kind with untyped
 * objects, so each caller must pair a kind with objects of the types its case casts to.
 */
package ui.xinstall.listeners;

import android.content.Context;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.google.accompanist.permissions.MultiplePermissionsState;
import com.ld.acc.base.ui.dialog.VersionUpdateDialogKt;
import com.ld.acc.space.ui.space.VASpaceScreenKt;
import com.ld.ldownload.IApkDownloadTask;
import com.ld.xinstall.ui.XInstallActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PermissionFunction0 implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * Typed constructor: kind is set to 1, so invoke reaches the NavControllerNavigatorState
     * branch.
     */
    public PermissionFunction0(NavController.NavControllerNavigatorState first, NavBackStackEntry second, boolean flag) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Argument order differs by case. Case 0 passes the flag, the activity and the permission
        // list. Case 1 passes the state, the entry and then the flag. Case 2 and the default pass
        // the flag first, then first and second.
        switch (this.kind) {
            case 0:
                XInstallActivity activity = (XInstallActivity) this.first;
                List requestedPermissions = (List) this.second;
                return XInstallActivity.onStoragePermissionDialogConfirm(this.flag, activity, requestedPermissions);
            case 1:
                return NavController.NavControllerNavigatorState.b((NavController.NavControllerNavigatorState) this.first, (NavBackStackEntry) this.second, this.flag);
            case 2:
                return VersionUpdateDialogKt.onUpdateButtonClick(this.flag, (IApkDownloadTask) this.first, (Context) this.second);
            default:
                return VASpaceScreenKt.openSettingsOrRequestPermissions(this.flag, (Context) this.first, (MultiplePermissionsState) this.second);
        }
    }

    /**
     * General constructor. Kind 1 here still casts first and second to the navigator types, and
     * any kind above 2 or below 0 reaches the settings-or-permissions branch.
     */
    public PermissionFunction0(boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }
}
