/*
 * Captures every setting of an error dialog with a callback, so it can be shown later against the
 * NavHostController passed to invoke. Its two constructors differ in whether title, message and
 * button are Strings or AnnotatedStrings, and each fixes kind to match. invoke uses kind to cast
 * those three fields back and to call errorDialogWithCallbackAction or
 * errorDialogWithCallbackScreen. The other fields, including the Function3 callback, pass through
 * unchanged.
 */
package com.ld.acctor.navigation;

import androidx.compose.ui.text.AnnotatedString;
import androidx.navigation.NavHostController;

import com.ld.acc.core.navigation.DialogContentGravity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class DialogNavAction implements Function1 {
    public final String dialogTitle;
    public final String dialogMessage;
    public final String positiveLabel;
    public final String negativeLabel;
    public final boolean cancelable;
    public final Function3 action;
    public final boolean dismissOnTouch;
    public final DialogContentGravity gravity;
    /**
     * Set only by the constructor that runs, never by the caller, so it always agrees with the
     * runtime types of title, message and button. That is why the casts in invoke succeed.
     */
    public final int kind;
    // Plain strings for kind 0, AnnotatedString for kind 1.
    public final CharSequence title;
    public final CharSequence message;
    public final CharSequence button;

    /**
     * Parameter order differs from the other constructor: title, message and button sit among the
     * other Strings here. Swapping two String arguments still compiles but puts the wrong text in
     * the dialog.
     */
    public DialogNavAction(String dialogTitle, String dialogMessage, String positiveLabel, String negativeLabel, String title, boolean cancelable, String message, String button, Function3 action, boolean dismissOnTouch, DialogContentGravity gravity) {
        this.kind = 0;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.title = title;
        this.cancelable = cancelable;
        this.message = message;
        this.button = button;
        this.action = action;
        this.dismissOnTouch = dismissOnTouch;
        this.gravity = gravity;
    }

    /**
     * The three AnnotatedString arguments come first here. This signature stays distinct from the
     * String one because their first parameters differ in type.
     */
    public DialogNavAction(AnnotatedString title, AnnotatedString message, AnnotatedString button, String dialogTitle, String dialogMessage, boolean cancelable, String positiveLabel, String negativeLabel, Function3 action, boolean dismissOnTouch, DialogContentGravity gravity) {
        this.kind = 1;
        this.title = title;
        this.message = message;
        this.button = button;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.cancelable = cancelable;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.action = action;
        this.dismissOnTouch = dismissOnTouch;
        this.gravity = gravity;
    }

    @Override
    public final Object invoke(Object target) {
        // Each branch forwards the fields in exactly the order its constructor received them, with
        // the controller added last.
        if (kind == 0) {
            return AppNavigatorImpl.errorDialogWithCallbackAction(dialogTitle, dialogMessage, positiveLabel, negativeLabel, (String) title, cancelable, (String) message, (String) button, action, dismissOnTouch, gravity, (NavHostController) target);
        }
        return AppNavigatorImpl.errorDialogWithCallbackScreen((AnnotatedString) title, (AnnotatedString) message, (AnnotatedString) button, dialogTitle, dialogMessage, cancelable, positiveLabel, negativeLabel, action, dismissOnTouch, gravity, (NavHostController) target);
    }
}
