/*
 * Builds the visual setup for a one-tap phone-number login page of the PhoneNumberAuthHelper SDK.
 * createCompatibleUIConfig fills one AuthUIConfig.Builder in fixed steps and returns the built
 * config. The steps cover the status bar, a hidden navigation bar, the logo, the number field, the
 * login button, the terms text with a checkbox, page animations, the terms web page and a privacy
 * alert dialog. configureAuthHelper works on its own, setting two flags directly on a helper
 * instance rather than on the config.
 */
package com.ld.acc.core.sdk

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import com.ld.acc.core.R
import com.ld.acc.core.const_.AppConstance
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * 认证UI配置辅助类
 * 提供一键登录的UI配置功能
 */
object AuthUIConfigHelper {
    
    /**
     * 设置状态栏UI
     */
    private fun AuthUIConfig.Builder.configureStatusBar(
        statusBarColor: Int,
        navColor: Int
    ) {
        // LAYOUT_FULLSCREEN lets page content draw beneath the status bar, so the transparent
        // status bar color passed in by createCompatibleUIConfig shows the page behind it.
        setStatusBarColor(statusBarColor)
         .setBottomNavColor(navColor)
         .setLightColor(true)
        setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
    
    /**
     * 配置认证助手
     */
    fun configureAuthHelper(authHelper: PhoneNumberAuthHelper?) {
        // Any exception from these SDK calls is swallowed without logging, so a failure after the
        // first call leaves the helper partly set.
        try {
            // A null helper makes this a no-op.
            authHelper?.let {
                it.setAuthPageUseDayLight(false)
                it.keepAuthPageLandscapeFullSreen(true)
            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }
    
    /**
     * 创建兼容的UI配置
     */
    fun createCompatibleUIConfig(context: Context): AuthUIConfig {
        // 定义颜色常量
        val transparentColor = Color.Transparent.toArgb()
        // Colors are converted to ARGB ints because every color setter on the builder takes an
        // Int.
        val blackColor = Color.Black.toArgb()
        val whiteColor = Color.White.toArgb()
        val appThemeColor = Color(0xFF4D4D4D).toArgb()
        // Despite its name, this color is used only for the terms web page's navigation bar and
        // status bar.
        val dialogBackgroundColor = Color(0xFF00CC55).toArgb()
        // This gray is the first, non-link color of the terms text, while appThemeColor colors the
        // linked terms and operator names.
        val dialogTextColor = Color(0xFF969998).toArgb()
        
        // 构建UI配置
        val uiConfigBuilder = AuthUIConfig.Builder()
        
        // 配置状态栏
        uiConfigBuilder.configureStatusBar(transparentColor, whiteColor)
        
        // 设置协议操作
        uiConfigBuilder.setProtocolAction("com.aliqin.mytel.protocolWeb")
        
        // 设置包名
        val androidPackageName = context.packageName
        // The package name comes from the caller's context, so the config matches whichever app
        // builds it.
        uiConfigBuilder.setPackageName(androidPackageName)
        
        // 配置导航栏
        uiConfigBuilder.setNavText("")
            .setNavColor(transparentColor)
            .setNavHidden(true)
            .setNavReturnHidden(true)
            .setNavReturnImgWidth(24)
            .setNavReturnImgHeight(24)
            .setNavReturnImgPath("ic_close")
        
        // 配置Logo
        uiConfigBuilder.setLogoImgPath("ic_logo_log")
            .setLogoWidth(200)
            .setLogoHeight(166)
            .setLogoOffsetY(56)
        
        // 配置Slogan
        uiConfigBuilder.setSloganText(" ")
            .setSloganTextColor(Color.Transparent.toArgb())
            .setSloganTextSizeDp(14)
            .setSloganOffsetY_B(342)
        
        // 配置号码字段
        uiConfigBuilder.setNumberSizeDp(32)
            .setNumberColor(blackColor)
            .setNumFieldOffsetY_B(213)
            .setNumberTypeface(
                ResourcesCompat.getFont(
                    context, 
                    R.font.tanker_regular
                )
            )
        
        // 配置登录按钮
        uiConfigBuilder.setLogBtnText(context.getString(R.string.one_key_login))
            .setLogBtnTextColor(whiteColor)
            .setLogBtnTextSizeDp(16)
            .setLogBtnMarginLeftAndRight(20)
            .setLogBtnHeight(48)
            .setLogBtnBackgroundPath("ic_bg_gradient_app")
            .setLogBtnOffsetY_B(150)
            .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
            .setLogBtnTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
        
        // 设置其他登录方式不可见
        uiConfigBuilder.setSwitchAccHidden(true)
        
        // 配置隐私协议
        uiConfigBuilder.setAppPrivacyOne(
            context.getString(R.string.app_protocol), 
            AppConstance.urlAppProtocol
        )
            .setAppPrivacyTwo(
                context.getString(R.string.app_privacy), 
                AppConstance.urlAppPrivacy
            )
            .setAppPrivacyColor(dialogTextColor, appThemeColor)
            .setPrivacyOneColor(appThemeColor)
            .setPrivacyTwoColor(appThemeColor)
            .setPrivacyThreeColor(appThemeColor)
            .setPrivacyOperatorColor(appThemeColor)
            .setPrivacyOffsetY_B(90)
            .setPrivacyTextSizeDp(12)
            .setProtocolGravity(Gravity.START)
            .setPrivacyBefore(context.getString(R.string.app_privacy_before))
            .setPrivacyEnd(context.getString(R.string.app_privacy_end))
            .setPrivacyState(false)
            .setCheckboxHidden(false)
            .setUncheckedImgPath("ic_cb_login")
            .setCheckedImgPath("ic_cb_login_selected")
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setLogBtnToastHidden(false)
            .setCheckBoxWidth(16)
            .setCheckBoxHeight(16)
        
        // 配置页面动画
        uiConfigBuilder.setAuthPageActIn("fragment_enter", "fragment_exit")
            .setAuthPageActOut("fragment_pop_enter", "fragment_pop_exit")
        
        // 配置Web页面
        uiConfigBuilder.setWebNavColor(dialogBackgroundColor)
            .setWebNavTextColor(whiteColor)
            .setWebNavReturnImgPath("ic_close_white")
            .setWebViewStatusBarColor(dialogBackgroundColor)
        
        // 配置授权页隐私弹窗
        uiConfigBuilder.setPrivacyAlertIsNeedShow(true)
            .setLogBtnToastHidden(true)
            .setPrivacyAlertIsNeedAutoLogin(true)
            .setPrivacyAlertAlignment(Gravity.CENTER)
            .setPrivacyAlertBackgroundColor(whiteColor)
            .setPrivacyAlertMaskIsNeedShow(true)
            .setPrivacyAlertMaskAlpha(0.0f)
            .setPrivacyAlertWidth(288)
            .setPrivacyAlertHeight(196)
            .setPrivacyAlertCornerRadiusArray(intArrayOf(12, 12, 12, 12))
            .setPrivacyAlertCloseBtnShow(false)
            .setPrivacyAlertTitleOffsetY(0)
            .setPrivacyAlertTitleColor(transparentColor)
            .setPrivacyAlertTitleTextSize(1)
            .setPrivacyAlertTitleContent("")
            .setPrivacyAlertContentAlignment(Gravity.TOP)
            .setPrivacyAlertContentTextSize(16)
            .setPrivacyAlertContentHorizontalMargin(24)
            .setPrivacyAlertContentVerticalMargin(0)
            .setPrivacyAlertBtnWidth(0)
            .setPrivacyAlertBtnHeigth(0)
        
        // Several settings are placeholders that hide parts of the page. The navigation bar and
        // its return button are hidden, and the slogan is a single space in a transparent color.
        // The alert title is empty, transparent and of size 1, and the alert buttons have zero
        // width and height. The terms checkbox is shown and starts unchecked. setLogBtnToastHidden
        // is called twice, first with false and later with true, and the later call is the last
        // value given to the builder.
        return uiConfigBuilder.create()
    }
}
