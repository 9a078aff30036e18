/*
 * Wraps three different screen callbacks in one Kotlin Function0 type. The constructor stores a
 * target object and a selector. invoke casts the target to whatever type that selector expects and
 * calls the matching static function.
 */
package com.ld.acc.mine.ui.deleteaccount;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function0;

// Shared no-argument lambda; kind selects which screen callback is invoked.
public final class DeleteAccountActionDispatcher implements Function0 {
    /**
     * invoke casts this to the view model for kinds 0 and 1 and to WebViewControl for every other
     * kind, so a mismatched target and kind throws ClassCastException.
     */
    public final Object target;

    public final int kind;

    public DeleteAccountActionDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return DeleteAccountAgreementScreenKt$DeleteAccountAgreementScreen$1.onBackClick((DeleteAccountAgreementViewModel) this.target);
            }
            case 1: {
                return DeleteAccountAgreementScreenKt$DeleteAccountAgreementScreen$2.onBindPhoneClick((DeleteAccountAgreementViewModel) this.target);
            }
            // Every kind other than 0 or 1, negative values included, ends up here.
            default: {
                return DeleteAccountAgreementScreenKt$DeleteAccountAgreementScreen$3.readWebProgress((WebViewControl) this.target);
            }
        }
    }
}
