/*
 * Adapts a static draw callback to Function1: invoke casts its single argument to DrawScope and
 * returns whatever ignoreDrawScope returns.
 */
package com.ld.acc.mine.ui.deleteaccount;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class DeleteAccountDrawLambda implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return DeleteAccountAgreementScreenKt$DeleteAccountAgreementScreen$3.ignoreDrawScope((DrawScope)o);
    }
}
