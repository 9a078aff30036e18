package com.ld.xinstall.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Utils {

    /**
     * 文件扩展名（不含点），如 "game.xapk" 得到 "xapk"；没有扩展名时返回 null。
     */
    @Nullable
    public static String getExtension(@Nullable String fileName) {
        if (fileName == null) {
            return null;
        }
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1 || dotIndex == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dotIndex + 1);
    }

    /**
     * 在 cacheDir/&lt;dirName&gt;/ 下建一个空的临时文件，失败返回 null。
     */
    @Nullable
    public static File createTempFileInCache(Context context, String dirName, String extension) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try {
            return File.createTempFile("tmp", "." + extension, dir);
        } catch (IOException e) {
            return null;
        }
    }

    public static String throwableToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
