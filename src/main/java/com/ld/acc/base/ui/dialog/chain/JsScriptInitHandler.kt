/*
 * Checks, as one step of a dialog chain, whether the APKPURE JS script needs downloading, and
 * fetches it if so. process loads the script config and passes the APKPURE version and url to
 * checkAndDownloadScript. That method asks the repository whether this version must be downloaded,
 * downloads it through DownloadManager with the application context, and records the version and
 * file path only after a successful download. Errors are caught and logged at both levels, and
 * onNext runs in the finally block, so the chain moves on whatever the outcome.
 */
package com.ld.acc.base.ui.dialog.chain

import android.content.Context
import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.net.download.DownloadManager
import com.ld.acc.core.net.download.DownloadResult
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * JS 脚本初始化处理器
 * 在弹窗链条中检查并初始化 JS 脚本
 *
 * @property configRepository 配置仓库,提供脚本信息获取和保存
 * @property downloadManager 下载管理器,负责实际的文件下载
 * @property context 应用上下文,传给下载管理器
 */
class JsScriptInitHandler(
    appNavigator: AppNavigator,
    private val configRepository: ConfigRepository,
    private val downloadManager: DownloadManager,
    @ApplicationContext private val context: Context
) : DialogChainHandler(appNavigator) {

    companion object {
        private const val TAG = "JsScriptInitHandler"
    }

    /**
     * 始终返回 true,每次都执行脚本检查
     */
    override suspend fun shouldShow(): Boolean {
        return true
    }

    /**
     * 处理逻辑:
     * 1. 从配置仓库加载最新脚本信息
     * 2. 检查 APKPURE 脚本是否需要下载
     * 3. 需要下载则通过下载管理器下载并保存版本信息
     * 4. 无论成功失败都继续下一个处理器
     */
    override suspend fun process() {
        try {
            LogUtils.d(TAG, "开始检查 JS 脚本更新")

            // 获取配置
            val configResult = configRepository.loadAppScript()
            // A null config ends the method early, but the finally block still calls onNext, so
            // the chain does not stall.
            val config = configResult.getOrNull() ?: run {
                LogUtils.w(TAG, "获取脚本配置失败，跳过脚本初始化")
                return
            }

            // 检查并下载脚本
            checkAndDownloadScript(
                scriptType = JsScriptType.APKPURE,
                version = config.apkpure.version,
                url = config.apkpure.url
            )

            LogUtils.d(TAG, "JS 脚本检查完成")

        } catch (e: Exception) {
            // This catch logs the failure and does not rethrow, so an error in the script check
            // still leads to onNext.
            LogUtils.e(TAG, "JS 脚本初始化失败", e)
        } finally {
            // 继续下一个处理器（无论成功或失败）
            onNext()
        }
    }

    /**
     * 检查并下载单个脚本
     *
     * @param scriptType 脚本类型
     * @param version 脚本版本
     * @param url 脚本下载地址
     */
    private suspend fun checkAndDownloadScript(
        scriptType: JsScriptType,
        version: String,
        url: String
    ) {
        // Failures from the repository or downloader are logged here without rethrowing, so
        // process goes on to its completion log.
        try {
            // 检查是否需要下载
            val shouldDownload = configRepository.shouldDownloadScript(scriptType, version)

            if (!shouldDownload) {
                LogUtils.d(TAG, "脚本 ${scriptType.key} 已是最新版本，跳过下载")
                return
            }

            // 开始下载
            LogUtils.d(TAG, "开始下载脚本: ${scriptType.key}, 版本=$version")

            val result = downloadManager.downloadJsScript(
                url = url,
                scriptType = scriptType,
                context = context
            )

            // Version info is saved only in the Success branch, using the file path the download
            // returned; the Error branch only logs.
            when (result) {
                is DownloadResult.Success -> {
                    // 保存脚本版本信息
                    val saved = configRepository.saveJsScript(
                        scriptType = scriptType,
                        version = version,
                        filePath = result.filePath
                    )

                    if (saved) {
                        LogUtils.d(TAG, "脚本下载并保存成功: ${scriptType.key}, 版本=$version")
                    } else {
                        LogUtils.e(TAG, "脚本下载成功但保存版本信息失败: ${scriptType.key}")
                    }
                }
                is DownloadResult.Error -> {
                    LogUtils.e(TAG, "脚本下载失败: ${scriptType.key}, 错误=${result.error}")
                }
            }

        } catch (e: Exception) {
            LogUtils.e(TAG, "检查或下载脚本失败: ${scriptType.key}", e)
        }
    }
}
