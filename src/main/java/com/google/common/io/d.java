/*
 * A PermissionSupplier that holds one object. By selector, get() passes it as a FileAttribute to
 * JavaNioCreator.c or as an IOException to JavaNioCreator.e.
 */
package com.google.common.io;

import java.io.IOException;
import java.nio.file.attribute.FileAttribute;

public final class d implements TempFileCreator.JavaNioCreator.PermissionSupplier {
    public final int a;
    /**
     * Its type depends on the selector: a FileAttribute for 0, an IOException otherwise. A wrong
     * type throws ClassCastException when get runs.
     */
    public final Object b;

    @Override // com.google.common.io.TempFileCreator.JavaNioCreator.PermissionSupplier
    public final FileAttribute get() {
        switch (this.a) {
            case 0:
                return TempFileCreator.JavaNioCreator.c((FileAttribute) this.b);
            default:
                return TempFileCreator.JavaNioCreator.e((IOException) this.b);
        }
    }

    public d(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}
