/*
 * Wraps one FileDescriptor as an ApkSource holding a single APK. nextApk yields exactly one entry,
 * and the getters read straight from the descriptor. When a descriptor lookup fails, the getters
 * return 0, an empty string or null instead of throwing.
 */
package com.ld.xinstall.core;

import androidx.annotation.Nullable;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.FileDescriptor;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class DefaultApkSource implements ApkSource {

    public final FileDescriptor descriptor;
    /**
     * Starts true so that the first nextApk call reports the single entry.
     */
    public Boolean firstApkPending = true;

    public DefaultApkSource(FileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public boolean nextApk() {
        // The first call returns true and every later call returns false, so a loop driven by
        // nextApk runs once.
        Boolean result = firstApkPending;
        firstApkPending = false;
        return result;
    }

    @Override
    public InputStream openApkInputStream() throws FileNotFoundException {
        return descriptor.open();
    }

    @Override
    public String getApkLocalPath() {
        // No local path is reported for this source; callers get an empty string.
        return "";
    }

    @Override
    public long getApkLength() {
        try {
            return descriptor.length();
        } catch (Exception ignore) {
        }
        return 0;
    }

    @Override
    public String getApkName() {
        try {
            return descriptor.name();
        } catch (Exception ignore) {
        }
        return "";
    }

    @Nullable
    @Override
    public String getAppName() {
        try {
            // The app name is the descriptor's file name, extension included.
            return descriptor.name();
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public void close() {
        // Single APK file no additional resources to close
    }
}
