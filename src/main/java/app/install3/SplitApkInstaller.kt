/*
 * Installs a package made of a base APK and splits. The light package parse finds the files; the
 * base is placed under the base APK name and each split as split_<name>.apk in the app directory.
 * Native binaries and dex optimization follow. Unlike the single-APK variant, it returns the app
 * directory, and it is open so that a subclass can unpack an archive first.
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
import java.io.FileFilter

open class SplitApkInstaller : BaseInstaller() {
  override fun getPackageName(path: String): String {
    val pkgLite: PackageParser.PackageLite
    // parsePackageLite accepts either a directory of splits or a single APK file.
    pkgLite = PackageParser.parsePackageLite(File(path), 0)
    return pkgLite.packageName
  }

  override fun resolveApkFile(src: String, packageName: String): File {
    c.g(src).apply {
      c.h(this, FileFilter { it.isFile }, false)
        .joinToString(transform = FileEntryDescriber.INSTANCE)
    }

    val pkgLite = PackageParser.parsePackageLite(File(src), 0)
    val dstAppDir = VirtualDirs.getAppDir(packageName)
    val baseFile = File(pkgLite.baseCodePath)
    val dstApkFile = File(dstAppDir, ApkNames.getBaseApkName())
    c.a(baseFile, dstApkFile)
    pkgLite.splitNames?.forEachIndexed { index, splitName ->
      val splitPath = pkgLite.splitCodePaths!![index]
      val splitFile = File(splitPath)
      c.a(splitFile, File(dstAppDir, "split_${splitName}.apk"))
    }
    dstAppDir.toString()

    File(pkgLite.baseCodePath).apply {
      VirtualDirs.deleteFileTree(dstAppDir)
      val dstLibDir = File(VirtualDirs.getAppDir(packageName), "lib")
      VirtualDirs.ensureDir(dstLibDir, true)
      NativeLibs.copyNativeBinaries(dstAppDir, dstLibDir)
      val dstApk = File(
        VirtualDirs.optDir, ComposeHelpers.concatThree("data@app@", packageName, "-1@base.apk@classes.dex")
      )
      // Here the dex source is the base APK inside src, not the placed copy.
      SdkUtil.optimizeDex(this.path, dstApk.path)
    }
    return dstAppDir
  }

  override fun checkAbiCompatibility(
    packageName: String, path: String
  ): Pair<Boolean, Boolean> = checkAbiSupport(path)

}
