/*
 * The asset stream is closed by use even if the copy throws. The output file is named plugin, with
 * no extension, and it is returned after the copy.
 */
package app.install

import android.content.Context
import app.sdk.FileUtils
import java.io.File

/**
 * 负责读取 assets/plugin.apk 并复制到 cacheDir。
 */
class PluginApkCopier(private val context: Context) {

    fun copy(): File {
        return context.assets.open("plugin.apk").use { input ->
            val outFile = File(context.cacheDir, "plugin")
            FileUtils.copyToFile(outFile, input)
            outFile
        }
    }
}
