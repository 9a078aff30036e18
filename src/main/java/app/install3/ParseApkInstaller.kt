/*
 * Handles a single APK that stays in place. The package name comes from the light parse and the
 * source file is used as is. ABI modes follow the installed app when the virtual environment's
 * package manager knows it, and otherwise the APK's native libraries.
 */
package app.install3

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.PackageParser
import app.abi.AbiCompat
import app.context.ApkNames
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.service.ContextServiceKey
import java.io.File

/**
 * 直接从APK中解析包名。
 */
class ParseApkInstaller : BaseInstaller() {
  override fun getPackageName(path: String): String {
    val pkgLite = PackageParser.parseApkLite(File(path), 0)
    return pkgLite.packageName
  }

  /**
   * Nothing is copied, and a missing source gives null.
   */
  override fun resolveApkFile(src: String, packageName: String): File? =
    File(src).takeIf { it.exists() }

  override fun resolvePath(path: String): String {
    // Treats path as a directory: /data/x becomes /data/x, then the separator, then the base APK
    // name.
    return "$path${File.separator}${ApkNames.getBaseApkName()}"
  }

  override fun checkAbiCompatibility(
    packageName: String, path: String
  ): Pair<Boolean, Boolean> {
    val virtualEnvironment = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
    val info = try {
      virtualEnvironment.packageManager.getApplicationInfo(packageName, 0)
    } catch (_: PackageManager.NameNotFoundException) {
      null
    }
    // Unknown packages fall back to scanning the APK. Known ones get exactly one mode: 64-bit when
    // isArm64Abi holds, 32-bit otherwise.
    return if (info == null) checkAbiSupport(
      path
    ) else run {
      val is64bit = AbiCompat.isArm64Abi(info as ApplicationInfo)
      is64bit to !is64bit
    }
  }
}
