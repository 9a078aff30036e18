/*
 * Lays out the on-disk directories for downloaded patches, shared-object files and their default
 * copies under one base directory, and prunes old versions from them. The base path and the two
 * writability flags are computed once, when the object is first used. The download getters return
 * an empty string when their directory was not writable at that moment. Each getter creates the
 * directory it returns, so callers can write into it directly. deletePatch hands off to
 * PatchDownloader; the clean functions keep the newest five entries per download directory, while
 * the default directories keep only the entry named 12011.
 */
package com.quavivia.base.patch

import com.quavivia.base.QuaviVia
import com.quavivia.base.bean.LDPatchInfo
import com.quavivia.base.internal.LDDownloadCallback
import com.quavivia.base.util.LDFileUtils
import com.quavivia.base.util.LDLog
import com.quavivia.base.util.LDPathUtils
import java.io.File

object PatchDirs {

    /**
     * Prefers the /data/data/<package> path and falls back to LDPathUtils' internal app data path
     * only when that directory does not exist. Reading QuaviVia.app here means the application
     * must be set before PatchDirs is first touched.
     */
    private val BASE_DIR = run {
        var dir = "/data/data/${QuaviVia.app.packageName}"
        if (!File(dir).exists()) {
            dir = LDPathUtils.getInternalAppDataPath(QuaviVia.app)
        }
        // The result ends with a separator, so the directory constants below are formed by plain
        // concatenation.
        dir + File.separator + "quavivia" + File.separator
    }

    private val PATCH_FILE_DIR = BASE_DIR + "ld_patch_file"
    private val PATCH_FILE_DEFAULT_DIR = BASE_DIR + "ld_patch_default"
    private val SO_DIR = BASE_DIR + "ld_so_file"
    private val SO_DEFAULT_DIR = BASE_DIR + "ld_so_default"

    /**
     * Both flags are checked only once, at initialisation. If a directory could not be made
     * writable then, its getter keeps returning an empty string for as long as the object lives.
     */
    private val patchDirWritable = LDPathUtils.dirWritableAfterMkdirs(File(PATCH_FILE_DIR))
    private val soDirWritable = LDPathUtils.dirWritableAfterMkdirs(File(SO_DIR))

    fun getPatchVersionDir(version: Int): String {
        // An empty string marks the disabled state. PatchDownloader.downloadPatch checks for it
        // and reports an error instead of writing.
        if (!patchDirWritable) return ""
        return (PATCH_FILE_DIR + File.separator + version + File.separator)
            .also { LDPathUtils.createOrExistsDir(it) }
    }

    fun getPatchZipFile(version: Int): File = File("${getPatchVersionDir(version)}sdk_patch.zip")

    fun getPatchApkFile(version: Int): File = File("${getPatchVersionDir(version)}sdk_patch.apk")

    /**
     * The version directory is removed only when patchInfo is non-null and isDeleted is true. The
     * download below runs in every case: after a delete it fetches a fresh sdk_patch.zip into the
     * emptied directory. With isDeleted false, an existing zip makes the downloader report a local
     * success without a request. A null patchInfo ends in the logged onError.
     */
    fun deletePatch(patchInfo: LDPatchInfo?, isDeleted: Boolean = false) {
        if (patchInfo != null && isDeleted) {
            LDFileUtils.deleteDirectory(File(getPatchVersionDir(patchInfo.patchVersion)))
        }
        PatchDownloader.downloadPatch(patchInfo, object : LDDownloadCallback {
            override fun onProgress(soFarBytes: Long, totalBytes: Long) {}

            override fun onSuccess(fromLocal: Boolean, filePath: String) {
                LDLog.e("LDHotfixManager -> downloadPatch success: $filePath")
            }

            override fun onError(e: Throwable?) {
                LDLog.e("LDHotfixManager -> downloadPatch error: $e")
            }
        })
    }

    fun getSoDir(): String {
        if (!soDirWritable) return ""
        return (SO_DIR + File.separator)
            .also { LDPathUtils.createOrExistsDir(it) }
    }

    /**
     * The version number is itself the file name inside the shared-object directory, not a
     * subdirectory.
     */
    fun getSoVersionFile(version: Int): File = File(getSoDir() + version)

