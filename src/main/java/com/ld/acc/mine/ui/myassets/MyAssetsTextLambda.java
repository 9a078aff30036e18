/*
 * Casts its single argument to String and returns whatever tabLabel produces for it.
 */
package com.ld.acc.mine.ui.myassets;

import kotlin.jvm.functions.Function1;

public final class MyAssetsTextLambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MyAssetsScreenKt$MyAssetsScreen$1$2.tabLabel((String) obj);
    }
}
