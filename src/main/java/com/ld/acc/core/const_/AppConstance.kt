/*
 * Builds the app's web addresses and fixed ids, picking between two host sets by
 * Host.isBuildDebug(). The three Google ids are lazy, so the build check runs once on first read
 * and the value is kept. Every URL getter and function instead re-reads the build flag, the
 * emulator check, the version name and the channel on each call. Store URLs go through
 * Uri.Builder, which encodes query values, while agreement and premium URLs are plain string
 * templates.
 */
package com.ld.acc.core.const_

import android.net.Uri
import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.util.AppVersionUtils
import com.ld.acc.core.util.EmulatorUtils

object AppConstance {

    /** 应用使用的 Deep Link 协议头（含 "://" 后缀） */
    const val DEEPLINK_SCHEME = "ldboost://"

    /**
     * @Description Google 服务框架对应的 Id（调试构建与正式构建不同）
     */
    val GOOGLE_SERVICES_FRAMEWORK_ID: Long by lazy {
        // Runs only on first access; the chosen id is cached, so a later change in the debug check
        // is not seen.
        if (Host.isBuildDebug()) {
            2165
        } else {
            2084
        }
    }

    /**
     * @Description Google 账号管理对应的 Id（调试构建与正式构建不同）
     */
    val GOOGLE_ACCOUNT_MANAGER_ID: Long by lazy {
        if (Host.isBuildDebug()) {
            2166
        } else {
            2083
        }
    }

    /**
     * @Description Google 服务对应的 Id（调试构建与正式构建不同）
     */
    val GOOGLE_PLAY_SERVICES_ID: Long by lazy {
        if (Host.isBuildDebug()) {
            2167
        } else {
            2082
        }
    }

    val urlCollectPrivacyList: String get() = ""
    val urlAppProtocol: String
        get() {
            // Recomputed on each read of the property, so isEmulator reflects the check at call
            // time, appended in its string form.
            val emulator = EmulatorUtils.isEmulator()
            // The literal "https" and the chosen host-plus-path are joined by the template, so
            // both branches must keep their leading "://".
            return "https${if (Host.isBuildDebug()) "://vt.accelerator.example/user-agreement" else "://vip.accelerator.example/user-agreement"}?isEmulator=$emulator"
        }
    val urlAppPrivacy: String
        get() {
            val emulator = EmulatorUtils.isEmulator()
            return "https${if (Host.isBuildDebug()) "://vt.accelerator.example/privacy-policy" else "://vip.accelerator.example/privacy-policy"}?isEmulator=$emulator"
        }

    val urlDeleteAccountAgreement: String
        get() {
            val emulator = EmulatorUtils.isEmulator()
            return "https${if (Host.isBuildDebug()) "://vt.accelerator.example/account-cancellation-agreement" else "://vip.accelerator.example/account-cancellation-agreement"}?isEmulator=$emulator"
        }
    val urlThirdPrivacyList: String
        get() {
            val emulator = EmulatorUtils.isEmulator()
            return "https${if (Host.isBuildDebug()) "://vt.accelerator.example/information-sharing-list" else "://vip.accelerator.example/information-sharing-list"}?isEmulator=$emulator"
        }
    val officialWebsite: String get() = ""
    val urlCloudSpaceInfo: String
        get() {
            val emulator = EmulatorUtils.isEmulator()
            return "https${if (Host.isBuildDebug()) "://vt.accelerator.example/cloud-space-info" else "://vip.accelerator.example/cloud-space-info"}?isEmulator=$emulator"
        }

    /**
     * Both branches share one query layout and differ only in host; for example,
     * getPremiumCenter("7", "abc") in a release build gives
     * ...member-recharge?token=abc&uid=7&isEmulator=...&Platform=1&AppVersion=...&Channel=...&tab=vip.
     */
    fun getPremiumCenter(uid:String,token:String, tab: String = "vip") :String{
        val emulator = EmulatorUtils.isEmulator()
        return if (Host.isBuildDebug()) {
            "https://vt.accelerator.example/member-recharge?token=$token&uid=${uid}&isEmulator=${emulator}&Platform=1&AppVersion=${AppVersionUtils.getVersionName()}&Channel=${LDChannelReader.getChannelName()}&tab=${tab}"
        } else {
            "https://vip.accelerator.example/member-recharge?token=$token&uid=${uid}&isEmulator=${emulator}&Platform=1&AppVersion=${AppVersionUtils.getVersionName()}&Channel=${LDChannelReader.getChannelName()}&tab=${tab}"
            }
    }

    /**
     * 获取订单列表URL
     * @param orderQueryType 订单查询类型，为空时不附加 type 参数
     */
    fun getOrderListUrl(orderQueryType: String?): String {
        val baseUrl = if (Host.isBuildDebug()) {
            "https://pre.store.example/account/order-center/"
        } else {
            "https://www.store.example/account/order-center/"
        }
        // apply runs on the builder, so type is added only for a non-null, non-empty value: null
        // or "" leaves the base URL unchanged, while "paid" gives ...order-center/?type=paid.
        return Uri.parse(baseUrl).buildUpon().apply {
            if (!orderQueryType.isNullOrEmpty()) {
                appendQueryParameter("type", orderQueryType)
            }
        }.build().toString()
    }

    /**
     * 获取商城请求地址
     *
     * @param platformToken 平台令牌，为空或空白时使用 "clear"
     * @return 商城请求地址
     */
    fun getShopUrl(
        platformToken: String? = null
    ): String {

        val baseUrl = if (Host.isBuildDebug()) {
            "https://pre.store.example/"
        }else{
            "https://www.store.example/"
        }


        val uriBuilder = Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("platformChannel", "ldboost")
            .appendQueryParameter("platformSunChannelId", LDChannelReader.getChannelId())
            .appendQueryParameter("platformToken", platformToken.takeUnless { it.isNullOrBlank() } ?: "clear")
        

        return uriBuilder.build().toString()
    }

    fun appendShopDetailUrlWithToken(
        shopDetailUrl: String,
        platformToken: String? = null,
        queryParams: Map<String, String>? = null
    ): String {
        // The three parameters are added after any query already present in shopDetailUrl;
        // appendQueryParameter adds rather than replaces, so an existing key of the same name
        // would appear twice.
        val uriBuilder = Uri.parse(shopDetailUrl)
            .buildUpon()
            .appendQueryParameter("platformChannel", "ldboost")
            .appendQueryParameter("platformSunChannelId", LDChannelReader.getChannelId())
            .appendQueryParameter(
                "platformToken",
                platformToken.takeUnless { it.isNullOrBlank() } ?: "clear"
            )
        // Extra entries follow the three fixed parameters in the map's iteration order; a key
        // equal to a fixed one adds a second occurrence instead of overriding it.
        queryParams?.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.build().toString()
    }
}
