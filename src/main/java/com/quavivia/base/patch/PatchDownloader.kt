/*
 * Downloads a patch zip into its version directory on a background pool and reports the outcome to
 * an LDDownloadCallback through LDUtil.runMain. downloadPatch validates the input and stops early
 * when the zip already exists; otherwise it queues a DownloadTask. The task calls
 * downloadWithRetry, which calls downloadToFile up to twice. Each attempt follows redirects by
 * hand, streams the body into a uniquely named temp file, checks its size and renames it onto the
 * target, so the target name appears only after a complete body has been written.
 */
package com.quavivia.base.patch

import com.quavivia.base.LDConst
import com.quavivia.base.bean.LDPatchInfo
import com.quavivia.base.internal.LDDownloadCallback
import com.quavivia.base.internal.LDException
import com.quavivia.base.util.LDLog
import com.quavivia.base.util.LDPathUtils
import com.quavivia.base.util.LDThreadUtils
import com.quavivia.base.util.LDUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

object PatchDownloader {

    /**
     * Source of task ids. incrementAndGet makes the first id 1, so ids never collide with the -1
     * and -2 status codes.
     */
    private val taskCounter = AtomicInteger(0)

    /** 下载补丁到本地 */
    @JvmStatic
    fun downloadPatch(patchInfo: LDPatchInfo?, callback: LDDownloadCallback?): Int {
        // Returns -1 for any invalid input, -2 when the zip is already on disk, and a positive
        // task id when a download is queued. The early returns invoke the callback through
        // LDUtil.runMain rather than directly.
        if (patchInfo == null) {
            LDUtil.runMain { callback?.onError(LDException("patch is null")) }
            return -1
        }

        val patchVersion = patchInfo.patchVersion
        if (patchVersion <= 0) {
            LDUtil.runMain { callback?.onError(LDException("patch is invalid")) }
            return -1
        }

        // Empty means the patch directory was not writable when PatchDirs was initialised.
        val dirPath = PatchDirs.getPatchVersionDir(patchVersion)
        if (dirPath.isEmpty()) {
            LDUtil.runMain { callback?.onError(LDException("patch dirPath is disabled")) }
            return -1
        }

        val downloadUrl = patchInfo.downloadUrl
        if (downloadUrl.isNullOrEmpty()) {
            LDUtil.runMain { callback?.onError(LDException("patch downloadUrl is null")) }
            return -1
        }

        val url = LDUtil.encodeUrl(downloadUrl!!)
        val patchDir = File(dirPath)
        // Repeats the writability check for this specific version subdirectory, whose creation
        // result getPatchVersionDir discards.
        if (!LDPathUtils.dirWritableAfterMkdirs(patchDir)) {
            LDUtil.runMain { callback?.onError(LDException("patch dir path is null")) }
            return -1
        }

        val localPath = "${dirPath}sdk_patch.zip"
        LDLog.e("LDHotfixManager -> downloadPatch url = $url , localPath = $localPath")

        // Any existing file at this path counts as a finished download and is reported with
        // fromLocal true; its contents are not checked here. downloadToFile renames a temp file
        // onto this name only after its length checks pass.
        if (LDPathUtils.isFileExists(localPath)) {
            LDUtil.runMain { callback?.onSuccess(true, localPath) }
            return -2
        }

        val taskId = taskCounter.incrementAndGet()
        // The task id is returned right away; the outcome arrives later through the callback.
        LDThreadUtils.getIoPool().execute(DownloadTask(taskId, url, localPath, callback))
        return taskId
    }

    class DownloadTask(
        private val taskId: Int,
        private val url: String,
        private val localPath: String,
        private val callback: LDDownloadCallback?
    ) : Runnable {

        /**
         * Catches Throwable so that any failure, including the last error rethrown by
         * downloadWithRetry, reaches onError instead of escaping on the pool thread.
         */
        override fun run() {
            try {
                downloadWithRetry(url, File(localPath), taskId)
                LDLog.e("LDHotfixManager -> downloadPatch success: $localPath")
                LDUtil.runMain { callback?.onSuccess(false, localPath) }
            } catch (t: Throwable) {
                LDUtil.runMain { callback?.onError(t) }
            }
        }
    }

    private fun openHttpConnection(url: String): HttpURLConnection {
        val initialConnection = URL(url).openConnection()
        // Only HTTP-type connections pass this check; HttpsURLConnection is a subclass and passes
        // too.
        if (initialConnection !is HttpURLConnection) {
            throw IOException("download patch url is not http: $url")
        }
        return initialConnection.apply {
            // Automatic redirects are off so that openFollowingRedirects can cap the redirect
            // count and resolve each hop itself.
            instanceFollowRedirects = false
            connectTimeout = LDConst.DEFAULT_CONNECT_TIME_OUT
            readTimeout = LDConst.DEFAULT_READ_TIME_OUT
            useCaches = false
            requestMethod = "GET"
        }
    }

