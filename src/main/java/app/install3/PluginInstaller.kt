/*
 * Installs a plugin by handing the source and package name to PluginHelper, and reports an empty
 * package name and neither ABI mode.
 */
package app.install3

import java.io.File
import me.kang.virtual.x.addon.PluginHelper

class PluginInstaller : BaseInstaller() {
  override fun getPackageName(path: String): String = ""

  override fun resolveApkFile(src: String, packageName: String): File? {
    PluginHelper.c(src, packageName)
    // The returned file is not checked for existence.
    return File(src)
  }

  override fun checkAbiCompatibility(packageName: String, path: String) = false to false
}
