/*
 * Builds the startup dialog chain from injected dependencies and starts it. createFullChain makes
 * new handler instances on every call, links them in order and returns the head. startChain then
 * calls handle on that head, which walks the links until one handler shows a dialog.
 */
package com.ld.acc.base.ui.dialog.chain

import android.content.Context
import coil3.ImageLoader
import com.ld.acc.base.domain.usecase.AutoUpdateCheckUseCase
import com.ld.acc.base.domain.usecase.PopupManagementUseCase
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.net.download.DownloadManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 对话框链管理器
 * 负责创建和管理对话框处理者链
 */
class DialogChainManager @Inject constructor(
    private val appNavigator: AppNavigator,
    private val autoUpdateCheckUseCase: AutoUpdateCheckUseCase,
    private val popupManagementUseCase: PopupManagementUseCase,
    private val configRepository: ConfigRepository,
    @ApplicationContext private val context: Context,
    private val imageLoader: ImageLoader,
    private val downloadManager: DownloadManager,
    private val accountRepository: AccountRepository
) {

    /**
     * 创建完整的对话框处理链
     * 按优先级顺序：版本更新 -> 动态弹窗 -> 频道游戏检查 -> JS脚本初始化
     * 
     * @return 对话框处理链的根处理者
     */
    fun createFullChain(): DialogChainHandler {
        // 创建所有处理者
        val versionUpdateHandler = VersionUpdateHandler(appNavigator, autoUpdateCheckUseCase, context)
        val dynamicPopupHandler = DynamicPopupHandler(
            appNavigator, popupManagementUseCase, configRepository, context, imageLoader
        )
        val channelGameCheckHandler = ChannelGameCheckHandler(appNavigator, configRepository)
        // All four handlers get the same appNavigator, so their dialogs go through one navigator.
        val jsScriptInitHandler = JsScriptInitHandler(appNavigator, configRepository, downloadManager, context)

        // 构建处理链
        versionUpdateHandler
            .setNext(dynamicPopupHandler)
            .setNext(channelGameCheckHandler)
            .setNext(jsScriptInitHandler)

        // The head must be returned because setNext returns its argument, so the chained
        // expression ends at jsScriptInitHandler. Starting from it would skip the first three
        // handlers.
        return versionUpdateHandler
    }

    /**
     * 启动对话框链处理流程
     * @param chain 对话框处理链的根处理者
     */
    suspend fun startChain(chain: DialogChainHandler) {
        // The Boolean from handle, which is true when some handler showed a dialog, is not passed
        // back to the caller.
        chain.handle()
    }
}
