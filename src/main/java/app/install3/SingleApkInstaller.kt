/*
 * Places one APK under the package's virtual app directory under the base APK name, prepares a lib
 * directory for its native binaries, and writes an optimized dex into the shared opt directory.
 * ABI modes come from scanning the APK.
 */
package app.install3

import android.content.pm.PackageParser
import app.compat.NativeLibs
import app.compose.ComposeHelpers
import app.context.ApkNames
import app.sdk.SdkUtil
import app.thread.VirtualDirs
import com.blankj.utilcode.util.c
import java.io.File

class SingleApkInstaller : BaseInstaller() {
  override fun getPackageName(path: String): String {
    val pkgLite = PackageParser.parseApkLite(File(path), 0)
    return pkgLite.packageName
  }

  override fun resolveApkFile(src: String, packageName: String): File {
    val dstAppDir = VirtualDirs.getAppDir(packageName)
    val dstApkFile = File(dstAppDir, ApkNames.getBaseApkName())
    c.a(File(src), dstApkFile)
    dstApkFile.path
    VirtualDirs.deleteFileTree(dstAppDir)
    val dstLibDir = File(VirtualDirs.getAppDir(packageName), "lib")
    VirtualDirs.ensureDir(dstLibDir, true)
    // Native binaries are taken from the app directory into its lib subdirectory.
    NativeLibs.copyNativeBinaries(dstAppDir, dstLibDir)
    val dstApk = File(
      VirtualDirs.optDir, ComposeHelpers.concatThree("data@app@", packageName, "-1@base.apk@classes.dex")
    )
    // Optimization reads the destination base APK, not src.
    SdkUtil.optimizeDex(dstApkFile.path, dstApk.path)
    return dstApkFile
  }

  override fun checkAbiCompatibility(
    packageName: String,
    path: String
  ): Pair<Boolean, Boolean> = BaseInstaller.checkAbiSupport(path)
}
