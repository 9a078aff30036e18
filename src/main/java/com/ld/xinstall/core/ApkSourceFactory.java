/*
 * Decides whether a URI names an installable package file, going only by its extension. The URI
 * path is checked first; for content URIs the ContentResolver display name is checked next. It
 * also picks an ApkSource for a descriptor. Every extension test goes through endsWithAnySuffix,
 * which lowercases before matching.
 */
package com.ld.xinstall.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.FileDescriptor;

import java.util.Locale;

public class ApkSourceFactory {

    public static final String[] bundleExtensions = new String[]{".xapk", ".apks", ".apkm"};
    public static final String[] supportedExtensions = new String[]{".xapk", ".apks", ".apkm", ".apk"};

    public static boolean isSupported(Context context, Uri uri) {

        if (uri == null) {
            return false;
        }

        // The path check runs first so no query is made when the path already carries the
        // extension, e.g. "/sdcard/Game.XAPK" lowercases to "…game.xapk" and matches.
        if (endsWithAnySuffix(uri.getPath(), supportedExtensions)) {
            return true;
        }

        // Content URI paths often carry no file extension, so the display name from the provider
        // is used instead.
        if (context != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {

            String fileName = null;

            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {

                if (cursor != null && cursor.moveToFirst()) {

                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                    if (nameIndex >= 0) {
                        fileName = cursor.getString(nameIndex);
                    }
                }

            } catch (Exception ignore) {
                fileName = null;
            }

            return endsWithAnySuffix(fileName, supportedExtensions);
        }

        return false;
    }
    
    /**
     * Check if the specified URI is a bundle format that requires processing
     * @param uri File URI
     * @return Whether it's a bundle format
     */
    public static boolean isSupported(Uri uri) {
        // Only bundle suffixes count here, so a plain ".apk" path returns false, and no content
        // query is made.
        return uri != null && endsWithAnySuffix(uri.getPath(), bundleExtensions);
    }

    public static boolean endsWithAnySuffix(String path, String... suffixes) {

        if (path == null) {
            return false;
        }

        // Locale.ROOT keeps case folding independent of the device locale; the suffix arrays are
        // already lowercase.
        path = path.toLowerCase(Locale.ROOT);

        for (String suffix : suffixes) {

            if (path.endsWith(suffix)) {
                return true;
            }
        }

        return false;
    }

    public static ApkSource createFromFileDescriptor(Context context, FileDescriptor descriptor) {
        try {
            // Check if it's a single APK file
            if (descriptor.name().endsWith(".apk")) {
                return new DefaultApkSource(descriptor);
            }
        } catch (Exception ignore) {
        }
        return new ZipFileApkSource(context, descriptor);
    }
}
