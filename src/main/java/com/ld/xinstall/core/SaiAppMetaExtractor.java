/*
 * Reads app metadata from a SAI-style export archive and handles only ZipFileApkSource inputs. The
 * package name, label and version come from meta.sai_v1.json or, when that entry is absent, from
 * meta.sai_v2.json. Once metadata has been read, an icon.png entry is copied into a cache file and
 * exposed as a file Uri. An archive that is not a zip, lacks both metadata entries, or fails to
 * parse yields null.
 */
package com.ld.xinstall.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.AppMeta;
import com.ld.xinstall.model.SaiExportedAppMeta;
import com.ld.xinstall.model.SaiExportedAppMeta2;
import com.ld.xinstall.utils.IOUtils;
import com.ld.xinstall.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaiAppMetaExtractor implements AppMetaExtractor {

    /**
     * Holds the application context, so the extractor keeps no reference to the caller's activity
     * or service.
     */
    public final Context context;

    public SaiAppMetaExtractor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public AppMeta extract(ApkSource source) {
        // Non-zip sources are declined with null.
        if (!(source instanceof ZipFileApkSource)) {
            return null;
        }

        ZipFileApkSource zipSource = (ZipFileApkSource) source;
        AppMeta appMeta;
        boolean exists = false;
        try {
            appMeta = new AppMeta();

            // v1 takes priority: if meta.sai_v1.json exists but fails to parse, v2 is not tried
            // and the result is null.
            if (zipSource.hasEntry("meta.sai_v1.json")) {
                try (InputStream inputStream = zipSource.getEntryInputStream("meta.sai_v1.json")) {
                    if (inputStream != null) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        IOUtils.copyStream(inputStream, outputStream);
                        SaiExportedAppMeta nameMeta = SaiExportedAppMeta.deserialize(
                                outputStream.toByteArray());
                        appMeta.packageName = nameMeta.packageName();
                        appMeta.appName = nameMeta.label();
                        appMeta.versionName = nameMeta.versionName();
                        appMeta.versionCode = nameMeta.versionCode();
                        // exists is set only after all four fields are copied. A parse exception
                        // skips this step and is swallowed, so partially filled fields never reach
                        // the caller.
                        exists = true;
                    }
                } catch (Exception ignored) {
                }
            } else if (zipSource.hasEntry("meta.sai_v2.json")) {
                try (InputStream inputStream = zipSource.getEntryInputStream("meta.sai_v2.json")) {
                    if (inputStream != null) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        IOUtils.copyStream(inputStream, outputStream);
                        SaiExportedAppMeta2 nameMeta = SaiExportedAppMeta2.deserialize(
                                outputStream.toByteArray());
                        appMeta.packageName = nameMeta.packageName();
                        appMeta.appName = nameMeta.label();
                        appMeta.versionName = nameMeta.versionName();
                        appMeta.versionCode = nameMeta.versionCode();
                        exists = true;
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ex) {
            return null;
        }

        try {
            // The icon is looked at only after metadata was found, since without metadata the
            // method returns null anyway.
            if (exists && (zipSource.hasEntry("icon.png") || zipSource.hasEntry("icon.png"))) {
                zipSource.hasEntry("icon.png");

                // An IOException while copying the icon is ignored, so the metadata is still
                // returned, but with no icon Uri.
                try (InputStream inputStream = zipSource.getEntryInputStream("icon.png")) {
                    if (inputStream != null) {
                        // The icon file stays in the cache so the returned Uri can reference it;
                        // this method never deletes it.
                        File iconFile = Utils.createTempFileInCache(context, "SaiAppMetaExtractor", "png");
                        if (iconFile != null) {
                            try (OutputStream iconOutput = new FileOutputStream(iconFile)) {
                                IOUtils.copyStream(inputStream, iconOutput);
                                appMeta.iconUri = Uri.fromFile(iconFile);
                                iconFile.getAbsolutePath();
                            }
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        } catch (Exception ex) {
            return null;
        }

        // Returns null unless one metadata file was read successfully.
        if (!exists) {
            return null;
        }
        return appMeta;
    }
}
