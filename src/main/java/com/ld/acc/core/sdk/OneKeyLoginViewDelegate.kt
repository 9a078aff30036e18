/*
 * Builds the custom one-key login page on top of PhoneNumberAuthHelper. onViewCreated sets the
 * optional login text and sizes top and bottom spacers from system bar heights. It also scales the
 * background to 375:342 after layout and wires the close, phone and WeChat buttons. Phone and
 * WeChat switch directly when the protocol checkbox is already checked. Otherwise they raise the
 * matching flag and click the SDK's own login view, leaving the flag for a later handler. An
 * exception in any step other than the background one skips the steps after it and is only logged.
 */
package com.ld.acc.core.sdk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ld.acc.core.R
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.SystemBarUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import kotlin.jvm.internal.Ref

/**
 * 一键登录视图代理.
 */
class OneKeyLoginViewDelegate(
    private val loginText: String?,
    private val context: Context,
    private val authPhone: PhoneNumberAuthHelper,
    private val onCancel: (() -> Unit)?,
    private val onSwitchPhone: (Boolean) -> Unit,
    private val tempPhoneLogin: Ref.BooleanRef,
    private val onSwitchWechat: (() -> Unit) -> Unit,
    private val tempWechatLogin: Ref.BooleanRef,
) : AbstractPnsViewDelegate() {
    override fun onViewCreated(view: View) {
        try {
            // 应用登录文案
            loginText?.let {
                // Only set when loginText is non-null; otherwise the layout's own text stays.
                val loginTextView = view.findViewById<TextView>(R.id.login_text)
                loginTextView?.text = it
            }

            // 设备适配处理
            view.findViewById<View>(R.id.actionbar_space)?.let { app ->
                app.layoutParams?.let { params ->
                    params.height = SystemBarUtils.getActionBarHeight(context)
                    (params as ViewGroup.MarginLayoutParams).topMargin =
                        SystemBarUtils.getStatusBarHeight(context)
                }
            }
            // 底部安全高度适配
            view.findViewById<View>(R.id.navigationbar_space)?.let { navigationSpace ->
                ViewCompat.setOnApplyWindowInsetsListener(
                    navigationSpace,
                    { v, insets -> applyNavigationBarInset(v, insets) },
                )
                // Asks for a fresh insets dispatch, so the listener just set is invoked for this
                // spacer.
                ViewCompat.requestApplyInsets(navigationSpace)
            }

            // 按 375:342 的比例动态调整背景图片高度
            try {
                // Sizing is posted to the view's queue so measuredWidth is read later, not during
                // onViewCreated where it can still be 0.
                val background = view.findViewById<View>(R.id.onekey_background)
                background?.let { bg ->
                    bg.post { adjustBackgroundHeight(bg) }
                }
            } catch (e: Exception) {
                // 忽略背景调整异常
            }

            // 关闭按钮点击事件
            view.findViewById<View>(R.id.iv_close)?.let { closeButton ->
                closeButton.setOnClickListener {
                    dismissLoginPage(
                        authPhone,
                        onCancel,
                        it,
                    )
                }
            }
            // 手机登录按钮点击事件
            view.findViewById<View>(R.id.login_phone)?.let { phoneButton ->
                phoneButton.setOnClickListener {
                    // Passes the root custom view, not the button, because the SDK login view is
                    // found through the root's parent.
                    switchToPhoneLogin(view, authPhone, onSwitchPhone, tempPhoneLogin)
                }
            }
            // 微信登录按钮点击事件
            view.findViewById<View>(R.id.login_wechat)?.let { wechatButton ->
                wechatButton.setOnClickListener {
                    triggerLoginIfChecked(view, authPhone, onSwitchWechat, tempWechatLogin)
                }
            }
        } catch (e: Exception) {
            LogUtils.e("UserSdkManager", "创建XML配置失败", e)
        }
    }

    companion object {
        /**
         * 将底部占位View的高度设置为导航栏高度
         * @param v 底部占位View
         * @param insets 窗口插入信息
         * @return 原样返回窗口插入信息
         */
        fun applyNavigationBarInset(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            // Only the height is changed, so plain ViewGroup.LayoutParams suffice.
            val layoutParams = v.layoutParams as ViewGroup.LayoutParams
            // 获取导航栏的高度
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // 应用导航栏高度
            layoutParams.height = navigationBarHeight
            // For example, a bottom navigation-bar inset of 126 px makes the spacer 126 px tall;
            // with an inset of 0 it collapses to 0.
            v.layoutParams = layoutParams
            // The insets are handed back unconsumed.
            return insets
        }

        /**
         * 根据视图宽度按 375:342 的比例动态调整背景图片高度
         * @param background 背景图片的视图
         */
        fun adjustBackgroundHeight(background: View) {
            val width = background.measuredWidth
            // Integer math truncates: a width of 1080 gives 1080*342/375 = 984. A width of 0 gives
            // a height of 0.
            val height = width * 342 / 375

            val layoutParams = background.layoutParams
            layoutParams.height = height
            background.layoutParams = layoutParams
        }

        /**
         * Passed to onSwitchWechat as the closer, so the WeChat flow decides when the login page
         * goes away.
         */
        fun closeLoginPage(authPhone: PhoneNumberAuthHelper) {
            authPhone.quitLoginPage()
        }

        /**
         * 切换到手机登录页面
         */
        fun switchToPhoneLogin(
            view: View,
            authPhone: PhoneNumberAuthHelper,
            onSwitchPhone: (Boolean) -> Unit,
            tempPhoneLogin: Ref.BooleanRef,
        ) {
            // 如果已经勾选协议则直接切换到手机登录
            if (authPhone.queryCheckBoxIsChecked()) {
                // Checked case: the login page closes before switching, and tempPhoneLogin is not
                // touched.
                authPhone.quitLoginPage()
                onSwitchPhone(true)
                return
            }
            try {
                // 通过控件定位一键登录按钮并触发点击
                val parent = view.parent as? ViewGroup
                if (parent != null) {
                    // Child index 1 of the root's parent is taken as the SDK container holding
                    // authsdk_login_view.
                    val authScope = parent.getChildAt(1) as? ViewGroup
                    authScope?.findViewById<ViewGroup>(com.mobile.auth.R.id.authsdk_login_view).let { loginView ->
                        tempPhoneLogin.element = true
                        // Clicks the SDK login view with the flag raised.
                        // OneKeyLoginPrepareDelegate's confirm handler reads a flag of this kind,
                        // clears it, and switches to phone login.
                        loginView?.performClick()
                    }
                }
            } catch (e: Exception) {
                // Lookup failures are only printed, and no switch happens.
                e.printStackTrace()
            }
        }

        /**
         * 切换到微信登录
         */
        fun triggerLoginIfChecked(
            view: View,
            authPhone: PhoneNumberAuthHelper,
            onSwitchWechat: (() -> Unit) -> Unit,
            tempWechatLogin: Ref.BooleanRef,
        ) {
            // 如果已经勾选协议则直接切换到微信登录
            if (authPhone.queryCheckBoxIsChecked()) {
                // Unlike the phone path, the login page is not closed here; closeLoginPage is
                // handed to onSwitchWechat to call.
                onSwitchWechat { closeLoginPage(authPhone) }
                return
            }
            try {
                val parent = view.parent as? ViewGroup
                if (parent != null) {
                    val authScope = parent.getChildAt(1) as? ViewGroup
                    // Same lookup as switchToPhoneLogin, but raises tempWechatLogin instead.
                    authScope?.findViewById<ViewGroup>(com.mobile.auth.R.id.authsdk_login_view).let { loginView ->
                        tempWechatLogin.element = true
                        loginView?.performClick()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 关闭登录页面
         */
        private fun dismissLoginPage(
            authPhone: PhoneNumberAuthHelper,
            onCancel: (() -> Unit)?,
            view: View,
        ) {
            // The page is quit before onCancel runs; with a null onCancel only the page closes.
            authPhone.quitLoginPage()
            onCancel?.invoke()
        }
    }
}
