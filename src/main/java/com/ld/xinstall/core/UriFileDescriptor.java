/*
 * Describes the content behind an Android Uri. open streams the content through the
 * ContentResolver, while length and name query OpenableColumns and cache the answer. For
 * non-content schemes no query is made: length stays -1, and name falls back to the last segment
 * of the Uri path.
 */
package com.ld.xinstall.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.ld.xinstall.model.FileDescriptor;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class UriFileDescriptor implements FileDescriptor {

    public final Context context;
    public final Uri uri;
    /**
     * -1 means unknown. The value stays -1 for non-content Uris, or when the query fails or lacks
     * a SIZE column, and in those cases the lookup is repeated on the next call.
     */
    public long cachedLength = -1;
    /**
     * Once set, the name is never recomputed, whether it came from the provider or from the path
     * fallback.
     */
    public String cachedName;

    public UriFileDescriptor(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    @Override
    public InputStream open() throws FileNotFoundException {
        // Each call opens a new stream, which the caller owns and must close.
        return context.getContentResolver().openInputStream(uri);
    }

    @Override
    public long length() {
        // Reads the SIZE column of the first row. Any exception from the provider is swallowed and
        // leaves the value at -1.
        if (cachedLength == -1) {
            if (uri.getScheme().equals("content")) {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            if (sizeIndex >= 0) {
                                cachedLength = cursor.getLong(sizeIndex);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return cachedLength;
    }

    @Override
    public String name() {
        // Prefers the provider's display name and falls back to the path tail only when no name
        // was found. The provider's name can differ from the Uri path, which may be an opaque id.
        if (cachedName == null) {
            if (uri.getScheme().equals("content")) {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            if (nameIndex >= 0) {
                                cachedName = cursor.getString(nameIndex);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            if (cachedName == null) {
                String path = uri.getPath();
                int slashIndex = path.lastIndexOf('/');
                cachedName = slashIndex != -1 ? path.substring(slashIndex + 1) : path;
            }
        }
        return cachedName;
    }
}
