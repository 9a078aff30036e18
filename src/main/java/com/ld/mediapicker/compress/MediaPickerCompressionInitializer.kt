/*
 * Installs LubanMediaCompressor as the default compressor at app startup through AndroidX Startup,
 * with no initializer dependencies.
 */
package com.ld.mediapicker.compress

import android.content.Context
import androidx.startup.Initializer

/**
 * 通过 AndroidX Startup 注册 [MediaPickerLubanCompression] 的默认实现。
 */
internal class MediaPickerCompressionInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        MediaPickerLubanCompression.install()
    }

    /** 本初始化器不依赖其他初始化器。 */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
