/*
 * Copies the .obb entries of a zip-based APK package into the shared Android/obb/<package> folder
 * on external storage, reporting percentage progress as it goes. inspect scans the archive for
 * entries ending in .obb and builds an ObbInstallPlan. When no usable package name is given, it
 * reads the name from the first APK inside the archive. extract then walks that plan entry by
 * entry: it skips files that already match by CRC or size, replaces stale ones, checks free space,
 * and streams each entry through an IFileImpl from FileImplFactory, deleting partial output on
 * failure. canWriteObbDirectory is a separate probe that tests write access to the same folder.
 */
package com.ld.xinstall.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.ld.xinstall.file.FileImplFactory;
import com.ld.xinstall.file.IFileImpl;
import com.ld.xinstall.model.ObbEntry;
import com.ld.xinstall.model.ObbInstallPlan;
import com.ld.xinstall.utils.IOUtils;
import com.ld.xinstall.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

public class ObbExtractor {
    /**
     * Receives a status message and a whole-number percentage from 0 to 100, called on the thread
     * that runs extract.
     */
    public static interface ProgressListener {
        void onProgress(String message, int progress);
    }

    /**
     * Converts a byte count into a clamped percentage: for example, 50 of 200 bytes gives 25. A
     * total of zero or less reports 0, and a null listener makes the call a no-op.
     */
    public static void reportProgress(ProgressListener progressListener, String message, long totalBytes, long processedBytes) {
        if (progressListener == null) {
            return;
        }
        int progress = 0;
        if (totalBytes > 0) {
            // The clamp keeps the value within 0..100 even if the processed bytes exceed the
            // total.
            progress = (int) Math.max(0L, Math.min(100L, (processedBytes * 100L) / totalBytes));
        }
        progressListener.onProgress(message, progress);
    }

    // Compares by CRC when the entry has one, otherwise by size.
    public static boolean isEntryUpToDate(IFileImpl target, ObbEntry entry) throws IOException {
        // A CRC of -1 means the zip entry recorded no checksum, so the check falls back to size.
        // Otherwise the whole target is read and hashed, which costs a full pass over a possibly
        // large file.
        if (entry.crc != -1L) {
            try (InputStream inputStream = target.openInputStream()) {
                // A target that cannot be opened counts as stale, so it gets rewritten.
                if (inputStream == null) {
                    return false;
                }

                CRC32 crc32 = new CRC32();
                byte[] buffer = new byte[16 * 1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    crc32.update(buffer, 0, bytesRead);
                }
                return crc32.getValue() == entry.crc;
            }
        }

        // An unknown entry size of -1 never matches, which forces a fresh copy.
        return entry.size >= 0 && target.length() == entry.size;
    }

    /**
     * Returns true only if the package's OBB folder exists or can be created and a one-byte file
     * can be written into it. An empty package name, a plain file at that path, or any write error
     * gives false.
     */
    public static boolean canWriteObbDirectory(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        File obbDirectory = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/" + packageName);
        if (obbDirectory.exists() && !obbDirectory.isDirectory()) {
            obbDirectory.getAbsolutePath();
            return false;
        }
        if (!obbDirectory.exists() && !obbDirectory.mkdirs()) {
            obbDirectory.getAbsolutePath();
            return false;
        }

        // Probe write access with a temporary file.
        File probeFile = new File(obbDirectory, ".ldownload_obb_probe_" + System.nanoTime());
        try (OutputStream outputStream = new FileOutputStream(probeFile)) {
            outputStream.write(0);
            outputStream.flush();
            return true;
        } catch (IOException ignored) {
            obbDirectory.getAbsolutePath();
            return false;
        } finally {
            if (probeFile.exists() && !probeFile.delete()) {
                probeFile.getAbsolutePath();
            }
        }
    }

