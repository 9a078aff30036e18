package com.ld.xinstall.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.AppMeta;
import com.ld.xinstall.utils.IOUtils;
import com.ld.xinstall.utils.Utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取分包里描述应用信息的 JSON 文件（xapk 的 manifest.json、apkm 的 info.json）。
 * 不是 zip 或文件不存在、无法解析时返回 null。
 */
abstract class JsonManifestAppMetaExtractor implements AppMetaExtractor {

    final Context context;

    JsonManifestAppMetaExtractor(Context context) {
        this.context = context.getApplicationContext();
    }

    abstract String metaEntry();

    abstract void fill(AppMeta appMeta, JSONObject json);

    @Nullable
    abstract String iconEntry(JSONObject json);

    @Nullable
    @Override
    public AppMeta extract(ApkSource apkSource) {
        if (!(apkSource instanceof ZipFileApkSource)) {
            return null;
        }
        ZipFileApkSource zipSource = (ZipFileApkSource) apkSource;
        try (InputStream in = zipSource.getEntryInputStream(metaEntry())) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            IOUtils.copyStream(in, bytes);
            JSONObject json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            AppMeta appMeta = new AppMeta();
            fill(appMeta, json);
            String icon = iconEntry(json);
            if (icon != null && zipSource.hasEntry(icon)) {
                File iconFile = Utils.createTempFileInCache(context, getClass().getSimpleName(), "png");
                if (iconFile != null) {
                    try (InputStream iconIn = zipSource.getEntryInputStream(icon);
                         OutputStream iconOut = new FileOutputStream(iconFile)) {
                        IOUtils.copyStream(iconIn, iconOut);
                        appMeta.iconUri = Uri.fromFile(iconFile);
                    }
                }
            }
            return appMeta;
        } catch (Exception e) {
            return null;
        }
    }
}
