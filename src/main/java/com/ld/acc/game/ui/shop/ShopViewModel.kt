/*
 * Supplies the shop web page's URL and reloads the page when the user's platform token changes. A
 * state flow holds the URL and a reload counter, and a collector started in init raises the
 * counter on each real token change. A bridge login started from the page calls
 * onBridgeLoginRequested first, so the token change it causes skips one reload.
 * onBridgeLoginFinished then clears that pending skip or keeps it.
 */
package com.ld.acc.game.ui.shop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.AppNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class ShopViewModel @Inject constructor(
    private val userStateReader: UserStateReader,
    private val appNavigator: AppNavigator,
    private val appMessenger: AppMessenger
) : ViewModel() {

    private val _shopPageState = MutableStateFlow(
        ShopPageState(
            url = AppConstance.getShopUrl(userStateReader.platformToken())
        )
    )
    val shopPageState: StateFlow<ShopPageState> = _shopPageState.asStateFlow()
    /**
     * Each event flow passes on only its one message type and drops all other app messages.
     */
    val realNameAuthEvents: Flow<AppMessage.RealNameAuthSucceeded> = appMessenger.appEvents
        .map { it as? AppMessage.RealNameAuthSucceeded }
        .filterNotNull()
    val rebindPhoneEvents: Flow<AppMessage.ModifyBindPhoneSucceeded> = appMessenger.appEvents
        .map { it as? AppMessage.ModifyBindPhoneSucceeded }
        .filterNotNull()
    /**
     * Starts as the token the initial URL was built from, so the collector ignores a first
     * emission that matches it.
     */
    private var observedPlatformToken: String? = userStateReader.platformToken()
    /**
     * Set means a skip is pending; the next flag records that a skip has already been used.
     */
    private var suppressNextBridgeLoginRefresh = false
    private var bridgeLoginRefreshSuppressed = false

    init {
        viewModelScope.launch {
            userStateReader.userBaseInfoStateFlow
                .map { it.userSdkInfo.platformToken.takeIf(String::isNotBlank) }
                .distinctUntilChanged()
                .collect { platformToken ->
                    if (platformToken == observedPlatformToken) return@collect
                    val nextUrl = AppConstance.getShopUrl(platformToken)
                    val currentState = _shopPageState.value
                    observedPlatformToken = platformToken
                    // The token is recorded, but the state stays as it was, so no reload happens.
                    if (suppressNextBridgeLoginRefresh) {
                        suppressNextBridgeLoginRefresh = false
                        bridgeLoginRefreshSuppressed = true
                        return@collect
                    }
                    bridgeLoginRefreshSuppressed = false
                    // For example, token A changing to B with reloadKey 3 gives B's URL and
                    // reloadKey 4.
                    _shopPageState.value = ShopPageState(
                        url = nextUrl,
                        reloadKey = currentState.reloadKey + 1
                    )
                }
        }
    }

    fun getShopUrl(): String {
        return AppConstance.getShopUrl(userStateReader.platformToken())
    }

    fun navigateToWeb(url: String) {
        if (url.isNotBlank()) {
            appNavigator.navigateToWeb(url)
        }
    }

    /**
     * 桥接登录结束：失败时清除抑制状态；
     * 成功且令牌变化已被观察到（或已被抑制）时，不再抑制下一次刷新。
     */
    fun onBridgeLoginFinished(success: Boolean) {
        if (!success) {
            suppressNextBridgeLoginRefresh = false
            bridgeLoginRefreshSuppressed = false
            return
        }
        // If the new token has not been observed yet, the skip stays pending for the collector to
        // use.
        if (bridgeLoginRefreshSuppressed || userStateReader.platformToken() == observedPlatformToken) {
            suppressNextBridgeLoginRefresh = false
        }
    }

    /** 登记一次桥接登录，抑制下一次令牌变化触发的商店页重载 */
    fun onBridgeLoginRequested() {
        bridgeLoginRefreshSuppressed = false
        suppressNextBridgeLoginRefresh = true
    }
}
