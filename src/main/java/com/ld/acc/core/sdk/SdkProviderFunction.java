/*
 * Zero-argument callback whose kind picks which SDK helper result to return: 0 the user SDK's
 * empty action, 1 the settings-guide no-op, any other value the permission-guide no-op.
 */
package com.ld.acc.core.sdk;

import kotlin.jvm.functions.Function0;

public final class SdkProviderFunction implements Function0 {
    public final int kind;

    public SdkProviderFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return UserSdkManager.emptyAction();
            case 1: return VirtualAppManager.noOpSettingGuide();
            default: return VirtualAppManager.noOpPermissionGuide();
        }
    }
}