    /**
     * Does nothing when the plan is null or has no OBB entries; otherwise it requires a package
     * name, because that name sets the destination folder. It throws on the first entry that
     * cannot be placed and leaves earlier entries in place.
     */
    public static void extract(Context context, ZipFileApkSource apkSource, ObbInstallPlan plan, ProgressListener progressListener) throws IOException {
        if (plan == null || !plan.hasObb()) {
            return;
        }

        String packageName = plan.packageName;
        if (TextUtils.isEmpty(packageName)) {
            throw new IOException("Unable to resolve package name for OBB target");
        }

        // copiedBytes counts finished entries only, so per-chunk progress adds the current entry's
        // bytes on top of it.
        long totalBytes = plan.totalBytes();
        long copiedBytes = 0;
        for (int i = 0; i < plan.entries.size(); i++) {
            ObbEntry entry = plan.entries.get(i);
            reportProgress(progressListener, "\u6b63\u5728\u590d\u5236\u8d44\u6e90 " + (i + 1) + "/" + plan.entries.size(), totalBytes, copiedBytes);

            File targetFile = new File(Environment.getExternalStorageDirectory(),
                    "Android/obb/" + packageName + "/" + entry.fileName);
            // All later existence checks, deletes and streams for this target go through the
            // IFileImpl rather than through java.io.File directly.
            IFileImpl fileImpl = FileImplFactory.create(context, packageName, targetFile);

            IFileImpl parentDir = fileImpl.parent();
            if (parentDir == null || parentDir.isInvalid()) {
                throw new IOException("OBB target parent is unavailable: " + targetFile.getAbsolutePath());
            }

            if (parentDir.exists()) {
                if (parentDir.isFile()) {
                    throw new IOException("OBB target parent is a file: " + parentDir.getPath());
                }
            } else if (!parentDir.mkdirs()) {
                throw new IOException("Unable to create OBB directory: " + parentDir.getPath());
            }

            // An existing file is either kept, when it already matches the entry, or deleted so
            // that a clean copy can be written. A check that throws is treated as a mismatch.
            if (fileImpl.exists()) {
                boolean upToDate;
                try {
                    upToDate = isEntryUpToDate(fileImpl, entry);
                } catch (IOException ignored) {
                    upToDate = false;
                    fileImpl.getPath();
                }

                if (upToDate) {
                    fileImpl.getPath();
                    // Skipped entries still advance the byte count so the overall percentage stays
                    // consistent. An entry of unknown size adds nothing.
                    copiedBytes += entry.size > 0 ? entry.size : 0;
                    reportProgress(progressListener, "\u8d44\u6e90\u590d\u5236\u5b8c\u6210 " + (i + 1) + "/" + plan.entries.size(), totalBytes, copiedBytes);
                    continue;
                }

                if (!fileImpl.delete() && fileImpl.exists()) {
                    fileImpl.getPath();
                }
            }

            // The file is created before the output stream is opened. The space check that follows
            // removes the file again if the entry will not fit.
            if (!fileImpl.exists() && !fileImpl.createFile()) {
                throw new IOException("Unable to create OBB file: " + fileImpl.getPath());
            }

            // Compares against usable space on the external storage volume. An unknown size of -1
            // always passes this check.
            if (entry.size > Environment.getExternalStorageDirectory().getUsableSpace()) {
                fileImpl.delete();
                throw new IOException("Insufficient storage space for OBB: " + entry.fileName);
            }

            // extractSucceeded is set only after the last byte is written. Any exception during
            // the copy, including a missing input or output stream, therefore makes the finally
            // block delete the partial file before the exception propagates.
            boolean extractSucceeded = false;
            try (InputStream inputStream = apkSource.getEntryInputStream(entry.entryName);
                 OutputStream outputStream = fileImpl.openOutputStream()) {
                if (inputStream == null) {
                    throw new IOException("Unable to open OBB entry: " + entry.entryName);
                }
                if (outputStream == null) {
                    throw new IOException("Unable to open OBB output: " + fileImpl.getPath());
                }

                byte[] buffer = new byte[16 * 1024];
                long entryCopiedBytes = 0;
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    entryCopiedBytes += bytesRead;
                    // Progress is reported after every read of up to 16 KiB, using the running
                    // total plus this entry's bytes so far.
                    reportProgress(progressListener, "正在复制资源 " + entry.fileName, totalBytes, copiedBytes + entryCopiedBytes);
                }
                extractSucceeded = true;
            } finally {
                if (!extractSucceeded) {
                    fileImpl.delete();
                }
            }

            // The declared size is added rather than the bytes actually read, so an entry of
            // unknown size contributes nothing to later percentages.
            if (entry.size > 0) {
                copiedBytes += entry.size;
            }
            reportProgress(progressListener, "资源复制完成 " + (i + 1) + "/" + plan.entries.size(), totalBytes, copiedBytes);
        }

        // Reached only when every entry was copied or skipped without an exception.
        apkSource.reset();
    }

    /**
     * Collects every non-directory entry whose name ends in .obb, ignoring case, together with its
     * zip size and CRC. Either value may be -1 when the archive does not record it.
     */
    public static ObbInstallPlan inspect(Context context, ZipFileApkSource apkSource, String packageName) throws IOException {
        ArrayList<ObbEntry> entries = new ArrayList<>();

        for (ZipEntry zipEntry : apkSource.listEntries()) {
            if (!zipEntry.isDirectory() && zipEntry.getName().toLowerCase().endsWith(".obb")) {
                String entryName = zipEntry.getName();
                String fileName = extractFileName(entryName);
                long size = zipEntry.getSize();
                long crc = zipEntry.getCrc();
                entries.add(new ObbEntry(entryName, fileName, size, crc));
            }
        }

        // An empty name or the placeholder unknown.package is treated as unresolved, so the
        // archive is asked for the name instead.
        String resolvedPackageName = packageName;
        if (TextUtils.isEmpty(resolvedPackageName) || "unknown.package".equals(resolvedPackageName)) {
            resolvedPackageName = null;
        }

        // The archive lookup runs only when OBB entries exist. It copies the first APK to a cache
        // file and parses it with PackageManager, and the finally block deletes the temp file even
        // if parsing throws. If the lookup fails, the plan carries a null package name and extract
        // will throw.
        if (!entries.isEmpty() && TextUtils.isEmpty(resolvedPackageName)) {
            File tempApk = Utils.createTempFileInCache(context, "ObbExtractor", "apk");
            if (tempApk != null) {
                try {
                    if (apkSource.extractFirstApkTo(tempApk)) {
                        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(tempApk.getAbsolutePath(), 0);
                        if (packageInfo != null) {
                            resolvedPackageName = packageInfo.packageName;
                        }
                    }
                } finally {
                    IOUtils.deleteRecursively(tempApk);
                }
            }
        }

        return new ObbInstallPlan(resolvedPackageName, entries);
    }

    /**
     * Keeps the part after the last slash: for example, assets/data.obb gives data.obb. A name
     * with no slash, or one ending in a slash, is returned unchanged.
     */
    private static String extractFileName(String entryName) {
        int slashIndex = entryName.lastIndexOf('/');
        if (slashIndex >= 0 && slashIndex < entryName.length() - 1) {
            return entryName.substring(slashIndex + 1);
        }
        return entryName;
    }
}
