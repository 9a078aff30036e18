/*
 * Wraps a list of UserInfo and joins each entry's toJson output into a single {list:[...]} text.
 */
package com.ld.sdk.account.entry.info;

import java.util.ArrayList;

public class UserInfoList {
    private ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();

    public UserInfoList() {
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes show up here.
     * A null list makes toJson throw NullPointerException.
     */
    public UserInfoList(ArrayList<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public ArrayList<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(ArrayList<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }


    /**
     * An empty list returns null, not {list:[]}. A comma goes only between entries, so two entries
     * give {list:[A,B]}.
     */
    public String toJson() {
        StringBuffer json = new StringBuffer();
        if (userInfos.size() > 0) {
            json.append("{list:[");
            for (int i = 0; i < userInfos.size(); i++) {
                if (i != userInfos.size() - 1) {
                    json.append(userInfos.get(i).toJson());
                    json.append(",");
                } else {
                    json.append(userInfos.get(i).toJson());
                }
            }
            json.append("]}");
            return json.toString();
        }
        return null;
    }
}
