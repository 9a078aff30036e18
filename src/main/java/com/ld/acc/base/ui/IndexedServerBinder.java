/*
 * A stateless two-argument function that casts its inputs to an Integer index and a GameServer and
 * returns the item key computed for them.
 */
package com.ld.acc.base.ui;

import com.ld.acc.core.data.module.GameServer;

import kotlin.jvm.functions.Function2;

public final class IndexedServerBinder implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer index = (Integer) obj;
        GameServer server = (GameServer) obj2;
        return GameServiceBottomSheetKt$GameServiceBottomSheet$1$1$3.itemKey(index, server);
    }
}
