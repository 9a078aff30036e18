/*
 * Customises a privacy-confirmation view in the PhoneNumberAuthHelper flow. The close button quits
 * the privacy page. The confirm button marks the protocol as checked and then resumes whichever
 * action is pending. Two mutable boolean flags choose that action: a pending WeChat switch, a
 * pending phone switch, or otherwise a click on the agreement text. Each flag is cleared before it
 * is acted on. After a short delay, the SDK's privacy block is moved to the top and its leading
 * text is rewritten.
 */
package com.ld.acc.core.sdk

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.ld.acc.core.R
import com.ld.acc.core.util.AppUtils
import com.ld.acc.core.util.getAppContext
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import kotlin.jvm.internal.Ref

/**
 * 一键登录预处理.
 */
class OneKeyLoginPrepareDelegate(
    private val authPhone: PhoneNumberAuthHelper,
    private val tempWechatLogin: Ref.BooleanRef,
    private val onSwitchWechat: (() -> Unit) -> Unit,
    private val tempPhoneLogin: Ref.BooleanRef,
    private val onSwitchPhone: (Boolean) -> Unit,
) : AbstractPnsViewDelegate() {
    override fun onViewCreated(view: View) {
        // 自定义关闭按钮
        val closeButton = view.findViewById<View>(R.id.cancel)
        // Only quits the privacy page; the login page and both flags are left as they were.
        closeButton?.setOnClickListener(View.OnClickListener { authPhone.quitPrivacyPage() })

        // 确认按钮
        val confirmButton = view.findViewById<View>(R.id.confirm)
        confirmButton?.setOnClickListener(
            View.OnClickListener {
                // 用户点击协议确认按钮后，需要设置协议为已选中的状态（包含复选框和协议按钮）
                authPhone.setProtocolChecked(true)

                // WeChat is checked first, so if both flags are set the phone flag stays set until
                // the next confirm.
                when {
                    tempWechatLogin.element -> {
                        // Cleared before the callbacks run, so a later confirm does not repeat the
                        // switch.
                        tempWechatLogin.element = false
                        authPhone.quitPrivacyPage()
                        // The WeChat handler receives a closer for the login page instead of the
                        // page being quit here, so the handler decides when the page closes.
                        onSwitchWechat { closeLoginPage(authPhone) }
                    }

                    tempPhoneLogin.element -> {
                        tempPhoneLogin.element = false
                        authPhone.quitPrivacyPage()
                        // Unlike the WeChat branch, the login page is closed here before
                        // onSwitchPhone(true) runs.
                        authPhone.quitLoginPage()
                        onSwitchPhone(true)
                    }

                    else -> {
                        try {
                            // 通过确认按钮定位复选框控件
                            val parent = view.parent as? ViewGroup
                            // Child index 2 of the parent is taken as the container holding the
                            // agreement text; if the hierarchy differs, the as? casts yield null
                            // and nothing is clicked.
                            val authScope = parent?.getChildAt(2) as? ViewGroup
                            if (parent != null) {
                                authScope?.let { scope ->
                                    for (i in 0 until scope.childCount) {
                                        val child = scope.getChildAt(i)
                                        if (child is TextView) {
                                            // Only the first TextView found is clicked, then the
                                            // loop stops.
                                            child.performClick()
                                            break
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Lookup failures are only printed; the protocol still stays marked as
                            // checked.
                            e.printStackTrace()
                        }
                    }
                }
            },
        )
        // Runs the privacy update 100 ms later on the view's message queue, rather than during
        // onViewCreated.
        view.postDelayed({ updatePrivacyText(view) }, 100)
    }

    companion object {
        /**
         * 关闭登录页面
         */
        fun closeLoginPage(authPhone: PhoneNumberAuthHelper) {
            authPhone.quitLoginPage()
        }

        /**
         * 更新自定义隐私协议文案.
         */
        fun updatePrivacyText(view: View) {
            try {
                val parent = view.parent as? ViewGroup
                parent?.let { group ->
                    val privacyWrap =
                        group.findViewById<RelativeLayout>(com.mobile.auth.R.id.authsdk_privacy_body_view)
                    privacyWrap?.let { privacyView ->
                        val layoutParams =
                            privacyView.layoutParams as
                                RelativeLayout.LayoutParams
                        // If the params are not RelativeLayout.LayoutParams, the cast above throws
                        // and the catch below skips the rest. Otherwise the block is pinned to the
                        // parent's top, 20 dp down, and reassigning layoutParams makes it lay out
                        // again.
                        layoutParams.alignWithParent = true
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        layoutParams.topMargin = AppUtils.dp2px(getAppContext(), 20f)
                        privacyView.layoutParams = layoutParams

                        val privacy =
                            privacyView.findViewById<ViewGroup>(com.mobile.auth.R.id.authsdk_privacy_protocol_view)

                        // A null protocol view gives a count of 0, so the loop is skipped.
                        for (i in 0 until (privacy?.childCount ?: 0)) {
                            val child = privacy?.getChildAt(i)
                            if (child is TextView) {
                                val stringBuilder =
                                    SpannableStringBuilder(
                                        child.text,
                                    )
                                // Replaces the first six characters of the first TextView only.
                                // Because a SpannableStringBuilder is used, spans on the remaining
                                // text are kept.
                                stringBuilder.replace(0, 6, "如需登录，请先阅读并同意")
                                child.text = stringBuilder
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while rewriting only prints the trace and leaves the SDK's layout as
                // it was.
                e.printStackTrace()
            }
        }
    }
}
