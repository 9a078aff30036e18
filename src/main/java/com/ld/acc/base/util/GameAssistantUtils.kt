/*
 * Handles a tap on a game assistant entry by routing on its assistantType: 1 opens a shop detail
 * page, 2 joins a QQ group, and 3 either opens an app or a web page depending on actionType. In
 * every branch actionValue carries the target, and a null or blank value shows a toast instead of
 * navigating. Download-guide entries are handed to the optional callback before any routing.
 */
package com.ld.acc.base.util

import com.ld.acc.base.navigation.ShopDetailEntrySource
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameAssistant.Companion.isDownloadGuide
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.appContext
import com.ld.acc.core.util.QQGroupJoinUtils
import com.ld.acc.core.util.ToastUtils

object GameAssistantUtils {

    fun onGameAssistantClick(
        navigator: AppNavigator,
        gameAssistant: GameAssistant,
        onDownloadGuideClick: (() -> Unit)? = null
    ) {
        // When no callback is given, download-guide entries fall through to the normal type
        // routing below.
        if (onDownloadGuideClick != null && gameAssistant.isDownloadGuide()) {
            onDownloadGuideClick()
            return
        }
        when (gameAssistant.assistantType) {
            1 -> {
                // takeIf turns a blank string into null, so whitespace-only values count as
                // missing.
                val shopId = gameAssistant.actionValue?.takeIf { it.isNotBlank() }
                if (shopId != null) {
                    navigator.navigateToShopDetail(shopId, entrySource = ShopDetailEntrySource.GameHelper.source)
                } else {
                    ToastUtils.showShortToast("商城链接为空")
                }
            }
            2 -> {
                val qqGroup = gameAssistant.actionValue?.takeIf { it.isNotBlank() }
                if (qqGroup != null) {
                    QQGroupJoinUtils.joinQQGroup(navigator, qqGroup)
                } else {
                    ToastUtils.showShortToast("进群链接为空")
                }
            }
            // The value is checked before the action type, so an empty value shows the empty-link
            // toast even when actionType is unknown.
            3 -> {
                val actionType = gameAssistant.actionType
                val actionValue = gameAssistant.actionValue?.takeIf { it.isNotBlank() }
                if (actionValue == null) {
                    ToastUtils.showShortToast("动作链接为空")
                    return
                }
                when (actionType) {
                    // Uses the application context rather than the navigator to open the app.
                    1 -> AppScanUtils.openApp(appContext, actionValue)
                    2 -> navigator.navigateToWeb(actionValue, gameAssistant.title)
                    else -> ToastUtils.showShortToast("未知动作类型")
                }
            }
            else -> {
                ToastUtils.showShortToast("未知助手类型")
            }
        }
    }
}
