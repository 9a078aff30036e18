/*
 * Single-argument function whose kind, fixed at construction, picks one of three unrelated static
 * handlers; kind is the only state it holds.
 */
package com.ld.acc.core.util;

import androidx.datastore.core.CorruptionException;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class DataStoreErrorAdapter implements Function1 {
    public final int kind;

    public DataStoreErrorAdapter(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AppScanUtils$scanLocalApkFiles$2.isApkFile((File) obj);
            case 1:
                return ComposeNotificationPermissionKt.ignorePermissionResult((Boolean) obj);
            // Every kind other than 0 and 1, negatives included, falls through to the corruption
            // handler, so the argument must then be a CorruptionException.
            default:
                return DataStoreUtils.handleCorruption((CorruptionException) obj);
        }
    }
}
