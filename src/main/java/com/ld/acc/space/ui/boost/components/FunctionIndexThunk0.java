/*
 * Binds an index to a one-argument callback so that a no-argument call can pass both to a
 * ReportDataCard helper.
 */
package com.ld.acc.space.ui.boost.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FunctionIndexThunk0 implements Function0 {
    public final Function1 block;
    public final int index;

    public FunctionIndexThunk0(Function1 function1, int i) {
        this.block = function1;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // The helper takes index first and block second, the reverse of the constructor's order.
        return ReportContentKt$ReportDataCard$1$1.ReportDataCard$lambda$3$lambda$2$lambda$1(this.index, this.block);
    }
}
