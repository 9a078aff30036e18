package com.ld.xinstall.core;

import android.content.Context;

import com.ld.xinstall.model.AppMeta;

import org.json.JSONObject;

/**
 * apkm：应用信息在 info.json 里。
 */
public class ApkmAppMetaExtractor extends JsonManifestAppMetaExtractor {

    public ApkmAppMetaExtractor(Context context) {
        super(context);
    }

    @Override
    String metaEntry() {
        return "info.json";
    }

    @Override
    void fill(AppMeta appMeta, JSONObject json) {
        appMeta.packageName = json.optString("pname", null);
        appMeta.appName = json.optString("app_name", null);
        appMeta.versionName = json.optString("release_version", null);
        appMeta.versionCode = json.optLong("versioncode", 0L);
    }

    @Override
    String iconEntry(JSONObject json) {
        return "icon.png";
    }
}
