package com.ld.xinstall.core;

import android.content.Context;

import com.ld.xinstall.model.AppMeta;

import org.json.JSONObject;

/**
 * xapk：应用信息在 manifest.json 里。
 */
public class XapkAppMetaExtractor extends JsonManifestAppMetaExtractor {

    public XapkAppMetaExtractor(Context context) {
        super(context);
    }

    @Override
    String metaEntry() {
        return "manifest.json";
    }

    @Override
    void fill(AppMeta appMeta, JSONObject json) {
        appMeta.packageName = json.optString("package_name", null);
        appMeta.appName = json.optString("name", null);
        appMeta.versionName = json.optString("version_name", null);
        appMeta.versionCode = json.optLong("version_code", 0L);
    }

    @Override
    String iconEntry(JSONObject json) {
        return json.optString("icon", "icon.png");
    }
}
