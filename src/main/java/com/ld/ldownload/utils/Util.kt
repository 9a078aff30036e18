/*
 * Top-level helpers for the download module: comparing an offered version against the installed
 * app, formatting byte counts and percentages, checking install-related permissions, launching an
 * APK or split-package install, and testing whether a package is installed. Every helper that
 * queries the package manager reads ContextHolder.context, so that holder must be set before any
 * of them is called. formatSize and formatSizeMB both round through Double.decimal.
 */
package com.ld.ldownload.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import com.ld.ldownload.core.ContextHolder
import com.ld.xinstall.XapkModule
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

/**
 * Returns true only when packageVersion is newer than the installed copy of packageName. A purely
 * numeric packageVersion is compared with the installed version code; anything else is compared
 * segment by segment with the installed version name.
 */
fun compareIsNewVersion(
    packageName: String?,
    packageVersion: String?
): Boolean {
    run {
        if (packageName != null && packageVersion != null) {
            //获取正在使用版本号
            val versionName: String? = try {
                ContextHolder.context.packageManager
                    .getPackageInfo(
                        packageName,
                        PackageManager.GET_CONFIGURATIONS
                    ).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // If the package is not installed or has an empty version name, the result is false,
            // even for a numeric packageVersion.
            if (versionName == null || versionName.isEmpty()) {
                return false
            } else if (packageVersion.toLongOrNull() != null) {
                //升级包是整数
                val versionCode: Long? = try {
                    val info = ContextHolder.context.packageManager
                        .getPackageInfo(
                            packageName,
                            PackageManager.GET_CONFIGURATIONS
                        )
                    // longVersionCode exists only from API 28 (P); older devices only have the int
                    // versionCode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        info.longVersionCode
                    } else {
                        info.versionCode.toLong()
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                if (versionCode != null) {
                    // Example: packageVersion "120" against installed code 115 gives true.
                    return (packageVersion.toLongOrNull() ?: return false) > versionCode
                }
            } else {
                //有小数点或其他字符
                if (packageVersion.isEmpty() || versionName.isEmpty()) return@run
                // Splits on dots and drops trailing empty segments, so "1.2." becomes ["1","2"].
                val newVersions = packageVersion.trim { it <= ' ' }
                    .split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val oldVersions = versionName.trim { it <= ' ' }
                    .split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Only the shared prefix is compared. If all of it is equal, the loop ends and the
                // result is false, so "1.2.1" against "1.2" is not treated as newer.
                val minLength =
                    if (newVersions.size >= oldVersions.size) oldVersions.size else newVersions.size
                for (i in 0 until minLength) {
                    try {
                        // Non-digits are stripped from each segment, so "2b" counts as 2. A
                        // segment with no digits makes parseInt throw, which yields false.
                        // Example: "1.10" against "1.9" sees 1 = 1 and continues, then 10 > 9 and
                        // returns true.
                        val p = Pattern.compile("[^0-9]")
                        val n1 = p.matcher(newVersions[i]).replaceAll("").trim { it <= ' ' }
                        val n2 = p.matcher(oldVersions[i]).replaceAll("").trim { it <= ' ' }
                        val newStr = Integer.parseInt(n1)
                        val oldStr = Integer.parseInt(n2)
                        return if (newStr > oldStr) {
                            true
                        } else if (newStr < oldStr) {
                            false
                        } else {
                            continue
                        }
                    } catch (e: Exception) {
                        return false
                    }
                }
            }
        }
    }
    return false
}


fun Double.decimal(digits: Int): Double {
    // Going through toString makes BigDecimal use the printed decimal rather than the exact binary
    // value, so 2.345 rounds HALF_UP to 2.35.
    return BigDecimal(this.toString()).setScale(digits, RoundingMode.HALF_UP).toDouble()
}

/**
 * bytes转换成带单位字符串
 *
 * @receiver          单位B
 * @param digits      保留小数点位数
 * @param gap         数字和单位间是否加空格
 * @return Bytes to string
 */
fun Long.formatSize(digits: Int = 2, gap: Boolean = true): String {
    // Zero passes despite the message; a negative size throws IllegalArgumentException.
    require(this >= 0) { "Size must larger than 0." }
    val kb = this.toDouble() / 1024
    val mb = kb / 1024
    val gb = mb / 1024
    val tb = gb / 1024
    // Uses the largest unit whose value is at least 1. Example: 1536 bytes gives kb 1.5 and prints
    // "1.5 KB", because Double printing drops trailing zeros.
    return if (tb >= 1) {
        if (gap) {
            "${tb.decimal(digits)} TB"
        } else {
            "${tb.decimal(digits)}TB"
        }
    } else if (gb >= 1) {
        if (gap) {
            "${gb.decimal(digits)} GB"
        } else {
            "${gb.decimal(digits)}GB"
        }
    } else if (mb >= 1) {
        if (gap) {
            "${mb.decimal(digits)} MB"
        } else {
            "${mb.decimal(digits)}MB"
        }
    } else if (kb >= 1) {
        if (gap) {
            "${kb.decimal(digits)} KB"
        } else {
            "${kb.decimal(digits)}KB"
        }
    } else {
        if (gap) {
            "${this.toDouble().decimal(digits)} B"
        } else {
            "${this.toDouble().decimal(digits)}B"
        }
    }
}


/**
 * bytes转换成MB单位
 *
 * @receiver          单位B
 * @param digits      保留小数点位数
 * @param gap         数字和单位间是否加空格
 * @param suffix      是否加MB
 * @return Bytes to string
 */
fun Long.formatSizeMB(
    digits: Int = 2,
    gap: Boolean = true,
    suffix: Boolean = true,
): String {
    require(this >= 0) { "Size must larger than 0." }
    // The value is always in MB, even when it is small: 524288 bytes gives 0.5.
    val mb = this.toDouble() / 1024 / 1024
    return if (gap) {
        if (suffix) {
            "${mb.decimal(digits)} MB"
        } else {
            mb.decimal(digits).toString()
        }
    } else {
        if (suffix) {
            "${mb.decimal(digits)}MB"
        } else {
            mb.decimal(digits).toString()
        }
    }
}

fun Long.ratio(bottom: Long): Double {
    // Gives this as a percentage of bottom, floored to two decimals: 1 of 3 is 100/3, which
    // becomes 33.33. A bottom of zero or less returns 0.0 instead of dividing.
    return if (bottom <= 0) 0.0 else (this * 100.0).toBigDecimal()
        .divide((bottom * 1.0).toBigDecimal(), 2, RoundingMode.FLOOR)
        .toDouble()
}

fun hasCheckInstalledPermission(): Boolean {
    // Below API 30 (R) nothing is checked and the function returns true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val holder = ContextHolder
        if (holder.context.packageManager.checkPermission(
                "android.permission.QUERY_ALL_PACKAGES",
                holder.context.packageName
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    return true
}

fun hasRequestInstallPermission(): Boolean {
    // Gated the same way: below API 30 the function reports true without a check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val holder = ContextHolder
        if (holder.context.packageManager.checkPermission(
                "android.permission.REQUEST_INSTALL_PACKAGES",
                holder.context.packageName
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    return true
}

fun Context.installApk(file: File): Boolean {
    if (!file.exists()) {
        return false
    }
    file.path
    // The authority must match a FileProvider declared as packageName plus ".ldDownloadProvider"
    // whose paths cover the file.
    val uriForFile = FileProvider.getUriForFile(this, "$packageName.ldDownloadProvider", file)
    if (XapkModule.isSupported(uriForFile)) {
        // xapk 等分包格式交给专用安装器
        try {
            XapkModule.launchInstaller(this, uriForFile)
            return true
        } catch (e: Exception) {
            // After the toast, control falls through to return false.
            Toast.makeText(this, "安装失败，$e", Toast.LENGTH_SHORT).show()
        }
    } else {
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.setDataAndType(
                FileProvider.getUriForFile(this, "$packageName.ldDownloadProvider", file),
                "application/vnd.android.package-archive"
            )
            // NEW_TASK lets a non-Activity context start the installer. The read grant lets the
            // installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "安装失败，$e", Toast.LENGTH_SHORT).show()
        }
    }
    // Reached only when the chosen launch path threw.
    return false
}

fun String.isPackageInstalled(): Boolean {
    val packageManager = ContextHolder.context.packageManager
    return try {
        // Flags 0 request only basic info; existence is all that matters here.
        packageManager.getPackageInfo(this, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun String.toLongOrDefault(defaultValue: Long): Long {
    return try {
        // Empty, non-numeric or out-of-range text throws NumberFormatException, which yields
        // defaultValue.
        this.toLong()
    } catch (e: NumberFormatException) {
        defaultValue
    }
}
