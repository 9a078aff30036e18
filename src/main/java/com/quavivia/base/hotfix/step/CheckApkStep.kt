/*
 * Makes sure the APK for session.targetPatchVersion exists and carries the expected signature.
 * start queues the work on the manager's executor. If the APK is missing, sdk_patch.zip in that
 * version's directory is extracted first, and then the MD5 of the APK's first signature is
 * compared with a fixed hex value. A match proceeds; a mismatch deletes the files when the target
 * is the current server patch and then fails, while an exception just fails.
 */
package com.quavivia.base.hotfix.step

import android.content.Context
import android.content.pm.PackageManager
import com.quavivia.base.patch.PatchDirs
import com.quavivia.base.patch.PatchManager
import com.quavivia.base.util.LDLog
import com.quavivia.base.util.LDUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * 验证补丁
 */
class CheckApkStep(hotfixManager: PatchManager) : BaseStep(hotfixManager) {

    private val manager: PatchManager = hotfixManager

    companion object {
        private fun runCheck(step: CheckApkStep) {
            try {
                if (step.prepareAndVerifyPatch()) {
                    LDLog.e("LDHotfixManager -> step checkApkFile success")
                    step.proceed()
                } else {
                    LDLog.e("LDHotfixManager -> step checkApkFile fail")
                    // Only this failed-check path discards files; the exception path below fails
                    // without deleting anything.
                    step.discardTargetPatch()
                    step.fail()
                }
            } catch (e: Exception) {
                LDLog.e("LDHotfixManager -> step checkApkFile exception " + e.message)
                step.fail()
            }
        }
    }

    private fun prepareAndVerifyPatch(): Boolean {
        val dirs = PatchDirs
        val patchApk = dirs.getPatchApkFile(session.targetPatchVersion)
        // An already extracted APK skips the unzip; unzip errors are only logged, so the exists
        // check below decides the result.
        if (!patchApk.exists()) {
            val patchDir = dirs.getPatchVersionDir(session.targetPatchVersion)
            // Joined without a separator, so this relies on getPatchVersionDir returning a path
            // that already ends in one.
            val zip = patchDir + "sdk_patch.zip"
            unzip(zip, patchDir)
        }
        return patchApk.exists() && verifySignature(manager.context, patchApk)
    }

    /**
     * 解压缩文件到指定目录下
     *
     */
    private fun unzip(zipFilePath: String, destDir: String) {
        try {
            LDLog.e("LDHotfixManager -> step checkApkFile start unZip patch...")
            val dir = File(destDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // A failure inside one entry is swallowed by extractEntry, so the loop goes on with
            // the next entry.
            val zipFile = ZipFile(zipFilePath)
            val entries: Enumeration<*> = zipFile.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                extractEntry(zipFile, entry, destDir)
            }
            zipFile.close()
            LDLog.e("LDHotfixManager -> step checkApkFile unZip end")
        } catch (e: IOException) {
            e.printStackTrace()
            LDLog.e("LDHotfixManager -> step checkApkFile unZip exception: " + e.message)
        }
    }

    private fun extractEntry(zipFile: ZipFile, entry: ZipEntry, destDir: String) {
        try {
            if (entry.isDirectory) {
                val dir = resolveEntryFile(destDir, entry.name)
                dir.mkdirs()
            } else {
                // Parent folders are not made here, so a file whose directory entry did not come
                // first fails and is skipped by the catch below.
                val file = resolveEntryFile(destDir, entry.name)
                val inputStream: InputStream = zipFile.getInputStream(entry)
                inputStream.use {
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var len: Int
                        while ((inputStream.read(buffer).also { len = it }) > 0) {
                            outputStream.write(buffer, 0, len)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Canonicalises both paths, resolving .. and links, and accepts only destDir itself or paths
     * beneath it; e.g. ../x.so resolves beside destDir and throws, which extractEntry catches,
     * skipping that entry.
     */
    private fun resolveEntryFile(destDir: String, name: String): File {
        val base = File(destDir).canonicalFile
        val file = File(destDir, name).canonicalFile
        // The added separator stops a sibling such as patch2 from passing a prefix test against
        // patch.
        if (file != base && !file.path.startsWith(base.path + File.separator)) {
            throw IOException("Zip entry is outside of the target dir: $name")
        }
        return file
    }

    /**
     * 验证签名
     *
     */
    private fun verifySignature(context: Context?, file: File): Boolean {
        if (context == null) {
            return false
        }
        try {
            val sPackageManager = context.packageManager
            // Reads the archive's signatures without installing it; only the first one is hashed.
            val packageInfo = sPackageManager.getPackageArchiveInfo(
                file.absolutePath,
                PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo?.signatures
            if (signatures != null && signatures.size != 0) {
                val signature = signatures[0].toByteArray()
                val sign = LDUtil.md5(signature)
                val signHex = "e3d8c246fb52b77d756b0ace8997d232"
                val same = PatchDirs.contains(sign, signHex)
                LDLog.e("LDHotfixManager -> step checkApkFile sign is same: $same")
                return same
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 废弃当前补丁
     */
    private fun discardTargetPatch() {
        // Deletes only when the rejected target equals the server's current patch version; any
        // other target, such as a pre-usable one, keeps its files.
        val patchInfo = session.patchInfo
        if (patchInfo != null && session.targetPatchVersion == patchInfo.patchVersion) {
            PatchDirs.deletePatch(session.patchInfo, true)
        }
    }

    override fun start() {
        LDLog.e("LDHotfixManager -> step checkApkFile enter")
        executor.execute { runCheck(this) }
    }
}
