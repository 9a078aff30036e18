/*
 * Backs a developer screen with Compose-observable state for six tools: channel override,
 * environment switching, log export, deep-link testing, custom web pages, and dialog and trial
 * triggers. The channel and deep-link options are fixed lists, and the selection indices and URL
 * texts have private setters, so only the methods here change them. Channel override, channel
 * reset and environment switching end the process after a 1.5 s delay so the new values apply on
 * the next start. Most actions run in viewModelScope and catch their own exceptions, reporting
 * failures with a toast and a log entry.
 */
package com.ld.acc.mine.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Process
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.ErrorHandlingUseCase
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.util.EmulatorUtils
import com.ld.acc.core.util.LogExportUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.ui.loading.LoadingUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 自定义渠道标识
 */
private const val CUSTOM_CHANNEL_ID = "custom"

/**
 * Hilt supplies the navigator, the login and error-handling use cases, and the accelerator SDK
 * manager; the SDK manager is used only to build the log zip.
 */
@HiltViewModel
class DebugViewModel @Inject constructor(
    private val appNavigator: AppNavigator,
    private val loginUserCase: LoginUseCase,
    private val errorHandlingUseCase: ErrorHandlingUseCase,
    private val acceleratorSdkManager: AcceleratorSdkManager,
) : BaseViewModel() {

    // 自定义页面URL状态
    var customUrl by mutableStateOf("https://www.baidu.com")
        /**
         * The screen edits this text only through updateCustomUrl, and navigateToCustomUrl reads
         * it when the user opens the page.
         */
        private set

    // 渠道覆盖测试项列表
    val channelTestItems = listOf(
        ChannelTestItem("1", "official"),
        ChannelTestItem("2", "ldmnq"),
        ChannelTestItem("3", "ldyun.website"),
        ChannelTestItem("4", "ldneice"),
        ChannelTestItem("5", "Vivo"),
        ChannelTestItem("6", "OPPO"),
        ChannelTestItem("7", "XiaoMi"),
        ChannelTestItem("8", "HuaWei"),
        ChannelTestItem("9", "honor"),
        ChannelTestItem("10", "Meizu"),
        ChannelTestItem("11", "YYB"),
        ChannelTestItem("12", "lenovomm"),
        ChannelTestItem("13", "samsung"),
        ChannelTestItem("14", "aliapp"),
        ChannelTestItem("15", "xdyun"),
        ChannelTestItem("custom", "原始渠道（不覆盖）")
    )

    // 选中的渠道索引
    var selectedChannelIndex by mutableIntStateOf(0)
        /**
         * Index into channelTestItems. Init points it at the running channel's entry, or at the
         * last entry when none matches. selectChannel stores any value without a check, so an
         * out-of-range index makes applyChannelOverride throw inside its try and show the failure
         * toast.
         */
        private set

    // 当前运行时生效的渠道信息
    var currentActiveChannelName by mutableStateOf(LDChannelReader.getChannelName())
        /**
         * Captured once at construction and changed only by applyChannelOverride and
         * resetChannelOverride; the channel getter below re-reads LDChannelReader on every access
         * instead.
         */
        private set
    var currentActiveChannelId by mutableStateOf(LDChannelReader.getChannelId())
        private set

    // Deep Link 测试项列表
    val deepLinkTestItems = listOf(
        // Tab 页
        DeepLinkTestItem("首页-游戏", "ldboost://home?tab={tab}", "ldboost://home?tab=game"),
        DeepLinkTestItem("首页-商城", "ldboost://home?tab={tab}", "ldboost://home?tab=shop"),
        DeepLinkTestItem("首页-加速", "ldboost://home?tab={tab}", "ldboost://home?tab=space"),
        DeepLinkTestItem("首页-我的", "ldboost://home?tab={tab}", "ldboost://home?tab=mine"),
        // 游戏模块
        DeepLinkTestItem("游戏详情", "ldboost://game/detail?gameId={gameId}", "ldboost://game/detail?gameId=123"),
        DeepLinkTestItem("游戏加速", "ldboost://game/boost?gameId={gameId}", "ldboost://game/boost?gameId=123"),
        DeepLinkTestItem("下载管理", "ldboost://game/download", "ldboost://game/download"),
        // 搜索模块
        DeepLinkTestItem("搜索", "ldboost://search?source={source}&keyword={keyword}", "ldboost://search?source=debug&keyword=王者"),
        // 游戏子页面
        DeepLinkTestItem("游戏更多", "ldboost://game/more?id={id}&title={title}", "ldboost://game/more?id=1&title=热门游戏"),
        DeepLinkTestItem("教程列表", "ldboost://game/tutorials?gameId={gameId}&type={type}", "ldboost://game/tutorials?gameId=123&type=strategy"),
        // 文章模块
        DeepLinkTestItem("文章详情", "ldboost://article/detail?articleId={articleId}", "ldboost://article/detail?articleId=1"),
        // WebView 模块
        DeepLinkTestItem("WebView", "ldboost://webview?url={url}", "ldboost://webview?url=https://www.baidu.com"),
        DeepLinkTestItem("外部浏览器", "ldboost://browser?url={url}", "ldboost://browser?url=https://www.baidu.com"),
        // 我的模块
        DeepLinkTestItem("优惠券", "ldboost://mine/coupon?type={type}", "ldboost://mine/coupon?type=unused"),
        DeepLinkTestItem("我的订单", "ldboost://mine/orders?tab={tab}", "ldboost://mine/orders?tab=all"),
        DeepLinkTestItem("兑换码", "ldboost://mine/redeem", "ldboost://mine/redeem"),
        DeepLinkTestItem("兑换记录", "ldboost://mine/redeem/history", "ldboost://mine/redeem/history"),
        DeepLinkTestItem("我的资产", "ldboost://mine/assets", "ldboost://mine/assets"),
        DeepLinkTestItem("设置", "ldboost://mine/setting", "ldboost://mine/setting"),
        DeepLinkTestItem("常见问题", "ldboost://mine/faq", "ldboost://mine/faq"),
        DeepLinkTestItem("个人资料", "ldboost://mine/profile", "ldboost://mine/profile"),
        DeepLinkTestItem("VIP会员", "ldboost://mine/vip", "ldboost://mine/vip"),
        DeepLinkTestItem("实名认证", "ldboost://mine/realname", "ldboost://mine/realname"),
        DeepLinkTestItem("账号安全", "ldboost://mine/security", "ldboost://mine/security"),
        DeepLinkTestItem("关于我们", "ldboost://mine/about", "ldboost://mine/about"),
        DeepLinkTestItem("意见反馈", "ldboost://mine/feedback", "ldboost://mine/feedback"),
        DeepLinkTestItem("反馈历史", "ldboost://mine/feedback/history", "ldboost://mine/feedback/history"),
        DeepLinkTestItem("反馈详情", "ldboost://mine/feedback/detail?id={id}", "ldboost://mine/feedback/detail?id=1")
    )

    // 选中的 Deep Link 索引
    var selectedDeepLinkIndex by mutableIntStateOf(0)
        /**
         * Index into deepLinkTestItems; selectDeepLink indexes the list with it directly, so
         * callers must pass a value from 0 to size - 1.
         */
        private set

    // 当前的 Deep Link URL
    var currentDeepLinkUrl by mutableStateOf(deepLinkTestItems.first().example)
        /**
         * Starts as the first item's example. Edits made through updateDeepLinkUrl can differ from
         * the selected item, and testDeepLink sends this text, not the item.
         */
        private set

    /**
     * Runs once per instance and aligns the channel selector with the channel LDChannelReader
     * reports at creation.
     */
    init {
        // 初始化当前选中状态
        val currentChannelId = LDChannelReader.getChannelId()
        // indexOfFirst returns -1 when no id matches; for example, a current id of "12" gives
        // index 11.
        val matchingIndex = channelTestItems.indexOfFirst { it.id == currentChannelId }
        if (matchingIndex >= 0) {
            selectedChannelIndex = matchingIndex
        } else {
            // 如果当前渠道ID不在预定义列表中，默认选择"原始渠道"选项
            selectedChannelIndex = channelTestItems.size - 1
            // This relies on the no-override entry, whose id is "custom", staying last in
            // channelTestItems.
            LogUtils.i("DebugViewModel", "Initial channel '$currentChannelId' not in predefined list, using original channel option")
        }
    }

    /**
     * 获取当前渠道名称
     */
    val channel: String
        get() = LDChannelReader.getChannelName()

    /**
     * 复制日志到外置存储
     */
    private fun copyToExternalStorage(sourceFile: File) {
        // Every failure is logged and swallowed, so exportAllLogs still shows its success toast
        // when this copy fails.
        try {
            // 检查外置存储是否可用
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Any state other than mounted, including read-only, stops the copy with only a
                // warning log.
                LogUtils.w("DebugViewModel", "外置存储不可用")
                return
            }

            // 获取Pictures目录
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            // 确保目录存在
            if (!picturesDir.exists()) {
                // mkdirs returns false when it cannot create the directory, and the copy is then
                // abandoned.
                if (!picturesDir.mkdirs()) {
                    LogUtils.e("DebugViewModel", "无法创建 Pictures 目录")
                    return
                }
            }

            // 构建目标文件
            val targetFile = File(picturesDir, sourceFile.name)

            // 复制文件
            sourceFile.inputStream().use { input ->
                targetFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            // Reached only after both streams are closed by use, so the logged length covers the
            // whole copy. The target keeps the source name, so an export with the same name
            // replaces the earlier copy.
            LogUtils.i("DebugViewModel", "日志已复制到外置存储: ${targetFile.absolutePath}, 大小: ${targetFile.length()} bytes")
            ToastUtils.showShortToast("日志已保存到 Pictures 目录")
        } catch (e: Exception) {
            LogUtils.e("DebugViewModel", "复制文件到外置存储失败", e)
        }
    }

    /**
     * 分享文件
     *
     * 使用系统分享功能将日志压缩包分享到其他应用
     *
     * @param context 上下文
     * @param file 要分享的文件
     */
    private fun shareFile(context: Context, file: File) {
        try {
            // The authority must match a FileProvider declared under this package name with that
            // suffix, and the file must lie under one of its configured paths; otherwise
            // getUriForFile throws and the catch shows a toast.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.ldboostfileprovider",
                file
            )

            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "application/zip"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Gives the receiving app temporary read access to the content URI; without this
                // flag it cannot open the zip.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // The chooser always shows the app picker with this title, even when only one app can
            // receive the file.
            context.startActivity(Intent.createChooser(intent, "导出日志压缩包"))
        } catch (e: Exception) {
            LogUtils.e("DebugViewModel", "分享文件失败", e)
            Toast.makeText(context, "分享失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 应用渠道覆盖
     */
    fun applyChannelOverride() {
        viewModelScope.launch {
            try {
                val selectedItem = channelTestItems[selectedChannelIndex]

                // 如果是原始渠道选项，重置渠道覆盖
                if (selectedItem.id == "custom") {
                    // Choosing the last entry hands off to resetChannelOverride, which launches
                    // its own coroutine, and this coroutine ends.
                    resetChannelOverride()
                    return@launch
                }

                // 检查是否与当前生效渠道相同
                if (selectedItem.id == currentActiveChannelId && selectedItem.name == currentActiveChannelName) {
                    // Both id and name must match to count as unchanged. For example, id "1" with
                    // a different active name still applies the override.
                    ToastUtils.showShortToast("当前已是该渠道")
                    return@launch
                }

                // 设置渠道覆盖
                LDChannelReader.setDebugChannel(selectedItem.id, selectedItem.name)

                // 更新当前生效渠道信息
                currentActiveChannelId = selectedItem.id
                // Set before the exit so the screen shows the new channel during the 1.5 s delay.
                currentActiveChannelName = selectedItem.name

                ToastUtils.showShortToast("渠道已切换为: $currentActiveChannelId - $currentActiveChannelName，稍后重启")

                // 记录日志
                LogUtils.i("DebugViewModel", "渠道覆盖已应用: $currentActiveChannelId-$currentActiveChannelName")

                // 延迟后退出应用
                kotlinx.coroutines.delay(1500)
                // Ending the process is how the override takes effect; unlike onSwitchEnv, no
                // launch intent is sent first.
                exitProcess(0)

            } catch (e: Exception) {
                ToastUtils.showShortToast("渠道切换失败: ${e.message}")
                LogUtils.e("DebugViewModel", "渠道覆盖应用失败", e)
            }
        }
    }

    /**
     * 导出全部日志
     */
    fun exportAllLogs(context: Context) {
        viewModelScope.launch {
            try {
                // The loading indicator is dismissed on both paths: below after the zip is built,
                // or in the catch when the build throws.
                LoadingUtils.show()

                // Building the zip runs on the IO dispatcher. Everything after it, including the
                // sharing in fold, is back on the main dispatcher of viewModelScope; the emulator
                // copy runs on the IO dispatcher.
                val result = withContext(Dispatchers.IO) {
                    // Its Result is unpacked by fold below, and anything thrown here goes to the
                    // outer catch instead.
                    LogExportUtils.exportAllLogsToZip(
                        context,
                        acceleratorSdkManager,
                    )
                }

                LoadingUtils.dismiss()

                // fold is inline, so onSuccess can call the suspending withContext. The chooser
                // starts before the emulator copy, and the success toast follows both because
                // shareFile and copyToExternalStorage catch their own errors.
                result.fold(
                        onSuccess = { zipFile ->
                            shareFile(context, zipFile)
                            if (EmulatorUtils.isEmulator()) {
                                withContext(Dispatchers.IO) {
                                    copyToExternalStorage(zipFile)
                                }
                            }
                            ToastUtils.showShortToast("日志导出成功")
                            LogUtils.i("DebugViewModel", "日志导出成功: ${zipFile.absolutePath}")
                        },
                        onFailure = { error ->
                            ToastUtils.showShortToast("导出失败: ${error.message}")
                            LogUtils.e("DebugViewModel", "日志导出失败", error)
                        },
                )
            } catch (e: Exception) {
                LogUtils.e("DebugViewModel", "导出日志失败", e)
                // This covers an exception thrown before the dismiss above ran.
                LoadingUtils.dismiss()
                ToastUtils.showShortToast("导出失败: ${e.message}")
            }
        }
    }

    /**
     * 跳转到自定义URL页面
     */
    fun navigateToCustomUrl() {
        // Blank input, including whitespace only, does nothing and shows no message.
        if (customUrl.isBlank()) {
            return
        }
        viewModelScope.launch {
            val finalUrl = if (customUrl.startsWith("http://") || customUrl.startsWith("https://")) {
                customUrl
            } else if (customUrl.startsWith("file://")) {
                customUrl
            } else {
                // 如果没有协议前缀，默认添加 https://
                "https://$customUrl"
            }
            // The JS bridge is enabled for every custom page opened here.
            appNavigator.navigateToWeb(
                url = finalUrl,
                title = "自定义页面",
                enableJSBridge = true
            )
        }
    }

    /**
     * 处理环境切换操作
     */
    fun onSwitchEnv() {
        viewModelScope.launch {
            try {
                // switchBuildModel returns true when the new environment is production, and that
                // choice sets the toast wording.
                val isProduction = Host.switchBuildModel(getAppContext())
                val envName = Host.getCurrentEnvironmentName()
                ToastUtils.showShortToast("已切换到${if (isProduction) "生产" else "开发"}环境，稍后重启")
                LogUtils.i("DeveloperSettings", "环境切换到: $envName")
                // Logout runs after the environment has switched. If it throws, the catch runs and
                // no restart happens, although the switch has already been made.
                loginUserCase.logout()
                kotlinx.coroutines.delay(1500)
                val intent = getAppContext().packageManager.getLaunchIntentForPackage(getAppContext().packageName)
                // NEW_TASK is needed because the activity is started from the application context;
                // with CLEAR_TASK, the launcher activity starts in a fresh task.
                intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                getAppContext().startActivity(intent)
                // The current process is killed right after the launch intent is sent, and
                // exitProcess follows as a second way of ending it.
                Process.killProcess(Process.myPid())
                exitProcess(0)
            } catch (e: Exception) {
                ToastUtils.showShortToast("环境切换失败: ${e.message}")
                LogUtils.e("DeveloperSettings", "环境切换失败", e)
            }
        }
    }

    /**
     * 恢复原始渠道
     */
    fun resetChannelOverride() {
        viewModelScope.launch {
            try {
                // 检查是否已经是原始渠道
                if (LDChannelReader.getDebugChannelId() == null && LDChannelReader.getDebugChannelName() == null) {
                    ToastUtils.showShortToast("当前已是原始渠道")
                    return@launch
                }

                // 重置渠道覆盖
                LDChannelReader.setDebugChannel(null, null)

                // 更新当前生效渠道信息
                currentActiveChannelId = LDChannelReader.getChannelId()
                // The values are re-read from LDChannelReader after clearing, not derived locally,
                // so the screen shows what the reader now reports.
                currentActiveChannelName = LDChannelReader.getChannelName()

                // 更新选中索引为对应的渠道选项
                val matchingIndex = channelTestItems.indexOfFirst { it.id == currentActiveChannelId }
                // This uses the same matching as init: the entry with an equal id, or the last
                // entry when there is none.
                if (matchingIndex >= 0) {
                    selectedChannelIndex = matchingIndex
                } else {
                    // 如果找不到对应的渠道选项，设置为"原始渠道"选项
                    LogUtils.w("DebugViewModel", "Current channel not in list, using original channel option")
                    selectedChannelIndex = channelTestItems.size - 1
                }

                ToastUtils.showShortToast("渠道已恢复为: $currentActiveChannelId - $currentActiveChannelName，稍后重启")

                // 记录日志
                LogUtils.i("DebugViewModel", "渠道覆盖已重置: $currentActiveChannelId-$currentActiveChannelName")

                // 延迟后退出应用
                kotlinx.coroutines.delay(1500)
                // As in applyChannelOverride, ending the process is how the reset takes effect.
                exitProcess(0)

            } catch (e: Exception) {
                ToastUtils.showShortToast("恢复原始渠道失败: ${e.message}")
                LogUtils.e("DebugViewModel", "渠道覆盖重置失败", e)
            }
        }
    }

    /**
     * 更新选中的渠道索引
     */
    fun selectChannel(index: Int) {
        // The index is stored without a bounds check; applyChannelOverride relies on it being
        // valid.
        selectedChannelIndex = index
    }

    /**
     * 更新自定义页面URL
     */
    fun updateCustomUrl(url: String) {
        customUrl = url
    }

    /**
     * 更新 Deep Link URL
     */
    fun updateDeepLinkUrl(url: String) {
        currentDeepLinkUrl = url
    }

    /**
     * 选择预定义的 Deep Link
     */
    fun selectDeepLink(index: Int) {
        selectedDeepLinkIndex = index
        // This replaces any edited URL with the chosen item's example; for example, index 0 gives
        // the home game-tab example.
        currentDeepLinkUrl = deepLinkTestItems[index].example
    }

    /**
     * 测试 Deep Link 功能
     */
    fun testDeepLink() {
        // Blank text stops here with a prompt. Otherwise AppNavigator resolves the text and
        // reports the outcome through onDeepLinkNavigated.
        if (currentDeepLinkUrl.isBlank()) {
            ToastUtils.showShortToast("请输入 Deep Link")
            return
        }

        // 使用 AppNavigator 解析并跳转
        appNavigator.navigateToDeepLink(currentDeepLinkUrl, this::onDeepLinkNavigated)
    }

    /**
     * 处理Deep Link导航结果
     */
    private fun onDeepLinkNavigated(success: Boolean, error: Throwable?) {
        // Only a failure produces feedback, and a null error shows the fallback text.
        if (!success) {
            ToastUtils.showShortToast("跳转失败: ${error?.message ?: "未知错误"}")
        }
    }

    /**
     * 测试带回调的错误对话框功能
     * 展示如何使用 navigateToErrorDialogWithCallback 自定义按钮文本和回调
     */
    fun testErrorDialogWithCallback() {
        // The confirm and cancel buttons call onErrorDialogConfirm and onErrorDialogCancel below.
        navigator.navigateToErrorDialogWithCallback(
            content = "这是一个测试对话框，用于测试带回调的错误对话框功能\n\n点击「确认跳转」将打开测试页面",
            confirmText = "确认跳转",
            cancelText = "取消",
            onConfirm = this::onErrorDialogConfirm,
            onCancel = this::onErrorDialogCancel
        )
    }

    /**
     * 错误对话框 - 点击确认按钮回调
     * 这里写跳转到自定义指定页面的逻辑
     */
    private fun onErrorDialogConfirm() {
        // 关闭对话框
        LoadingUtils.dismiss()
        // 跳转到自定义页面
        appNavigator.navigateToWeb(
            url = "https://www.example.com",
            title = "测试页面"
        )
    }

    /**
     * 错误对话框 - 点击取消按钮回调
     * 这里写取消时的逻辑
     */
    private fun onErrorDialogCancel() {
        // 关闭对话框
        LoadingUtils.dismiss()
        // 显示取消提示
        ToastUtils.showShortToast("用户点击了取消")
    }


    /**
     * 测试 JS Bridge 功能 - 打开内置网页进行测试
     */
    fun testJavaScriptBridge() {
        viewModelScope.launch {
            // Opens the bundled test page with the JS bridge enabled, through the same web screen
            // that custom URLs use.
            appNavigator.navigateToWeb(
                url = "https://appassets.androidplatform.net/assets/test.html",
                title = "JS Bridge 测试",
                enableJSBridge = true
            )
        }
    }

    /**
     * 测试领取试用弹窗功能
     */
    fun testClaimTrial() {
        // Calls the error handler with code 3604 and an empty message and package id. The toast
        // shows only after handleApiError returns.
        viewModelScope.launch {
            // 使用 ErrorHandlingUseCase 的 handleApiError 方法
            // 传入错误码 3604，错误信息和 packageId 传空字符串
            errorHandlingUseCase.handleApiError(
                errorCode = 3604,
                errorMessage = "",
                packageId = ""
            )

            ToastUtils.showShortToast("弹窗完成")
        }
    }
}
