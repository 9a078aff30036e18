/*
 * Backs the shop detail screen by exposing two typed streams of app-wide messages, forwarding back
 * navigation and building the page URL with the platform token. Both event flows are derived from
 * the same messenger stream.
 */
package com.ld.acc.game.ui.shop

import androidx.lifecycle.ViewModel
import com.ld.acc.base.navigation.ShopDetailEntrySource
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.AppNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

@HiltViewModel
class ShopDetailViewModel @Inject constructor(
    private val userStateReader: UserStateReader,
    private val appNavigator: AppNavigator,
    appMessenger: AppMessenger
) : ViewModel() {

    /**
     * Each flow keeps only messages of its own type: the safe cast turns every other message into
     * null, and filterNotNull drops it.
     */
    val realNameAuthEvents: Flow<AppMessage.RealNameAuthSucceeded> =
        appMessenger.appEvents.map { it as? AppMessage.RealNameAuthSucceeded }.filterNotNull()
    val modifyBindPhoneEvents: Flow<AppMessage.ModifyBindPhoneSucceeded> =
        appMessenger.appEvents.map { it as? AppMessage.ModifyBindPhoneSucceeded }.filterNotNull()

    fun navigateBack() {
        appNavigator.navigateBack()
    }

    fun shopDetailUrlWithCurrentToken(
        shopDetailUrl: String,
        entrySource: Int? = null
    ): String {
        // GameHelper adds fromAppGameHelper=1 and Order adds fromAppOrder=1, while a null or any
        // other source adds no extra parameters.
        val extra = when (entrySource) {
            ShopDetailEntrySource.GameHelper.source -> mapOf("fromAppGameHelper" to "1")
            ShopDetailEntrySource.Order.source -> mapOf("fromAppOrder" to "1")
            else -> null
        }
        // The token is read on each call, so every rebuilt URL carries the token current at that
        // moment.
        return AppConstance.appendShopDetailUrlWithToken(
            shopDetailUrl,
            userStateReader.platformToken(),
            extra
        )
    }
}
