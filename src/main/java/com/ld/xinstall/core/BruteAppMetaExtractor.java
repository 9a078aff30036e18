package com.ld.xinstall.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.AppMeta;
import com.ld.xinstall.utils.IOUtils;
import com.ld.xinstall.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 直接解析 APK（分包取 base.apk 或第一个 APK），由 PackageManager 读出包名、名称和版本。
 */
public class BruteAppMetaExtractor implements AppMetaExtractor {

    public final Context context;

    public BruteAppMetaExtractor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public AppMeta extract(ApkSource apkSource) {
        File tempApk = Utils.createTempFileInCache(context, "BruteAppMetaExtractor", "apk");
        if (tempApk == null) {
            return null;
        }
        try {
            if (apkSource instanceof ZipFileApkSource) {
                if (!((ZipFileApkSource) apkSource).extractFirstApkTo(tempApk)) {
                    return null;
                }
            } else if (apkSource instanceof DefaultApkSource) {
                try (InputStream in = ((DefaultApkSource) apkSource).descriptor.open();
                     OutputStream out = new FileOutputStream(tempApk)) {
                    IOUtils.copyStream(in, out);
                }
            } else {
                return null;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(tempApk.getAbsolutePath(), 0);
            if (info == null) {
                return null;
            }
            AppMeta appMeta = new AppMeta();
            appMeta.packageName = info.packageName;
            appMeta.versionName = info.versionName;
            appMeta.versionCode = info.getLongVersionCode();
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo != null) {
                appInfo.sourceDir = tempApk.getAbsolutePath();
                appInfo.publicSourceDir = tempApk.getAbsolutePath();
                appMeta.appName = String.valueOf(pm.getApplicationLabel(appInfo));
            }
            return appMeta;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.deleteRecursively(tempApk);
        }
    }
}
