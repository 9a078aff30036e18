/*
 * Formats a file as its name followed by its bracketed human-readable size, using the total length
 * for directories. A missing file or an unavailable length leaves the brackets empty, as in
 * gone.apk[].
 */
package app.install3

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

// Describes a file: "<name>[<size>]"
class FileEntryDescriber : (File) -> CharSequence {
  companion object {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    val INSTANCE = FileEntryDescriber()
  }

  override fun invoke(it: File): CharSequence {
    val size = if (it.isDirectory) {
      val length = FileUtils.getLength(it)
      if (length != -1L) ConvertUtils.byte2FitMemorySize(length) else ""
    } else {
      val length = if (it.exists() && it.isFile) it.length() else -1L
      if (length != -1L) ConvertUtils.byte2FitMemorySize(length) else ""
    }
    return "${it.name}[$size]"
  }
}
