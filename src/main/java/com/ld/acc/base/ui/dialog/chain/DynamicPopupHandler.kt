/*
 * Turns a backend popup list into a run of dialog nodes and puts that run in front of the next
 * node of the chain. shouldShow fetches the filtered list and builds announcement and large-image
 * handlers from it. It joins them in order and links the last one to this handler's next node. It
 * returns whether any node was made. process then runs the built run from its head, so shouldShow
 * must be called before process, and dynamicChainHead is the state the two share.
 */
package com.ld.acc.base.ui.dialog.chain

import android.content.Context
import coil3.ImageLoader
import com.ld.acc.base.domain.usecase.PopupManagementUseCase
import com.ld.acc.core.data.module.PopType
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.LogUtils
import kotlin.coroutines.cancellation.CancellationException

/**
 * 动态弹窗管理拦截器 (Dynamic Popup Handler)
 *
 * 职责：
 * 1. 在进入静态链之前，动态检查后端下发的弹窗数据。
 * 2. 动态构建一条弹窗责任链。
 * 3. 将动态链的末尾链接到预设的下一个静态节点。
 *
 * @param appNavigator 应用导航接口，传给父类
 * @param popupManagementUseCase 用于获取和过滤后端弹窗数据的用例。
 * @param configRepository 传给各个动态弹窗节点的配置仓库
 */
class DynamicPopupHandler(
    appNavigator: AppNavigator,
    private val popupManagementUseCase: PopupManagementUseCase,
    private val configRepository: ConfigRepository,
    private val context: Context,
    private val imageLoader: ImageLoader

) : DialogChainHandler(appNavigator) {

    // 用于存放动态构建的责任链的头部
    private var dynamicChainHead: DialogChainHandler? = null

    companion object {
        private const val TAG = "DynamicPopupHandler"
    }

    /**
     * 构建动态责任链；失败时动态链头部置为 null。
     */
    private suspend fun buildDynamicChain() {
        // Any failure other than cancellation clears dynamicChainHead, so shouldShow returns false
        // and no dynamic popup is shown.
        try {
            // 1. 从 UseCase 获取经过初步过滤的弹窗列表
            val dynamicDataList = popupManagementUseCase.getFilteredPopupList()
            // 2. 【动态构建责任链】
            var currentHandler: DialogChainHandler? = null
            var firstHandler: DialogChainHandler? = null

            for (item in dynamicDataList) {
                // Unsupported types yield null and are skipped, so a list of ANNOUNCE, an unknown
                // type, then IMAGE gives a two-node chain.
                val newHandler: DialogChainHandler? = when (item.popType) {
                    PopType.ANNOUNCE -> CommunityAnnouncementHandler(appNavigator, item.toCommunityAnnouncement(), configRepository)
                    PopType.IMAGE -> LargeImageHandler(appNavigator, context, imageLoader, item, configRepository)
                    else -> {
                        LogUtils.w(TAG, "未知的弹窗类型: ${item.popType}，ID=${item.id}")
                        null
                    }
                }

                if (newHandler != null) {
                    // The first created node becomes both head and tail, and each later node is
                    // appended after the current tail.
                    if (firstHandler == null) {
                        firstHandler = newHandler
                        currentHandler = newHandler
                    } else {
                        // 将新节点链接到当前链尾
                        currentHandler?.setNext(newHandler)
                        currentHandler = newHandler
                    }
                }
            }

            // 3. 【核心】将动态链链接到静态链
            // 如果动态链有节点，并且后面还有静态节点，则将静态链作为动态链的“后继”
            if (currentHandler != null && nextHandler != null) {
                // The static successor is attached after the last dynamic node, so it follows the
                // dynamic popups in the chain.
                currentHandler.setNext(nextHandler!!)
            } else if (currentHandler == null && nextHandler != null) {
                // 动态链为空但后面有静态节点时，仅记录日志
                LogUtils.d(TAG, "动态链为空，将直接执行下一个静态节点")
            }

            // 4. 将动态链的头部设置好，准备执行
            dynamicChainHead = firstHandler
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            LogUtils.e(TAG, "构建动态责任链失败", e)
            dynamicChainHead = null
        }
    }

    /**
     * 执行已构建的动态责任链（若有）。
     */
    override suspend fun process() {
        // Does nothing when no dynamic node was built.
        dynamicChainHead?.handle()
    }

    /**
     * 【职责】判断当前链节点是否需要执行。
     * 只有在成功构建出至少一个动态链节点时，才会返回 true。
     * @return Boolean 是否需要处理。
     */
    override suspend fun shouldShow(): Boolean {
        // 在 shouldShow 中就完成链的构建，并根据构建结果决定是否继续
        buildDynamicChain()
        // Each call rebuilds the chain from freshly fetched data, replacing any earlier head.
        return dynamicChainHead != null
    }
}
