package com.ld.xinstall.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.FileDescriptor;
import com.ld.xinstall.utils.IOUtils;
import com.ld.xinstall.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * xapk/apks/apkm 分包：一个 zip，里面的每个 .apk 条目依次交给安装会话。
 * zip 先复制到缓存目录再打开，损坏的包在打开时抛出 ZipException。
 */
public class ZipFileApkSource implements ApkSource {

    public final Context context;
    public final FileDescriptor descriptor;
    private File zipCopy;
    private ZipFile zipFile;
    private List<ZipEntry> apkEntries;
    private int apkIndex = -1;

    public ZipFileApkSource(Context context, FileDescriptor descriptor) {
        this.context = context.getApplicationContext();
        this.descriptor = descriptor;
    }

    private synchronized ZipFile zip() throws IOException {
        if (zipFile == null) {
            if (zipCopy != null) {
                zipCopy.delete();
            }
            zipCopy = Utils.createTempFileInCache(context, "ZipFileApkSource", "zip");
            if (zipCopy == null) {
                throw new IOException("Unable to create cache file");
            }
            try (InputStream in = descriptor.open(); OutputStream out = new FileOutputStream(zipCopy)) {
                if (in == null) {
                    throw new IOException("Unable to open " + descriptor.name());
                }
                IOUtils.copyStream(in, out);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
            zipFile = new ZipFile(zipCopy);
            apkEntries = new ArrayList<>();
            for (ZipEntry entry : listEntries()) {
                if (!entry.isDirectory() && entry.getName().toLowerCase(Locale.ROOT).endsWith(".apk")) {
                    apkEntries.add(entry);
                }
            }
        }
        return zipFile;
    }

    public List<ZipEntry> listEntries() throws IOException {
        Enumeration<? extends ZipEntry> entries = zip().entries();
        return Collections.list((Enumeration<ZipEntry>) entries);
    }

    public boolean hasEntry(String name) throws IOException {
        return zip().getEntry(name) != null;
    }

    @Nullable
    public InputStream getEntryInputStream(String name) throws IOException {
        ZipEntry entry = zip().getEntry(name);
        return entry == null ? null : zipFile.getInputStream(entry);
    }

    /**
     * 把第一个 APK（有 base.apk 时取它）写到 target。
     */
    public boolean extractFirstApkTo(File target) throws IOException {
        zip();
        if (apkEntries.isEmpty()) {
            return false;
        }
        ZipEntry first = apkEntries.get(0);
        for (ZipEntry entry : apkEntries) {
            if (entry.getName().equalsIgnoreCase("base.apk")) {
                first = entry;
                break;
            }
        }
        try (InputStream in = zipFile.getInputStream(first); OutputStream out = new FileOutputStream(target)) {
            IOUtils.copyStream(in, out);
        }
        return true;
    }

    /** 从头再遍历 APK 条目。 */
    public void reset() {
        apkIndex = -1;
    }

    @Override
    public boolean nextApk() throws Exception {
        zip();
        apkIndex++;
        return apkIndex < apkEntries.size();
    }

    @Override
    public InputStream openApkInputStream() throws Exception {
        return zip().getInputStream(apkEntries.get(apkIndex));
    }

    @Override
    public String getApkLocalPath() {
        return "";
    }

    @Override
    public long getApkLength() throws Exception {
        zip();
        return apkEntries.get(apkIndex).getSize();
    }

    @Override
    public String getApkName() throws Exception {
        zip();
        String name = apkEntries.get(apkIndex).getName();
        return name.substring(name.lastIndexOf('/') + 1);
    }

    @Nullable
    @Override
    public String getAppName() {
        try {
            return descriptor.name();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public synchronized void close() throws Exception {
        if (zipFile != null) {
            zipFile.close();
            zipFile = null;
        }
        if (zipCopy != null) {
            zipCopy.delete();
            zipCopy = null;
        }
        apkIndex = -1;
    }
}
