/*
 * Packs thirty no-argument callbacks into a single Function0 type, selected by the index given at
 * construction. invoke() forwards to a static method on one of several ComposableSingletons holder
 * classes for the bind phone, close-VPN, community announcement, coupon and error dialogs. Only
 * the index is stored, so an instance carries no state beyond which callback it selects.
 */
package com.ld.acc.base.ui.dialog;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletonLambda implements Function0 {
    public final int index;

    public ComposableSingletonLambda(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 28 each select one method. Every other value, including 29 and negatives,
        // falls to the default.
        switch (this.index) {
            case 0:
                // Indices 0–2, 3–5 and 6–8 map the same three bind phone actions on three holders,
                // but in different orders. For example, holders $2 and $4 put submit first
                // (indices 0 and 6), while $3 puts back first (index 3).
                return ComposableSingletons$BindPhoneDialogKt$2.onSubmitClick();
            case 1:
                return ComposableSingletons$BindPhoneDialogKt$2.onBackClick();
            case 2:
                return ComposableSingletons$BindPhoneDialogKt$2.onResendCodeClick();
            case 3:
                return ComposableSingletons$BindPhoneDialogKt$3.onBackClick();
            case 4:
                return ComposableSingletons$BindPhoneDialogKt$3.onSubmitClick();
            case 5:
                return ComposableSingletons$BindPhoneDialogKt$3.onResendCodeClick();
            case 6:
                return ComposableSingletons$BindPhoneDialogKt$4.onSubmitClick();
            case 7:
                return ComposableSingletons$BindPhoneDialogKt$4.onBackClick();
            case 8:
                return ComposableSingletons$BindPhoneDialogKt$4.onResendCodeClick();
            case 9:
                // Index 9 is the only close-VPN entry in this table.
                return ComposableSingletons$CloseAlwaysVPNDialogKt$3.onClose();
            case 10:
                return ComposableSingletons$CommunityAnnouncementDialogKt$2.onDismiss();
            case 11:
                return ComposableSingletons$CommunityAnnouncementDialogKt$2.onConfirm();
            case 12:
                // From index 12 on, entries come two or three per holder. Renumbering any case
                // would change which callback an existing index selects.
                return ComposableSingletons$CouponDialogKt$3.emptyFirstAction();
            case 13:
                return ComposableSingletons$CouponDialogKt$3.emptySecondAction();
            case 14:
                return ComposableSingletons$ErrorDialogKt$1.emptyFirstAction();
            case 15:
                return ComposableSingletons$ErrorDialogKt$1.emptySecondAction();
            case 16:
                return ComposableSingletons$ErrorDialogKt$1.emptyThirdAction();
            case 17:
                return ComposableSingletons$ErrorDialogKt$2.firstNoOpAction();
            case 18:
                return ComposableSingletons$ErrorDialogKt$2.secondNoOpAction();
            case 19:
                return ComposableSingletons$ErrorDialogKt$4.firstNoOpAction();
            case 20:
                return ComposableSingletons$ErrorDialogKt$4.secondNoOpAction();
            case 21:
                return ComposableSingletons$ErrorDialogKt$4.thirdNoOpAction();
            case 22:
                return ComposableSingletons$ErrorDialogKt$6.noOpCallbackA();
            case 23:
                return ComposableSingletons$ErrorDialogKt$6.noOpCallbackB();
            case 24:
                return ComposableSingletons$ErrorDialogKt$6.noOpCallbackC();
            case 25:
                return ComposableSingletons$ErrorDialogKt$7.noOpCallbackA();
            case 26:
                return ComposableSingletons$ErrorDialogKt$7.noOpCallbackB();
            case 27:
                return ComposableSingletons$ErrorDialogKt$7.noOpCallbackC();
            case 28:
                return ComposableSingletons$ErrorDialogKt$12.emptyFirstAction();
            // Default branch, taken by index 29 and by any value outside 0 to 28.
            default:
                return ComposableSingletons$ErrorDialogKt$12.emptySecondAction();
        }
    }
}