    /**
     * Unlike the download getters, this ignores the writability flags and always creates the 12011
     * subdirectory, the one name that deleteOldestDefaultVersions spares.
     */
    fun getDefaultPatchDir(): String = (PATCH_FILE_DEFAULT_DIR + File.separator + "12011" + File.separator)
        .also { LDPathUtils.createOrExistsDir(it) }

    fun getSoDefaultDir(): String = (SO_DEFAULT_DIR + File.separator + "12011" + File.separator)
        .also { LDPathUtils.createOrExistsDir(it) }

    fun clearDefaultPatches() {
        deleteOldestDefaultVersions(PATCH_FILE_DEFAULT_DIR)
    }

    fun clearSoDefaults() {
        deleteOldestDefaultVersions(SO_DEFAULT_DIR)
    }

    // ==================== 版本清理 ====================

    /**
     * 删除默认目录下除 12011 以外的所有版本
     */
    private fun deleteOldestDefaultVersions(dirPath: String) {
        try {
            val dir = File(dirPath)
            // A missing path, or a plain file at this path, means there is nothing to clean.
            // Exceptions are logged rather than thrown, so cleanup never fails the caller.
            if (!dir.exists() || !dir.isDirectory) return

            val files = dir.listFiles() ?: return
            if (files.isEmpty()) return

            // Every entry except the one named 12011 is deleted, whatever its age.
            val sortedFiles = files.filter { it.name != "12011" }.toMutableList()

            sortedFiles.forEach { file ->
                LDLog.e("LDHotfixManager -> deleteOldestDefault: ${file.name}")
                if (file.isDirectory) {
                    file.deleteRecursively()
                } else {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            LDLog.e("LDHotfixManager -> deleteOldestDefault fail: ${e.message}")
        }
    }

    /**
     * 删除下载目录下的最旧版本，保留最新 5 个，可排除指定版本
     */
    private fun deleteOldestDownloads(dirPath: String, vararg ignoreVersions: Int) {
        try {
            val dir = File(dirPath)
            if (!dir.exists() || !dir.isDirectory) return

            val files = dir.listFiles() ?: return
            if (files.isEmpty()) return

            // Ignored versions count toward the five kept: each existing entry named after an
            // ignored version lowers keepCount by one. Example: seven entries with one ignored
            // gives keepCount 4. The four newest of the other six survive and two are deleted,
            // leaving five in total.
            var keepCount = 5
            val sortedFiles = files
                .filter { file ->
                    var ignore = false
                    for (version in ignoreVersions) {
                        if (file.name == version.toString()) {
                            // The loop breaks after the first match, so a version repeated in
                            // ignoreVersions lowers the count only once per entry. Versions with
                            // no entry on disk do not lower it at all.
                            keepCount--
                            ignore = true
                            LDLog.e("LDHotfixManager -> deleteOldestDownload  exclude: $version")
                            break
                        }
                    }
                    !ignore
                }
                .sortedWith { f1, f2 -> f2.lastModified().compareTo(f1.lastModified()) }
                .drop(if (keepCount >= 0) keepCount else 0)

            sortedFiles.forEach { file ->
                LDLog.e("LDHotfixManager -> deleteOldestDownload: ${file.name}")
                if (file.isDirectory) {
                    file.deleteRecursively()
                } else {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            LDLog.e("LDHotfixManager -> delete oldest fail: ${e.message}")
        }
    }

    /**
     * Applies the keep-five rule to the patch download directory, whose entries are the version
     * subdirectories from getPatchVersionDir.
     */
    fun cleanPatchDownloads(vararg ignoreVersions: Int) {
        deleteOldestDownloads(PATCH_FILE_DIR, *ignoreVersions)
    }

    /**
     * Applies the same rule to the shared-object directory, whose entries are the version-named
     * files from getSoVersionFile.
     */
    fun cleanSoDownloads(vararg ignoreVersions: Int) {
        deleteOldestDownloads(SO_DIR, *ignoreVersions)
    }

    fun isPatchDirWritable(): Boolean = patchDirWritable

    fun isSoDirWritable(): Boolean = soDirWritable

    /**
     * Uses plain Kotlin equality: true when both are null or both strings are equal. It is not a
     * substring test.
     */
    fun contains(str1: String?, str2: String?): Boolean = str1 == str2
}
