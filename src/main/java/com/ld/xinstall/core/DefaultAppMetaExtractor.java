/*
 * Builds AppMeta through a fallback chain. For a ZipFileApkSource, the app name's extension
 * selects an apkm, apks or xapk extractor. If that gives null, or the source is another type,
 * BruteAppMetaExtractor is tried. If that is still null, a placeholder is built from the file
 * name, so extract never returns null.
 */
package com.ld.xinstall.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.AppMeta;
import com.ld.xinstall.utils.Utils;

public class DefaultAppMetaExtractor implements AppMetaExtractor{

    public final Context context;

    public DefaultAppMetaExtractor(Context context) {
        // Keeping the application context means this object does not hold on to an activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public AppMeta extract(ApkSource apkSource) {

        AppMeta appMeta = null;

        if (apkSource instanceof ZipFileApkSource){

            ZipFileApkSource zipFileApkSource = (ZipFileApkSource) apkSource;

            String extension = Utils.getExtension(zipFileApkSource.getAppName());

            AppMetaExtractor appMetaExtractor = null;

            if (extension != null) {

                // An unmatched extension leaves the extractor null, so control goes straight to
                // the brute-force attempt.
                switch (extension.toLowerCase()) {
                    case "apkm":

                        appMetaExtractor = new ApkmAppMetaExtractor(context);
                        break;

                    case "apks":

                        appMetaExtractor = new SaiAppMetaExtractor(context);
                        break;

                    case "xapk":

                        appMetaExtractor = new XapkAppMetaExtractor(context);
                        break;
                }
            }

            if (appMetaExtractor != null) {

                appMeta = appMetaExtractor.extract(apkSource);
            }
        }

        if (appMeta == null) {

            appMeta = new BruteAppMetaExtractor(context).extract(apkSource);
        }

        if (appMeta == null) {

            appMeta = new AppMeta();

            String appName = apkSource.getAppName();

            if (appName != null) {

                // Remove file extension
                String extension = Utils.getExtension(appName);

                if (extension != null) {

                    // Drops the extension plus the one character before it, the dot. For example,
                    // "my_cool-game.xapk" becomes "my_cool-game", then "my cool game" after the
                    // replacements, then "My cool game".
                    appName = appName.substring(0, appName.length() - extension.length() - 1);
                }

                // Replace underscores and hyphens with spaces
                appName = appName.replace("_", " ")

                        .replace("-", " ");

                // Capitalize first letter
                if (appName.length() > 0) {

                    // Only the first character is uppercased; the rest keeps its original case.
                    appName = appName.substring(0, 1).toUpperCase() + (appName.length() > 1 ? appName.substring(1) : "");
                }

            } else {

                appName = "Unknown App";
            }

            appMeta.appName = appName;

            // Fixed placeholder identity values are used because no real package data could be
            // read.
            appMeta.packageName = "unknown.package";

            appMeta.versionName = "Unknown";

            appMeta.versionCode = 0L;

            appMeta.iconUri = null;
        }

        return appMeta;
    }
}
