/*
 * Extends the split-APK flow by first unpacking an archive into a cache subdirectory and later
 * removing that subdirectory. resolvePath records the destination in cachedPath, so cleanTempFiles
 * removes the extraction only after resolvePath has run on the same instance.
 */
package app.install3

import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.service.ContextServiceKey
import com.blankj.utilcode.util.c
import com.blankj.utilcode.util.h
import io.sentry.android.core.q0_2
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * 先把安装包解压到缓存目录。
 */
class CacheZipInstaller : SplitApkInstaller() {
  var cachedPath: String? = null

  override fun cleanTempFiles() {
    super.cleanTempFiles()
    val temp = c.g(cachedPath)
    temp ?: return
    if (temp.isDirectory) {
      c.e(temp)
    } else {
      if (temp.exists() && temp.isFile) temp.delete()
    }
  }

  @Throws(IOException::class)
  override fun resolvePath(path: String): String {
    val zipFile = File(path)
    val virtualEnvironment = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
    val cacheDir = virtualEnvironment.context3.cacheDir
    // Example: /sdcard/app.apks becomes <cacheDir>/app_apks, a name without the .insapk.tmp
    // pattern, so the base cleanup does not catch it and the override removes it itself.
    val filename = zipFile.name.replace(".", "_")
    val file = File(cacheDir, filename).path
    // Set before extraction so cleanTempFiles knows the path even if extraction throws.
    cachedPath = file
    val f1 = c.g(path)
    val f2 = c.g(file)
    if (f1 != null && f2 != null) {
      val files = ArrayList<File>()
      val zip = ZipFile(f1)
      val entries = zip.entries()
      try {
        while (entries.hasMoreElements()) {
          val entry = entries.nextElement()
          val entryName = entry.name.replace("\\", "/")
          // Skip entries that would leave the target directory.
          if (entryName.contains("../")) {
            q0_2.d("ZipUtils", "entryName: $entryName is dangerous!")
            continue
          }
          // A false result stops extraction and keeps the entries written so far.
          if (!h.f(f2, files, zip, entry, entryName)) break
        }
      } finally {
        zip.close()
      }
    }
    // The destination path is returned even when either file lookup gave null and nothing was
    // extracted.
    return cachedPath!!
  }
}
