/*
 * Supplies one-argument mappers over GameServer and GameAssistant values, each kind calling one
 * GameWidgetKt function that derives a key, label or content type from the argument.
 */
package com.ld.acc.base.ui;

import com.ld.acc.core.data.module.GameAssistant;
import com.ld.acc.core.data.module.GameServer;

import kotlin.jvm.functions.Function1;

public final class ServiceMapper implements Function1 {
    /**
     * 0 is serverKey, 1 assistantKey, 2 serverLabel, 3 serverContentType, and any other value
     * assistantLabel. Kinds 0, 2 and 3 need a GameServer argument and the rest a GameAssistant, or
     * the cast fails.
     */
    public final int kind;

    public ServiceMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return GameWidgetKt.serverKey((GameServer) obj);
            case 1:
                return GameWidgetKt.assistantKey((GameAssistant) obj);
            case 2:
                return GameWidgetKt.serverLabel((GameServer) obj);
            case 3:
                return GameWidgetKt.serverContentType((GameServer) obj);
            default:
                return GameWidgetKt.assistantLabel((GameAssistant) obj);
        }
    }
}
