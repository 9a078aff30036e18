/*
 * Captures the arguments of one call and, when invoked with a Composer and an Integer, calls one
 * of seven targets chosen by variant and returns its result. The Function0, boolean and Modifier
 * have typed fields, so only slotG, slotH and slotI are cast. Every constructor fixes its own
 * variant, one per branch, and takes its parameters in exactly the order that branch passes them
 * on. After the six captured values, each branch passes changed, changedSecond, the Composer and
 * the unboxed Integer.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.state.ToggleableState;

import com.ld.acc.base.ui.dialog.VersionUpdateDialogKt;
import com.ld.acc.mine.ui.deleteaccount.DeleteAccountAgreementScreenKt;
import com.ld.acc.mine.ui.deleteaccount.DeleteAccountAgreementUiState;
import com.ld.acctor.ui.HomeScreenKt;
import com.ld.ldownload.ApkState;
import com.ld.ldownload.IApkDownloadTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class k implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int variant;
    /**
     * Passed seventh in every branch, directly after the six captured values and before
     * changedSecond.
     */
    public final int changed;
    public final int changedSecond;
    /**
     * Passed without a cast, at a position that shifts by branch: sixth in 0, second in 1 and 6,
     * third in 2 and 5, first in 3, fifth in 4.
     */
    public final Function0 slotB;
    /**
     * Passed to every target; its position also varies, from first in variant 6 to sixth in
     * variant 5.
     */
    public final boolean flag;
    /**
     * First argument in most branches: a String in 0 and 4, a ToggleableState in 1, the scope in
     * 2, a DeleteAccountAgreementUiState in 5; in 3 it is the IconButtonColors and in 6 the first
     * Function2.
     */
    public final Object slotG;
    public final Object slotH;
    /**
     * Holds the trailing content lambda in 0, 2 and 3, a MutableInteractionSource in 1 and 6, an
     * ApkState in 4 and the second Function0 in 5.
     */
    public final Object slotI;
    public final Modifier modifier;

    /**
     * Fixes variant 2 and keeps the dropdown scope in slotG, which branch 2 passes explicitly as
     * the first argument of the static ExposedDropdownMenuBoxScope.a.
     */
    public k(ExposedDropdownMenuBoxScope scope, boolean flag, Function0 function0, Modifier modifier, ScrollState scrollState, Function3 content, int changed, int changedSecond) {
        this.variant = 2;
        this.slotG = scope;
        this.flag = flag;
        this.slotB = function0;
        this.modifier = modifier;
        this.slotH = scrollState;
        this.slotI = content;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Unboxing changedObject throws NullPointerException on null before any target runs; since
        // every constructor writes a fixed variant from 0 to 6, no other value reaches this
        // switch.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return ContextMenuUiKt.h((String) this.slotG, this.flag, (ContextMenuColors) this.slotH, this.modifier, (Function3) this.slotI, this.slotB, this.changed, this.changedSecond, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return CheckboxKt.b((ToggleableState) this.slotG, this.slotB, this.modifier, this.flag, (CheckboxColors) this.slotH, (MutableInteractionSource) this.slotI, this.changed, this.changedSecond, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return ExposedDropdownMenuBoxScope.a((ExposedDropdownMenuBoxScope) this.slotG, this.flag, this.slotB, this.modifier, (ScrollState) this.slotH, (Function3) this.slotI, this.changed, this.changedSecond, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return IconButtonKt.d(this.slotB, this.modifier, this.flag, (IconButtonColors) this.slotG, (MutableInteractionSource) this.slotH, (Function2) this.slotI, this.changed, this.changedSecond, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // slotH and slotI carry the download task and its ApkState side by side, and the
                // flag comes before the Function0 and Modifier, the order in which the variant-4
                // constructor takes them.
                return VersionUpdateDialogKt.restartVersionUpdateDialog((String) this.slotG, (IApkDownloadTask) this.slotH, (ApkState) this.slotI, this.flag, this.slotB, this.modifier, this.changed, this.changedSecond, composer, intValue);
            }
            case 5: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Both Function0 values are passed, slotB third and slotI fourth, with the flag
                // last after the Modifier.
                return DeleteAccountAgreementScreenKt.restartDeleteAccountAgreementScreen((DeleteAccountAgreementUiState) this.slotG, (Function1) this.slotH, this.slotB, (Function0) this.slotI, this.modifier, this.flag, this.changed, this.changedSecond, composer, intValue);
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Reached only through the variant-6 constructor; it takes the flag first and the
                // two Function2 values from slotG and slotH.
                return HomeScreenKt.restartHomeItem(this.flag, this.slotB, (Function2) this.slotG, (Function2) this.slotH, this.modifier, (MutableInteractionSource) this.slotI, this.changed, this.changedSecond, composer, intValue);
            }
        }
    }

    public k(ToggleableState state, Function0 function0, Modifier modifier, boolean flag, CheckboxColors colors, MutableInteractionSource interactionSource, int changed, int changedSecond) {
        this.variant = 1;
        this.slotG = state;
        this.slotB = function0;
        this.modifier = modifier;
        this.flag = flag;
        this.slotH = colors;
        this.slotI = interactionSource;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * Fixes variant 5; the first Function0 goes to slotB and the second to slotI, the order in
     * which branch 5 passes them.
     */
    public k(DeleteAccountAgreementUiState uiState, Function1 function1, Function0 function0, Function0 secondFunction0, Modifier modifier, boolean flag, int changed, int changedSecond) {
        this.variant = 5;
        this.slotG = uiState;
        this.slotH = function1;
        this.slotB = function0;
        this.slotI = secondFunction0;
        this.modifier = modifier;
        this.flag = flag;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    public k(String text, IApkDownloadTask downloadTask, ApkState apkState, boolean flag, Function0 function0, Modifier modifier, int changed, int changedSecond) {
        this.variant = 4;
        this.slotG = text;
        this.slotH = downloadTask;
        this.slotI = apkState;
        this.flag = flag;
        this.slotB = function0;
        this.modifier = modifier;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    public k(String text, boolean flag, ContextMenuColors colors, Modifier modifier, Function3 content, Function0 function0, int changed, int changedSecond) {
        this.variant = 0;
        this.slotG = text;
        this.flag = flag;
        this.slotH = colors;
        this.modifier = modifier;
        this.slotI = content;
        this.slotB = function0;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    public k(Function0 function0, Modifier modifier, boolean flag, IconButtonColors colors, MutableInteractionSource interactionSource, Function2 content, int changed, int changedSecond) {
        this.variant = 3;
        this.slotB = function0;
        this.modifier = modifier;
        this.flag = flag;
        this.slotG = colors;
        this.slotH = interactionSource;
        this.slotI = content;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * Fixes variant 6, the only value that reaches the default branch.
     */
    public k(boolean flag, Function0 function0, Function2 function2, Function2 secondFunction2, Modifier modifier, MutableInteractionSource interactionSource, int changed, int changedSecond) {
        this.variant = 6;
        this.flag = flag;
        this.slotB = function0;
        this.slotG = function2;
        this.slotH = secondFunction2;
        this.modifier = modifier;
        this.slotI = interactionSource;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }
}
