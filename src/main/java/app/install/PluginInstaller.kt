/*
 * Installs an APK from a file path into the virtual environment and launches it on success. The
 * options come from makeOptions(false, true, COMPARE_VERSION). A null or unsuccessful result ends
 * the call with nothing launched.
 */
package app.install

import android.net.Uri
import app.install2.installApp
import me.kang.virtual.export.VirtualBoxCore
import me.kang.virtual.remote.InstallOptions
import java.io.File

object PluginInstaller {
    fun installFromPath(path: String) {
        val options = InstallOptions.makeOptions(false, true, InstallOptions.UpdateStrategy.COMPARE_VERSION)
        val result = installApp(Uri.fromFile(File(path)), options)
        result?.toString()
        if (result?.isSuccess == true) {
            // packageName is force-unwrapped, so a successful result without one throws
            // NullPointerException. Both callbacks passed here do nothing.
            VirtualBoxCore.launchApp(
                result.packageName!!,
                0,
                true,
                NoOpCallbackAlt.instance,
                NoOpCallback.instance
            )
        }
    }
}
