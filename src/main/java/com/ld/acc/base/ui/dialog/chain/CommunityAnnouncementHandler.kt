/*
 * Chain node that shows a community announcement dialog when one was supplied, logging a view
 * event first. Both dialog callbacks record the popup as displayed, dismiss the dialog and then
 * continue the chain; the second also logs a click event. With no announcement, process passes
 * straight to the next node.
 */
package com.ld.acc.base.ui.dialog.chain

import com.ld.acc.base.ui.dialog.CommunityAnnouncementDialog
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.CommunityAnnouncement
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 社区公告弹窗处理器（责任链节点）
 */
class CommunityAnnouncementHandler(
    appNavigator: AppNavigator,
    private val announcement: CommunityAnnouncement?,
    private val configRepository: ConfigRepository
) : DialogChainHandler(appNavigator) {

    companion object {
        private const val TAG = "CommunityAnnouncementHandler"
    }

    /**
     * Falls back to 0 when no announcement is given; recording uses it only from the dialog
     * callbacks, which exist only when an announcement is present.
     */
    private val announcementId: Int = announcement?.id ?: 0

    override suspend fun shouldShow(): Boolean {
        return if (announcement != null) {
            LogUtils.d(TAG, "找到社区公告弹窗，ID=$announcementId")
            true
        } else {
            LogUtils.d(TAG, "没有需要显示的社区公告弹窗")
            false
        }
    }

    override suspend fun process() {
        // Local copy that the dialog callbacks capture as non-null.
        val currentAnnouncement = announcement
        if (currentAnnouncement == null) {
            onNext()
            return
        }

        AnalyticsManager.trackEvent(
            "PopupBannerView",
            AnalyticsManager.paramsBuilder()
                .putString("popup_banner_id", currentAnnouncement.id.toString())
                .putString("content_type", "PhotoText")
                .build()
        )

        // onNext is not called here; the chain moves on only from one of the dialog's callbacks.
        appNavigator.navigateToCustomDialog(
            true
        ) {
            CommunityAnnouncementDialog(
                currentAnnouncement,
                {
                    // Recording runs in its own coroutine and is not awaited before the dialog is
                    // dismissed.
                    CoroutineScope(Dispatchers.Main).launch {
                        configRepository.recordPopupDisplayed(announcementId)
                    }
                    appNavigator.dismissDialog()
                    // Launched after dismissDialog is called, so the next node starts only once
                    // this dialog has been asked to close.
                    CoroutineScope(Dispatchers.Main).launch {
                        onNext()
                    }
                },
                {
                    CoroutineScope(Dispatchers.Main).launch {
                        configRepository.recordPopupDisplayed(announcementId)
                    }
                    AnalyticsManager.trackEvent(
                        "PopupBannerClick",
                        AnalyticsManager.paramsBuilder()
                            .putString("popup_banner_id", currentAnnouncement.id.toString())
                            .putString("content_type", "PhotoText")
                            .build()
                    )
                    appNavigator.dismissDialog()
                    CoroutineScope(Dispatchers.Main).launch {
                        onNext()
                    }
                }
            )
        }
    }
}
