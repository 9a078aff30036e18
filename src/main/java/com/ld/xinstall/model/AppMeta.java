package com.ld.xinstall.model;

import android.net.Uri;

/**
 * 安装包的应用信息，由 AppMetaExtractor 读出。
 */
public class AppMeta {
    public String packageName;
    public String appName;
    public String versionName;
    public long versionCode;
    public Uri iconUri;
}
