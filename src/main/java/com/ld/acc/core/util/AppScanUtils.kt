/*
 * Finds installed apps that have a launcher entry and scans shared storage for installer archives,
 * and also compares the version of an installed package with a given version. Both installed-app
 * scans ask the package manager for ACTION_MAIN/CATEGORY_LAUNCHER activities and drop entries
 * rejected by isSystemApp or owned by the calling app. One scan keeps only package names; the
 * other builds AppInfo records. The storage scan walks external storage, sends each matching file
 * to a parser chosen by its extension, and returns the results newest first. compareIsNewVersion
 * picks either a numeric version-code comparison or the dotted-name comparison in
 * compareAppVersion, and the three suspend scans run on Dispatchers.IO and return an empty list on
 * any exception.
 */
package com.ld.acc.core.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Environment
import android.text.TextUtils

import com.ld.acc.core.data.module.LocalApkInfo
import com.ld.acc.core.data.module.LocalApkType
import com.ld.acc.core.net.host.Host

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

object AppScanUtils {

    private const val TAG = "AppScanUtils"

    /**
     * 复制 Kotlin 标准库 CharSequence.trim() 的行为，用于字符序列。 (空格, \t等)
     */
    private fun CharSequence.kotlinTrim(): CharSequence {
        // Two cursors close in from both ends, and any char whose code is at or below a space
        // counts as whitespace, including control characters. Non-ASCII spaces such as U+00A0 are
        // kept. Example: "  1.2\t" has indices 0..5, so startIndex stops at 2 and endIndex stops
        // at 4, and subSequence(2, 5) gives "1.2". An empty or all-blank input ends with
        // startIndex past endIndex and yields an empty sequence.
        var startIndex = 0
        var endIndex = this.length - 1
        var startFound = false

        while (startIndex <= endIndex) {
            val match = if (startFound) this[endIndex] else this[startIndex]
            val isWhitespace = match <= ' '

            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!isWhitespace) {
                    break
                }
                endIndex--
            }
        }
        return subSequence(startIndex, endIndex + 1)
    }

    /**
     * Returns true only when newVersion is strictly greater than oldVersion. Equal, older, empty
     * or unparsable input gives false, so callers can read false as "no update".
     */
    private fun compareAppVersion(newVersion: String, oldVersion: String): Boolean {
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(oldVersion)) {
            return false

        }
        // kotlinTrim() 处理空格、\t、\n。
        val newVersionTrimmed = newVersion.kotlinTrim().toString()

        // 按点分隔
        // 移除尾随空部分（例如 "1.0." -> "1.0"）
        val newTrimmedParts = newVersionTrimmed.split(Regex("\\."))
        // Example: "1.0." splits to ["1", "0", ""], and the trailing empty part is dropped to give
        // ["1", "0"]. Empty parts in the middle, as in "1..2", are kept, and their empty digit
        // string later fails toInt.
        val newArray = newTrimmedParts.dropLastWhile { it.isEmpty() }.toTypedArray()

        // 清理并拆分旧版本
        val oldVersionTrimmed = oldVersion.kotlinTrim().toString()

        val oldTrimmedParts = oldVersionTrimmed.split(Regex("\\."))// 同上

        val oldArray = oldTrimmedParts.dropLastWhile { it.isEmpty() }.toTypedArray()

        // 比较数字
        val count = if (newArray.size >= oldArray.size) oldArray.size else newArray.size

        try {
            // The first min(new, old) segments are compared first; if they are equal, a nonzero
            // extra trailing segment in the new version counts as newer.
            for (i in 0 until count) {
                // [^0-9] 匹配任何非数字字符，并用空字符串替换它们。
                val newNumberSub = newArray[i].replace("[^0-9]".toRegex(), "").kotlinTrim().toString()
                // Letters inside a segment are removed before parsing. For example, "2b" becomes 2
                // and "rc3" becomes 3. A segment with no digits at all, such as "beta", becomes
                // empty.
                val oldNumberSub = oldArray[i].replace("[^0-9]".toRegex(), "").kotlinTrim().toString()

                // 转换为整数 (Int) 并进行比较
                val newNumber = newNumberSub.toInt()
                // toInt throws for an empty string or a value beyond the Int range. The catch
                // below turns either case into false.
                val oldNumber = oldNumberSub.toInt()

                // The first differing segment decides the result. Example: "1.10" against "1.9"
                // gives 1 = 1, then 10 > 9, so the result is true. Traced through the final check:
                // "1.2.1" against "1.2" is true, "1.2.0" against "1.2" is false, and "1.2" against
                // "1.2.1" is false.
                if (newNumber > oldNumber) {
                    return true
                } else if (newNumber < oldNumber) {
                    return false
                }
            }
            // 比较的各段都相同时，新版本多出的非零段视为更高，否则结果为 false
            return (count until newArray.size).any { (newArray[it].replace("[^0-9]".toRegex(), "").toIntOrNull() ?: 0) > 0 }
        } catch (_: Exception) {
            // Int 转换中的任何异常（NumberFormatException）都返回 false。
            return false
        }
    }

    /**
     * Serializable snapshot of one installed app built by scanInstalledGames and getAppInfo.
     * appVersion is "" when the package has no versionName.
     */
    @Serializable
    data class AppInfo(
        val packageName: String,
        val appName: String,
        val appVersion: String,
        val isSystemApp: Boolean,
        val sourceDir: String
    )

    /**
     * Result holds each qualifying package name once, in the order the package manager returned
     * the launcher activities.
     */
    suspend fun scanInstalledGamePackages(context: Context): List<String> = withContext(Dispatchers.IO) {
        try {
            val packageManager = context.packageManager

            // 获取所有在启动器中有活动的应用
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            // On Android R and above MATCH_ALL is passed. Older releases use flag 0 through the
            // deprecated overload.
            val launchableApps: List<ResolveInfo> = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            } else {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(intent, 0)
            }

            val packageNames = mutableListOf<String>()

            // 1. 筛选 (非系统应用，排除自身)
            val filteredLaunchableApps = launchableApps.filter { resolveInfo ->
                val appInfo = resolveInfo.activityInfo.applicationInfo

                // 跳过系统应用 (isSystemApp)
                if (isSystemApp(appInfo)) return@filter false

                // 跳过自身
                if (appInfo.packageName == context.packageName) return@filter false

                true
            }

            // A package with several launcher activities is listed only once.
            for (resolveInfo in filteredLaunchableApps) {
                val appInfo = resolveInfo.activityInfo.applicationInfo
                if (appInfo.packageName !in packageNames) packageNames.add(appInfo.packageName)
            }

            if (Host.isBuildDebug()) {
                packageNames.reduce { acc, s -> "$acc, $s" }
                packageNames.size
            }
            return@withContext packageNames
        } catch (e: Exception) {
            // Any failure from the query or the loop discards partial results and returns an empty
            // list.
            SentryLogcatAdapter.e(TAG, "Error scanning installed game packages", e)
            return@withContext emptyList()
        }
    }

    /**
     * Unlike scanInstalledGamePackages, this scan does not deduplicate. A package with several
     * launcher activities produces one AppInfo per activity.
     */
    suspend fun scanInstalledGames(context: Context): List<AppInfo> = withContext(Dispatchers.IO) {
        try {
            val packageManager = context.packageManager

            // 获取所有在启动器中有活动的应用
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            val launchableApps: MutableList<ResolveInfo> = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            } else {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(intent, 0)
            }

            val installedGames = mutableListOf<AppInfo>()
            // 1. 筛选 (非系统应用，排除自身)
            val filteredLaunchableApps = launchableApps.filter { resolveInfo ->
                val appInfo = resolveInfo.activityInfo.applicationInfo

                // 跳过系统应用 (isSystemApp)
                if (isSystemApp(appInfo)) return@filter false

                // 跳过自身
                if (appInfo.packageName == context.packageName) return@filter false

                true
            }
            for (resolveInfo in filteredLaunchableApps) {
                val applicationInfo = resolveInfo.activityInfo.applicationInfo
                val appName = packageManager.getApplicationLabel(applicationInfo).toString()
                // If a package is removed between the activity query and this lookup,
                // getPackageInfo throws. That aborts the whole loop, and the catch below returns
                // an empty list.
                val packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, 0)
                val appVersion = packageInfo.versionName ?: ""

                installedGames.add(
                    AppInfo(
                        packageName = applicationInfo.packageName,
                        appName = appName,
                        appVersion = appVersion,
                        isSystemApp = false, // 系统应用已在筛选中排除
                        sourceDir = applicationInfo.sourceDir
                    )
                )
            }

            if (Host.isBuildDebug()) {
                installedGames.size
            }
            return@withContext installedGames
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error scanning installed games", e)
            return@withContext emptyList()
        }
    }

    /**
     * Returns every installer file found, except standard APKs whose package matches the calling
     * app, sorted by file modification time with the newest first.
     */
    suspend fun scanLocalApkFiles(context: Context): List<LocalApkInfo> = withContext(Dispatchers.IO) {
        try {
            val rootDir = Environment.getExternalStorageDirectory() // 扫描设备根目录

            // 跳过的目录列表
            val skipPaths = setOf("Android", "DCIM", "Pictures", "Music", "Movies", "Ringtones", "Alarms", "Notifications", "Podcasts")

            val foundFiles = mutableListOf<LocalApkInfo>()

            // When external storage is missing or not a directory, nothing is walked and the
            // result is an empty list.
            if (rootDir.exists() && rootDir.isDirectory) {

                try {
                    // onEnter also runs for each directory before the walk descends into it. A
                    // rejected directory is skipped together with everything beneath it. Names are
                    // matched exactly and case-sensitively, so "android" is still entered. Any dot
                    // in the name excludes the directory, as with ".thumbnails".
                    rootDir.walkTopDown()
                        .onEnter { dir ->
                            // 跳过预设路径
                            if (skipPaths.contains(dir.name)) return@onEnter false

                            // 跳过包含 "." 的目录
                            if (dir.name.contains(".")) return@onEnter false

                            // 允许进入
                            return@onEnter true
                        }
                        // 深度限制
                        .maxDepth(4) // 深度 4

                        // 只保留安装包文件
                        .filter { it.isFile && it.extension.lowercase() in listOf("apk", "xapk", "apks", "apkm") }
                        .forEach { file ->
                            val apkInfo = parseApkFile(context, file)
                            // parseApkFile returns null for unreadable standard APKs, so those
                            // files are left out rather than failing the scan.
                            if (apkInfo != null) {
                                foundFiles.add(apkInfo)
                            }
                        }
                } catch (e: Exception) {
                    // This inner catch keeps the files collected before the error, so a partial
                    // list is still filtered, sorted and returned.
                    SentryLogcatAdapter.w(TAG, "Error scanning root directory", e)
                }
            }

            if (Host.isBuildDebug()) {
                foundFiles.size
            }
            // The XAPK, APKS and APKM entries carry a null packageName, so the own-package filter
            // never removes them.
            return@withContext foundFiles
                .filter { it.packageName != context.packageName } // 排除自身
                .sortedByDescending { it.lastModified } // 按最后修改日期降序排列
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error scanning local APK files", e)
            return@withContext emptyList()
        }
    }

    /**
     * The extensions here match the walk filter in scanLocalApkFiles. Only "apk" needs the
     * Context, because only it reads the archive through the package manager.
     */
    private fun parseApkFile(context: Context, file: File): LocalApkInfo? {
        return try {
            when (file.extension.lowercase()) {
                "apk" -> parseStandardApk(context, file)
                "xapk" -> parseXapk(file)
                "apks" -> parseApks(file)
                "apkm" -> parseApkm(file)
                else -> null
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.w(TAG, "Failed to parse APK file: ${file.name}", e)
            null
        }
    }

    /**
     * Reads the manifest of an APK that has not been installed. Returns null when the archive
     * cannot be parsed or has no applicationInfo.
     */
    private fun parseStandardApk(context: Context, file: File): LocalApkInfo? {
        return try {
            val packageManager = context.packageManager
            val packageInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageArchiveInfo(
                        file.absolutePath,
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_META_DATA)
                } ?: return null

            val appInfo = packageInfo.applicationInfo ?: return null
            // Pointing both source paths at the archive makes loadIcon and loadLabel read
            // resources from this file. Without them, archive info from getPackageArchiveInfo does
            // not resolve its label or icon.
            appInfo.sourceDir = file.absolutePath
            appInfo.publicSourceDir = file.absolutePath

            // 获取图标
            val icon = try {
                // A failed icon load leaves the icon null without discarding the rest of the
                // entry.
                appInfo.loadIcon(packageManager)
            } catch (e: Exception) { null }

            // The version code comes from longVersionCode on P and above and is widened from the
            // int versionCode below P.
            LocalApkInfo(
                file.absolutePath,
                file.name,
                packageInfo.packageName,
                appInfo.loadLabel(packageManager).toString(),
                packageInfo.versionName,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else @Suppress("DEPRECATION") packageInfo.versionCode.toLong(),
                file.length(),
                LocalApkType.STANDARD_APK,
                icon,
                file.lastModified()
            )
        } catch (e: Exception) {
            SentryLogcatAdapter.w(TAG, "Failed to parse standard APK: ${file.name}", e)
            null
        }
    }


    /**
     * Only file metadata is used. For example, "MyGame.xapk" is listed with the label "MyGame" and
     * null package, version and icon.
     */
    private fun parseXapk(file: File): LocalApkInfo {
        // XAPK 不解析内容，仅使用文件信息
        return LocalApkInfo(
            file.absolutePath,
            file.name,
            null,
            file.nameWithoutExtension,
            null,
            null,
            file.length(),
            LocalApkType.XAPK,
            null,
            file.lastModified()
        )
    }

    /**
     * Same shape as parseXapk, tagged APKS, with the label taken from the file name without its
     * extension.
     */
    private fun parseApks(file: File): LocalApkInfo {
        // APKS 是分离式 APK 集合，简化处理
        return LocalApkInfo(
            file.absolutePath,
            file.name,
            null,
            file.nameWithoutExtension,
            null,
            null,
            file.length(),
            LocalApkType.APKS,
            null,
            file.lastModified()
        )
    }

    /**
     * Same shape as parseXapk, tagged APKM, with no package, version or icon read from the
     * archive.
     */
    private fun parseApkm(file: File): LocalApkInfo {
        // APKM 是分离式 APK 集合，简化处理
        return LocalApkInfo(
            file.absolutePath,
            file.name,
            null,
            file.nameWithoutExtension,
            null,
            null,
            file.length(),
            LocalApkType.APKM,
            null,
            file.lastModified()
        )
    }

    // --- 辅助函数 ---

    @Suppress("UNUSED_PARAMETER")
    fun isSystemApp(app: ApplicationInfo): Boolean {
        // 始终返回 false
        return false
    }

    /**
     * Only NameNotFoundException maps to false. Any other exception from the package manager
     * propagates to the caller.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 比较新版本和包版本与当前安装版本。
     * @param context 用于检查已安装版本的 Android 上下文。
     * @param packageName 已安装应用的包名。
     * @param packageVersion 要比较的新版本（可以是 codeName 或版本码）。
     * @return 如果 packageVersion 高于已安装版本，则返回 true，否则返回 false。
     */
    fun compareIsNewVersion(context: Context, packageName: String?, packageVersion: String?): Boolean {
        // Missing input gives false, so a null result from callers can be passed straight in.
        if (packageName == null) return false
        if (packageVersion == null) return false

        // 获取已安装应用的版本信息
        val installAppVersionName = getInstallAppVersionName(context, packageName)
        // An app that is not installed, or one whose versionName is null, gets "" here, so the
        // result is false even when packageVersion is a numeric code.
        if (installAppVersionName.isEmpty()) return false

        // packageVersion 可能是数字版本码，也可能是版本名称（点分隔字符串），
        // 需要在不同的比较方法之间分支。
        if (packageVersion.toLongOrNull() != null) {
            // 这是一个数字版本码
            val installAppVersionCode = getInstallAppVersionCode(context, packageName)
            // This parse cannot be null, because the branch condition already parsed the same
            // string.
            val packageVersionCode = packageVersion.toLongOrNull()

            return if (packageVersionCode != null) {
                // Example: packageVersion "120" against an installed code of 115 gives true.
                // getInstallAppVersionCode returns 0 on failure, so any positive code counts as
                // newer in that case. A purely numeric name such as "10" also takes this path.
                packageVersionCode > installAppVersionCode
            } else {
                // 如果 packageVersion 实际上不是 Long，则进行安全检查
                false
            }
        } else {
            // 假设它是一个版本名称字符串 (如 "1.2.3")
            // 新版本是 (packageVersion)，已安装是 (installAppVersionName)
            return compareAppVersion(packageVersion, installAppVersionName)
        }
    }

    /**
     * Returns "" when the package is absent, the lookup throws, or versionName is null.
     * compareIsNewVersion treats "" as not installed.
     */
    fun getInstallAppVersionName(context: Context, packageName: String): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 16384)
            packageInfo?.versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns 0L when the lookup fails, so a failed lookup compares as lower than any positive
     * version code.
     */
    fun getInstallAppVersionCode(context: Context, packageName: String): Long {
        try {
            // 标志 0x00004000，与其他版本查询一致
            val packageInfo = context.packageManager.getPackageInfo(
                packageName,
                16384
            )


            // On P and above the full long code is read. Below P the deprecated int versionCode is
            // widened to Long.
            if (packageInfo != null) {
                // PackageInfo.getLongVersionCode() 在 API 28 (P) 及更高版本中可用
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toLong()
                }
            }
        } catch (e: Exception) {
            // 处理 PackageManager 可能出现的任何错误
            e.printStackTrace()
        }
        // 如果应用不存在或出现错误，返回 0 (Long 类型)
        return 0L
    }

    /**
     * Unlike getInstallAppVersionName, this returns null rather than "" when the lookup fails.
     */
    fun getVersionNameByPackage(context: Context, packageName: String): String? {
        return try {
            context.packageManager.getPackageInfo(packageName, 16384).versionName
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Does nothing when the package has no launch intent. Exceptions from startActivity are
     * swallowed, so callers get no failure signal.
     */
    fun openApp(context: Context, packageName: String) {
        try {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                context.startActivity(launchIntent)
            }
        } catch (_: Exception) {
            // 忽略异常
        }
    }

    /**
     * Returns null and logs a warning when the package is unknown or any lookup fails. isSystemApp
     * is filled from the same helper the scans use.
     */
    fun getAppInfo(context: Context, packageName: String): AppInfo? {
        return try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val packageInfo = packageManager.getPackageInfo(packageName, 0)

            AppInfo(
                packageName = packageName,
                appName = packageManager.getApplicationLabel(applicationInfo).toString(),
                appVersion = packageInfo.versionName ?: "",
                isSystemApp = isSystemApp(applicationInfo),
                sourceDir = applicationInfo.sourceDir
            )
        } catch (e: Exception) {
            SentryLogcatAdapter.w(TAG, "Error getting app info for: $packageName", e)
            null
        }
    }
}
