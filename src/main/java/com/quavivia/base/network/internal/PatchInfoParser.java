/*
 * Maps the hot-update JSON reply to an LDPatchInfo. The reply must have a code equal to
 * LDConst.DEFAULT_SUCCESS_CODE and must have a data key, otherwise null comes back. A data value
 * that is JSON null yields an empty LDPatchInfo, while a data object fills its fields.
 */
package com.quavivia.base.network.internal;

import com.quavivia.base.LDConst;
import com.quavivia.base.bean.LDPatchInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchInfoParser extends BaseJsonToObjectResponseParser<LDPatchInfo> {
    @Override
    public LDPatchInfo parseJsonToObject(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has("code")) {
            return null;
        }
        // A code that can't be read as an int makes getInt throw JSONException, which the base
        // class turns into IOException.
        int code = jsonObject.getInt("code");
        if (code != LDConst.DEFAULT_SUCCESS_CODE) {
            return null;
        }
        if (!jsonObject.has("data")) {
            return null;
        }
        LDPatchInfo patchInfo = new LDPatchInfo();
        // A data key holding JSON null still gives a non-null LDPatchInfo with default field
        // values, unlike the null returned above.
        if (!jsonObject.isNull("data")) {
            // The opt calls give "" or 0 for missing keys and do not throw. A data value that is
            // not an object makes getJSONObject throw, and that is caught here, leaving every
            // field at its default.
            try {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                patchInfo.downloadUrl = dataObj.optString("downloadUrl");
                patchInfo.fileSize = dataObj.optInt("fileSize");
                patchInfo.md5 = dataObj.optString("md5");
                patchInfo.patchVersion = dataObj.optInt("patchVersion");
                patchInfo.preUsablePatchMd5 = dataObj.optString("preUsablePatchMd5");
                patchInfo.preUsablePatchVersion = dataObj.optInt("preUsablePatchVersion");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return patchInfo;
    }
}
