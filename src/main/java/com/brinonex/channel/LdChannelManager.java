package com.brinonex.channel;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * 读取安装包里写入的渠道信息（APK 的 zip 注释，如 "1-official"），没有或读取失败时返回空串。
 */
public final class LdChannelManager {

    private LdChannelManager() {
    }

    public static String getChannel(File apkFile) {
        try (ZipFile zipFile = new ZipFile(apkFile)) {
            String comment = zipFile.getComment();
            return comment == null ? "" : comment;
        } catch (IOException e) {
            return "";
        }
    }
}
