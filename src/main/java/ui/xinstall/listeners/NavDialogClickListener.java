/*
 * Click listener that holds one target and, on click, casts it by kind. It passes the target with
 * the clicked view to a dialog, navigation or date-picker handler, or calls cancel on it.
 */
package ui.xinstall.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.ld.xinstall.ui.XInstallActivity;

import io.sentry.android.core.v0_2;

public final class NavDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 expect a Dialog, a NavDirections and a MaterialDatePicker. Any other kind
        // casts the target to v0_2 and calls cancel without the view. A target of the wrong type
        // throws ClassCastException on click.
        switch (this.kind) {
            case 0:
                XInstallActivity.dismissDialog((Dialog) this.target, view);
                return;
            case 1:
                Navigation.c((NavDirections) this.target, view);
                return;
            case 2:
                MaterialDatePicker.a((MaterialDatePicker) this.target, view);
                return;
            default:
                ((v0_2) this.target).cancel();
                return;
        }
    }
}
