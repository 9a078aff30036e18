package com.ld.sdk.charge.util.device;

import java.io.File;

/**
 * 是否运行在云手机中（云手机镜像带有这个标记文件）
 */
public class YunPhoneDetector {

    public static boolean isYunPhone() {
        return new File("/system/etc/yunphone").exists();
    }
}
