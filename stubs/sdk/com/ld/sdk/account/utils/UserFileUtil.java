// Stand-in for the account sign-in SDK's shared account file reader (sign-in service not rebuilt): the file holds a UserInfo as JSON, stored through FileUtil.writeString.
package com.ld.sdk.account.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ld.sdk.account.entry.info.UserInfo;

public class UserFileUtil {
    private final String path;

    private UserFileUtil(String path) {
        this.path = path;
    }

    public static UserFileUtil getInstance(String path) {
        return new UserFileUtil(path);
    }

    public UserInfo getUser(Context context) {
        String json = FileUtil.readString(path);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
