/*
 * Supplies a FileAttribute for temp-file creation by calling one of three static JavaNioCreator
 * factories, chosen by the int given at construction.
 */
package com.google.common.io;

import java.nio.file.attribute.FileAttribute;

public final class c implements TempFileCreator.JavaNioCreator.PermissionSupplier {
    public final int a;

    public c(int i) {
        this.a = i;
    }

    @Override // com.google.common.io.TempFileCreator.JavaNioCreator.PermissionSupplier
    public final FileAttribute get() {
        switch (this.a) {
            case 0:
                return TempFileCreator.JavaNioCreator.b();
            case 1:
                return TempFileCreator.JavaNioCreator.a();
            // Every selector other than 0 and 1, negatives included, reaches this third factory.
            default:
                return TempFileCreator.JavaNioCreator.d();
        }
    }
}
