/*
 * Defines the install steps each variant supplies (reading a package name, placing the APK,
 * choosing ABI modes) plus a shared cache cleanup and an APK scan for native ABIs. Subclasses call
 * checkAbiSupport from checkAbiCompatibility, and its pair is read as (64-bit allowed, 32-bit
 * allowed). cleanTempFiles and resolvePath are open so that variants which stage files can extend
 * them.
 */
package app.install3

import android.os.Build
import android.text.TextUtils
import app.compat.NativeLibs
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.service.ContextServiceKey
import com.blankj.utilcode.util.c
import mirror.com.android.internal.content.NativeLibraryHelper
import java.io.File
import java.io.IOException
import java.util.HashSet

abstract class BaseInstaller {
  abstract fun getPackageName(path: String): String
  abstract fun resolveApkFile(src: String, packageName: String): File?
  abstract fun checkAbiCompatibility(packageName: String, path: String): Pair<Boolean, Boolean>

  /**
   * 默认无需转换，子类可以重写该方法。
   * @param path 待安装包的路径。
   * @return 返回待安装包在本地的文件路径。
   */
  @Throws(IOException::class)
  open fun resolvePath(path: String): String = path

  /**
   * 清除本安装步骤的临时文件。
   */
  open fun cleanTempFiles() {
    // The registry entry is cast to VirtualEnvironment, so a different registered type throws
    // ClassCastException here.
    val sxt = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
    val rootDir = sxt.context3.cacheDir
    if (rootDir == null || !rootDir.exists() || !rootDir.isDirectory) return
    rootDir.listFiles()?.forEach { file ->
      if (file != null && file.path?.contains(".insapk.tmp") == true) {
        // A failed removal ends the whole scan, not just this entry, so later temp entries stay
        // until the next call.
        if (file.isFile && !file.delete()) return
        if (file.isDirectory && !c.e(file)) return
      }
    }
  }

  companion object {
    /**
     * Example: on a device whose 64-bit list is [arm64-v8a], an APK with only arm64-v8a libraries
     * yields the set {arm64-v8a}. The first flag is then true, and the second depends on whether a
     * 32-bit ABI also matched.
     */
    fun checkAbiSupport(path: String): Pair<Boolean, Boolean> {
      val packageFile = File(path)

      // Get a list of ABIs present in the apk.
      val apkSupported = NativeLibraryHelper.Handle.create.call(packageFile)?.let {
        try {
          addNativeABIs(it)
        } finally {
          (it as? AutoCloseable)?.close()
        }
      } ?: emptySet<String>()
      apkSupported.joinToString()
      // No native ABIs found: both modes are allowed.
      if (apkSupported.isEmpty()) return true to true
      val app64bit = checkABI64(apkSupported)
      val app32bit = checkABI32(apkSupported)

      return app64bit to app32bit
    }

    private fun checkABI32(apkSupported: Set<String>): Boolean {
      for (abi in apkSupported) {
        if (NativeLibs.is32BitAbi(abi)) return true
      }
      return false
    }

    /**
     * 检查当前设备是否支持指定的ABI套件。
     * 从abi集合中获取有效的cpu abi类型和os支持的abi类型，对比后是否存在相同。
     */
    private fun checkABI64(apkSupported: Set<String>): Boolean {
      val abis = Build.SUPPORTED_64_BIT_ABIS
      // An empty device list means no 64-bit mode, whatever the APK carries.
      if (abis.isNullOrEmpty() || apkSupported.isNullOrEmpty()) return false
      for (systemSupport in abis) {
        for (apkSupported in apkSupported) {
          if (TextUtils.equals(systemSupport, apkSupported)) return true
        }
      }
      return false
    }

    /**
     * findSupportedAbi returns the index of the best match in the given list or a negative code,
     * so at most one ABI per bitness is added and the set holds zero to two entries.
     */
    private fun addNativeABIs(handle: Any): Set<String> {
      val result: MutableSet<String> = HashSet()
      val abiIndex32 = NativeLibraryHelper.findSupportedAbi.call(
        handle, Build.SUPPORTED_32_BIT_ABIS
      )
      if (abiIndex32 >= 0) result.add(Build.SUPPORTED_32_BIT_ABIS[abiIndex32])
      val abiIndex64 = NativeLibraryHelper.findSupportedAbi.call(
        handle, Build.SUPPORTED_64_BIT_ABIS
      )
      if (abiIndex64 >= 0) result.add(Build.SUPPORTED_64_BIT_ABIS[abiIndex64])
      return result
    }
  }
}
