/*
 * Shows a large-image popup built from a PopupDataItem as one step of a dialog chain. shouldShow
 * preloads the image through the Coil ImageLoader on the IO dispatcher, and declines when there is
 * no popup or the load fails. process logs a PopupBannerView event and opens a custom dialog that
 * hosts LargeImageDialog. Closing the dialog records the popup as displayed, dismisses it and
 * advances the chain with onNext. Tapping the image records it, dismisses the dialog, logs
 * PopupBannerClick and runs the item's jump.
 */
package com.ld.acc.base.ui.dialog.chain

import android.content.Context
import androidx.compose.runtime.remember
import coil3.ImageLoader
import coil3.request.ImageRequest
import com.ld.acc.base.ui.dialog.LargeImageDialog
import com.ld.acc.core.data.module.LargeImagePopup
import com.ld.acc.core.data.module.PopupDataItem
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 大图弹窗处理器
 *
 * 流程：
 * 1. 尝试预下载大图
 * 2. 预下载成功后，展示大图弹窗
 * 3. 关闭弹窗后，记录已展示
 *
 * @param appNavigator 导航处理器
 * @param context Android Context
 * @param imageLoader Coil ImageLoader
 * @param popupDataItem 弹窗数据项
 */
class LargeImageHandler(
    appNavigator: AppNavigator,
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val popupDataItem: PopupDataItem?,
    val configRepository: ConfigRepository,
) : DialogChainHandler(appNavigator) {
    /**
     * Falls back to 0 when no item is given; popup is then null too, so process skips the dialog
     * and this value is never recorded.
     */
    var popupId = popupDataItem?.id ?: 0

    /**
     * Called only from the dialog's link callback, after the dialog is dismissed; a null item logs
     * a warning and stops before any tracking or navigation.
     */
    private fun handleImageClick() {
        if (popupDataItem == null) {
            LogUtils.w(TAG, "popupDataItem 为空，无法处理点击事件")
            return
        }
        // 埋点：点击
        val contentSwitchType =
            when (popupDataItem.jumpType) {
                1 -> "single game"
                2 -> "game list"
                3 -> "internal link"
                4 -> "external link"
                else -> null
            }
        val paramsBuilder =
            com.ld.acc.core.analytics.AnalyticsManager
                .paramsBuilder()
                .putString("popup_banner_id", popupDataItem.id.toString())
                .putString("content_type", "Photo")
                .putString("content_switch_type", contentSwitchType.toString())
        // game_id is added only for positive ids, so a gameId of 0 leaves the key out of the
        // event.
        popupDataItem.gameId.takeIf { it > 0 }?.let { paramsBuilder.putString("game_id", it.toString()) }
        com.ld.acc.core.analytics.AnalyticsManager
            .trackEvent("PopupBannerClick", paramsBuilder.build())

        // 处理跳转
        popupDataItem.handleJump(appNavigator)
    }
    /**
     * Null when no item is given or the conversion returns null, which makes shouldShow return
     * false and process go straight to onNext.
     */
    private var popup: LargeImagePopup? = popupDataItem?.toLargeImagePopup()

    companion object {
        private const val TAG = "LargeImageHandler"
    }

    /**
     * Returns true only when a popup exists and its image loaded successfully, so the dialog never
     * opens with an image that could not be fetched.
     */
    override suspend fun shouldShow(): Boolean {
        popup ?: return false

        // 预下载大图
        val preloadSuccess = preloadImage(popup!!.imageUrl)

        if (!preloadSuccess) {
            LogUtils.w(TAG, "大图预下载失败，跳过该弹窗，ID=$popupId")
            return false
        }
        return true
    }

    override suspend fun process() {
        // Copied into a local val so the null check smart-casts and the dialog lambda captures a
        // fixed value.
        val popup = this.popup
        if (popup == null) {
            onNext()
            return
        }
        // 埋点：展示，jump_type映射
        if (popupDataItem != null) {
            val contentSwitchType =
                when (popupDataItem.jumpType) {
                    1 -> "single game"
                    2 -> "game list"
                    3 -> "internal link"
                    4 -> "external link"
                    else -> null
                }
            val paramsBuilder =
                com.ld.acc.core.analytics.AnalyticsManager
                    .paramsBuilder()
                    .putString("popup_banner_id", popupDataItem.id.toString())
                    .putString("content_type", "Photo")
                    .putString("content_switch_type", contentSwitchType.toString())
            popupDataItem.gameId.takeIf { it > 0 }?.let { paramsBuilder.putString("game_id", it.toString()) }
            com.ld.acc.core.analytics.AnalyticsManager
                .trackEvent("PopupBannerView", paramsBuilder.build())
        }
        appNavigator.navigateToCustomDialog(
            true,
            content = {
                val onClose: () -> Unit =
                    remember(this@LargeImageHandler) {
                        {
                            // Recording runs in its own Main-scope coroutine, so the dismiss and
                            // the next step below do not wait for it.
                            CoroutineScope(Dispatchers.Main).launch {
                                configRepository.recordPopupDisplayed(popupId)
                            }
                            appNavigator.dismissDialog()

                            CoroutineScope(Dispatchers.Main).launch {
                                onNext() // 继续处理链表中的下一个节点
                            }
                        }
                    }
                val onDialogClick =
                    remember(this@LargeImageHandler) {
                        { _: String? ->
                            appNavigator.dismissDialog()

                            // An image tap also records the popup as displayed, so it counts as
                            // shown just like a closed popup.
                            CoroutineScope(Dispatchers.Main).launch {
                                configRepository.recordPopupDisplayed(popupId)
                            }
                            handleImageClick()
                        }
                    }
                LargeImageDialog(
                    popup = popup,
                    onDismiss = onClose,
                    onLinkClick = onDialogClick,
                )
            },
        )
    }

    /**
     * 预下载图片
     * @return 下载是否成功
     */
    private suspend fun preloadImage(imageUrl: String): Boolean =
        withContext(Dispatchers.IO) {
            // Any exception from building or executing the request is logged and reported as
            // false, so a bad URL only skips this popup.
            try {
                val request =
                    ImageRequest
                        .Builder(context)
                        .data(imageUrl)
                        .build()

                val result = imageLoader.execute(request)
                // Only a SuccessResult counts; an error result returned without throwing also
                // yields false.
                result is coil3.request.SuccessResult
            } catch (e: Exception) {
                LogUtils.e(TAG, "预下载图片失败: $imageUrl", e)
                false
            }
        }
}
