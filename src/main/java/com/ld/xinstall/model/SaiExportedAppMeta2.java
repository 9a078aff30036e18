package com.ld.xinstall.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * SAI 导出包里的 meta.sai_v2.json。
 */
public class SaiExportedAppMeta2 {
    private final JSONObject json;

    private SaiExportedAppMeta2(JSONObject json) {
        this.json = json;
    }

    public static SaiExportedAppMeta2 deserialize(byte[] bytes) throws JSONException {
        return new SaiExportedAppMeta2(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
    }

    public String packageName() {
        return json.optString("package", null);
    }

    public String label() {
        return json.optString("label", null);
    }

    public String versionName() {
        return json.optString("version_name", null);
    }

    public long versionCode() {
        return json.optLong("version_code", 0L);
    }
}