    private fun openFollowingRedirects(url: String): HttpURLConnection {
        var currentUrl = url
        var redirectCount = 0
        while (true) {
            val connection = openHttpConnection(currentUrl)
            // Reading responseCode sends the request. A non-redirect connection is returned still
            // open, so the caller can read its status and body.
            if (!isRedirectCode(connection.responseCode)) {
                return connection
            }

            val location = connection.getHeaderField("Location")
            connection.disconnect()
            if (location.isNullOrEmpty()) {
                throw IOException("download patch redirect location is empty")
            }
            // The count is raised before the check, so five redirects are followed and a sixth
            // redirect response fails, giving at most six requests.
            if (++redirectCount > 5) {
                throw IOException("download patch redirect too many times")
            }
            // Resolving against the current URL lets a relative Location such as /files/patch.zip
            // work.
            currentUrl = URL(URL(currentUrl), location).toString()
        }
    }

    private fun isRedirectCode(code: Int): Boolean {
        // Codes 301, 302 and 303 come from HttpURLConnection constants; 307 and 308 are written as
        // literals.
        return code == HttpURLConnection.HTTP_MOVED_PERM ||
                code == HttpURLConnection.HTTP_MOVED_TEMP ||
                code == HttpURLConnection.HTTP_SEE_OTHER ||
                code == 307 ||
                code == 308
    }

    private fun deleteTempFile(file: File) {
        if (file.exists() && !file.delete()) {
            throw IOException("delete temp patch file failed: ${file.absolutePath}")
        }
    }

    fun downloadToFile(url: String, patchFile: File) {
        val parentFile: File = patchFile.parentFile ?: throw IOException("patch parent dir is null")
        if (!LDPathUtils.dirWritableAfterMkdirs(parentFile)) {
            throw IOException("patch dir path is unavailable")
        }

        // nanoTime in the name keeps the temp files of concurrent downloads to the same target
        // apart. The .download suffix keeps them distinct from the real zip name.
        val tmpFile = File(parentFile, "${patchFile.name}.${System.nanoTime()}.download")
        var connection: HttpURLConnection? = null
        try {
            // Throws if a leftover file with this name cannot be removed, failing the attempt
            // before any network traffic.
            deleteTempFile(tmpFile)
            connection = openFollowingRedirects(url)
            val httpCode = connection.responseCode
            // Only 2xx counts as success. Redirects were already consumed, so any remaining 3xx
            // code also fails here.
            if (httpCode !in 200..299) {
                throw IOException("download patch failed, httpCode=$httpCode")
            }

            connection.inputStream.use { input ->
                FileOutputStream(tmpFile).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            }

            val length = tmpFile.length()
            // A zero-length body is rejected even when the server declared no length.
            if (!tmpFile.exists() || length <= 0L) {
                throw IOException("download patch file is empty")
            }

            // 服务端给出长度时校验文件是否完整
            val contentLength = connection.contentLengthLong
            // contentLengthLong is -1 when the server sends no length, and the comparison is
            // skipped then. Example: a declared 1000 bytes with 900 written throws.
            if (contentLength > 0L && length != contentLength) {
                throw IOException("download patch file length error, expected=$contentLength, actual=$length")
            }

            // The old zip is deleted before the rename. If the rename then fails, no file remains
            // under the target name.
            if (patchFile.exists() && !patchFile.delete()) {
                throw IOException("delete old patch file failed: ${patchFile.absolutePath}")
            }
            if (!tmpFile.renameTo(patchFile)) {
                throw IOException("move patch file failed: ${patchFile.absolutePath}")
            }
        } finally {
            // Runs on every path. After a successful rename tmpFile no longer exists; otherwise
            // any partial temp file is removed.
            connection?.let { it.disconnect() }
            if (tmpFile.exists()) {
                tmpFile.delete()
            }
        }
    }

    fun downloadWithRetry(url: String, patchFile: File, taskId: Int?) {
        var lastError: Throwable? = null
        // Makes two attempts in total, with no delay between them. Only the first failure is
        // logged, and the second attempt's error is the one rethrown.
        for (attempt in 0 until 2) {
            try {
                downloadToFile(url, patchFile)
                return
            } catch (t: Throwable) {
                lastError = t
                if (attempt < 1) {
                    val taskInfo = if (taskId != null) "taskId=$taskId, " else ""
                    LDLog.e("LDHotfixManager -> downloadPatch retry: ${taskInfo}retry=${attempt + 1}, error=$t")
                }
            }
        }
        // The IOException fallback applies only if the loop ends with no recorded error.
        throw lastError ?: IOException("download patch failed")
    }

}
