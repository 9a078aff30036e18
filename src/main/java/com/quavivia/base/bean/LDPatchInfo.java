package com.quavivia.base.bean;

/**
 * 热更新补丁信息（api/start/checkHotUpdate 返回的 data）
 */
public class LDPatchInfo {
    public String downloadUrl;
    public int fileSize;
    public String md5;
    public int patchVersion;
    public String preUsablePatchMd5;
    public int preUsablePatchVersion;
}
