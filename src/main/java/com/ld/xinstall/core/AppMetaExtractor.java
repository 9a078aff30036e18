/*
 * Reads app metadata from an ApkSource, returning null when none is found.
 */
package com.ld.xinstall.core;

import androidx.annotation.Nullable;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.AppMeta;

public interface AppMetaExtractor {

    @Nullable
    AppMeta extract(ApkSource apkSource);
}
