/*
 * Compresses one image URI into outputDir by driving Luban's engine directly and bridging its
 * listener to a suspend function. A Builder supplies the context and target directory, and the URI
 * is wrapped as a UriInput. A CompressEngine is set up with the listener and a main-looper
 * handler, then a CompressTask is submitted to AsyncTask's serial executor. The coroutine resumes
 * when the listener reports success or error.
 */
package com.ld.mediapicker.compress

import luban.Builder
import luban.CompressEngine
import luban.CompressTask
import luban.OnCompressListener
import luban.UriInput
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.ld.mediapicker.CompressOptions
import com.ld.mediapicker.MediaCompressor
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 基于 Luban 的图片压缩实现。
 */
public object LubanMediaCompressor : MediaCompressor {
    override suspend fun compress(
        context: android.content.Context,
        inputUri: Uri,
        outputDir: File,
        options: CompressOptions,
    ): Result<File> = suspendCoroutine { cont ->
        val builder = Builder()
        builder.minSize = 100
        builder.context = context
        val inputs = ArrayList<UriInput>()
        inputs.add(UriInput(builder, inputUri))
        // This final value of 0, not the earlier 100, is the one copied into the engine below.
        builder.minSize = 0
        builder.targetDir = outputDir.absolutePath
        val listener = object : OnCompressListener {
            override fun onStart() = Unit

            // suspendCoroutine must be resumed exactly once. Each callback resumes once, and a
            // null file or null throwable is turned into a failure so the Result is never empty.
            override fun onSuccess(file: File?) {
                if (file != null) {
                    cont.resume(Result.success(file))
                } else {
                    cont.resume(Result.failure(Exception("compress success return null!")))
                }
            }

            override fun onError(e: Throwable?) {
                if (e != null) {
                    cont.resume(Result.failure(e))
                } else {
                    cont.resume(Result.failure(Exception("compress error return null!")))
                }
            }
        }
        val engine = CompressEngine()
        engine.targetDir = builder.targetDir
        engine.listener = listener
        engine.minSize = builder.minSize
        // The engine is passed as the Handler.Callback on the main looper, so messages posted to
        // this handler are processed by the engine on the main thread.
        engine.handler = Handler(Looper.getMainLooper(), engine)
        if (inputs.size == 0) {
            listener.onError(NullPointerException("image file cannot be null"))
        }
        // 每个输入在串行线程池中压缩，提交后从列表移除
        val iterator = inputs.iterator()
        while (iterator.hasNext()) {
            val input = iterator.next()
            // Each input is submitted to the serial executor and then removed from the list. The
            // tasks run one at a time, off the calling thread.
            AsyncTask.SERIAL_EXECUTOR.execute(CompressTask(engine, 0, builder.context, input))
            iterator.remove()
        }
    }
}
