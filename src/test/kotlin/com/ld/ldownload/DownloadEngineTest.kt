package com.ld.ldownload

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ld.ldownload.callback.DownloadCallback
import com.ld.ldownload.callback.DownloadCallbackConfig
import com.ld.ldownload.core.DefaultPersistentManager
import com.ld.ldownload.core.DownloadConfig
import com.ld.ldownload.core.DownloadParam
import com.ld.ldownload.exception.HttpException
import com.ld.ldownload.notification.NotificationConfig
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val content = ByteArray(1024 * 1024) { (it * 31 % 251).toByte() }
    private val rangeHeaders = Collections.synchronizedList(mutableListOf<String>())
    @Volatile private var delayPerChunkMs = 0L
    private lateinit var server: HttpServer
    private lateinit var baseUrl: String

    private val started = CompletableFuture<Progress>()
    private val paused = CompletableFuture<Progress>()
    private val completed = CompletableFuture<String>()
    private val failed = CompletableFuture<Throwable>()

    private val config by lazy {
        DownloadConfig(
            rangeSize = 256 * 1024L,
            notificationConfig = NotificationConfig(enabled = false),
            callbackConfig = DownloadCallbackConfig(
                downloadCallback = object : DownloadCallback {
                    override fun onDownloadStarted(param: DownloadParam, progress: Progress) { started.complete(progress) }
                    override fun onDownloadPaused(param: DownloadParam, progress: Progress) { paused.complete(progress) }
                    override fun onDownloadCompleted(param: DownloadParam, progress: Progress, filePath: String) { completed.complete(filePath) }
                    override fun onDownloadFailed(param: DownloadParam, progress: Progress, error: Throwable) { failed.complete(error) }
                },
                executeOnMainThread = false,
            ),
        )
    }

    @Before
    fun startServer() {
        // A small file host on this machine: answers Range requests with 206 and Content-Range
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/game.bin") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            if (range != null) rangeHeaders.add(range)
            val (from, to) = range?.removePrefix("bytes=")?.split("-")
                ?.let { it[0].toInt() to (it[1].takeIf(String::isNotEmpty)?.toInt() ?: (content.size - 1)) }
                ?: (0 to content.size - 1)
            exchange.responseHeaders.add("Accept-Ranges", "bytes")
            if (range != null) exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${content.size}")
            exchange.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
            runCatching {
                exchange.responseBody.use { out ->
                    var pos = from
                    while (pos <= to) {
                        val n = minOf(4096, to - pos + 1)
                        out.write(content, pos, n)
                        out.flush()
                        pos += n
                        if (delayPerChunkMs > 0) Thread.sleep(delayPerChunkMs)
                    }
                }
            }
            exchange.close()
        }
        server.createContext("/missing.bin") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.executor = java.util.concurrent.Executors.newFixedThreadPool(8)
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}"
        LDownloadManager.initialize(context, config, isRegisterInstallReceiver = false)
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun download(name: String) = LDownloadManager.createDownloadTask(
        url = "$baseUrl/$name",
        saveName = name,
        savePath = File(context.filesDir, "download").path,
        customConfig = config,
    )

    @Test
    fun fileIsDownloadedInRangesAndRecorded() {
        val task = download("game.bin")
        task.start()

        val path = completed.get(20, TimeUnit.SECONDS)
        assertArrayEquals(content, File(path).readBytes())
        // Four 256 KB ranges, each asked for separately
        assertTrue(rangeHeaders.containsAll(listOf("bytes=0-262143", "bytes=786432-1048575")))
        val record = runBlocking { DefaultPersistentManager.getByID("$baseUrl/game.bin") }!!
        assertEquals(DOWNLOAD_STATE_SUCCEED, record.status)
        assertEquals(content.size.toLong(), record.downloadedBytes)
        assertTrue(task.state is State.Succeed)
        assertTrue(task.progress.isCompleted())
    }

    @Test
    fun pausedDownloadResumesWithRangeFromWhereItStopped() {
        delayPerChunkMs = 15
        val task = download("game.bin")
        task.start()
        started.get(20, TimeUnit.SECONDS)
        val deadline = System.currentTimeMillis() + 20_000
        while (runBlocking { (task as com.ld.ldownload.core.BaseDownloadTask).queryCurrentProgress() }.downloadSize < 100_000) {
            check(System.currentTimeMillis() < deadline) { "no progress" }
            Thread.sleep(20)
        }
        task.stop()
        val pausedAt = paused.get(20, TimeUnit.SECONDS)
        assertTrue(pausedAt.downloadSize in 1 until content.size)
        val record = runBlocking { DefaultPersistentManager.getByID("$baseUrl/game.bin") }!!
        assertEquals(DOWNLOAD_STATE_STOPPED, record.status)

        delayPerChunkMs = 0
        rangeHeaders.clear()
        task.start()
        val path = completed.get(20, TimeUnit.SECONDS)
        assertArrayEquals(content, File(path).readBytes())
        // Every range asked for again starts past its beginning: the bytes already written are kept
        val rangeStarts = setOf(0, 262144, 524288, 786432)
        val resumed = rangeHeaders.filter { it != "bytes=0-" }
        assertTrue(resumed.isNotEmpty())
        assertTrue(resumed.all { it.removePrefix("bytes=").substringBefore('-').toInt() !in rangeStarts })
    }

    @Test
    fun missingFileFailsWithTheHttpStatus() {
        download("missing.bin").start()
        val error = failed.get(20, TimeUnit.SECONDS)
        assertEquals(404, (error as HttpException).code)
    }

    @Test
    fun fileDeletedAfterItsDownloadIsDownloadedAgain() {
        // One stream, no ranges: the first run finds the whole file already on disk and asks for nothing more
        val task = LDownloadManager.createDownloadTask(
            url = "$baseUrl/game.bin",
            saveName = "game.bin",
            savePath = File(context.filesDir, "download").path,
            customConfig = config.copy(disableRangeDownload = true),
        )
        val file = File(context.filesDir, "download/game.bin").apply { parentFile!!.mkdirs(); writeBytes(content) }
        task.start()
        completed.get(20, TimeUnit.SECONDS)
        // the run calls back before it ends, and a start while it still runs is taken for a repeat
        runBlocking { (task as com.ld.ldownload.core.BaseDownloadTask).downloadJob?.join() }

        file.delete()
        task.start()
        val deadline = System.currentTimeMillis() + 20_000
        while (file.length() != content.size.toLong()) {
            check(System.currentTimeMillis() < deadline) { "the file was not downloaded again" }
            Thread.sleep(20)
        }
        assertArrayEquals(content, file.readBytes())
    }
}
