package com.ld.acc.space.ui.space

import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils

/**
 * 卸载应用操作类，封装应用卸载的具体逻辑
 *
 * @property packageName 要卸载的应用包名
 * @property model 提供应用管理相关方法的ViewModel
 */
class UninstallAppAction(
    private val packageName: String,
    private val model: VASpaceViewModel
) {

    /**
     * 执行卸载操作
     */
    suspend fun run() {
        // Failure and exceptions both surface through error; success never sets it.
        try {
            // 调用 VirtualAppManager 的卸载方法
            if (VirtualAppManager.uninstallApp(packageName, -1)) {
                LogUtils.d("VASpaceViewModel", "应用卸载成功: $packageName")

                model._swipedItemPackage.value = null

                // 获取当前支持安装的应用列表
                val currentApps = model._uiState.value.supportedInstallableApps
                // With an empty list there is nothing to prune.
                if (currentApps.isEmpty()) return

                // Pruning applies only when some listed app has an empty icon; otherwise the list
                // stays unchanged after uninstall.
                if (!currentApps.any { it.game.icon.isEmpty() }) {
                    return
                }

                val appItemIcon = model._uiState.value.supportedInstallableApps.firstOrNull { it.game.packageId == packageName }?.game?.icon
                // Only an entry whose icon is empty is dropped; entries with an icon stay listed
                // after uninstall.
                if (appItemIcon?.isEmpty() == true) {
                    val updatedList = model._uiState.value.supportedInstallableApps.filterNot { it.game.packageId == packageName }
                    model._uiState.value = model._uiState.value.copy(supportedInstallableApps = updatedList)
                }
            } else {
                LogUtils.e("VASpaceViewModel", "应用卸载失败: $packageName")
                model._uiState.value = model._uiState.value.copy(
                    error = "卸载失败，请重试"
                )
            }
        } catch (e: Exception) {
            LogUtils.e("VASpaceViewModel", "卸载应用异常: $packageName", e)
            // A null exception message falls back to a generic text, so error is always
            // non-null here.
            model._uiState.value = model._uiState.value.copy(
                error = e.message ?: "卸载失败"
            )
        }
    }
}
