/*
 * Base URLs for the platform's hosts, plus the version string ApiClient.getMap sends as "sv".
 */
package com.android.accountmanager.api;

public class ApiConfig {

    public static final String huaweiHost = "https://res.storage.example/";
    public static final String loginUrl = "http://sdkuser.service.example/";
    public static final String newLoginUrl = "https://api.service.example/";
    public static final String newAppLoginUrl = "https://cz-platform.service.example/";
    public static final String VERSION_CODE = "10";
}
