/*
 * Tracks whether the user has accepted the current version of the app's terms. The decision is
 * saved in DataStore as a prefix plus a version, such as "ACCEPTED:1.1", and mirrored in a
 * StateFlow that callers can observe. checkPrivacyStatus reads and parses the stored string to
 * seed that flow. The accept and reject handlers send an analytics event and then write the string
 * through setPrivacyAgreementAccepted. The class also builds the dialog's title and body, where
 * two clickable spans open the agreement pages in a web view activity.
 */
package com.ld.acc.core.privacy

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.sdk.AuthWebVeiwActivity
import com.ld.acc.core.util.DataStoreUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 隐私协议管理器
 * 负责处理隐私协议相关的状态管理和业务逻辑
 * 包括：真实的隐私协议检查、显示、用户处理协议状态等
 */
@Singleton
class PrivacyAgreementManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The stored value is one string under this key, made of a status prefix followed by the
     * version that was current when the user decided.
     */
    companion object {
        private const val PRIVACY_AGREEMENT_STATUS_KEY = "privacy_agreement_status"
        private const val STATUS_ACCEPTED_PREFIX = "ACCEPTED:"
        private const val STATUS_REJECTED_PREFIX = "REJECTED:"
        /**
         * Changing this value makes an older stored acceptance count as not accepted. For example,
         * "ACCEPTED:1.0" parses with isAcceptedWithCurrentVersion false, so checkPrivacyStatus
         * reports false again.
         */
        private const val CURRENT_PRIVACY_VERSION = "1.1"
    }

    /**
     * Starts false, so observers treat the terms as unhandled until checkPrivacyStatus or a
     * successful acceptance sets it.
     */
    private val _isPrivacyProcessed = MutableStateFlow<Boolean>(false)
    val isPrivacyProcessed: StateFlow<Boolean> = _isPrivacyProcessed.asStateFlow()

    /**
     * 检查隐私协议状态
     */
    suspend fun checkPrivacyStatus() {
        try {
            // The result is true only for an acceptance of CURRENT_PRIVACY_VERSION; a rejection,
            // an older version or an unrecognised string all give false.
            val isProcessed = isPrivacyAgreementAccepted()
            _isPrivacyProcessed.value = isProcessed
        } catch (e: Exception) {
            // Any read or parse failure is treated the same as not accepted.
            _isPrivacyProcessed.value = false
        }
    }

    // ==================== 隐私协议内容和标题生成 ====================

    /**
     * 构建隐私协议内容（使用AnnotatedString支持可点击链接）
     */
    val privacyDialogContent: AnnotatedString
        get() = buildPrivacyContent()

    /**
     * 构建隐私协议标题
     */
    val privacyDialogTitle: AnnotatedString
        get() = buildAnnotatedString {
            // The title is a single black 20sp span.
            withStyle(
                style = SpanStyle(
                    color = Color.Black,
                    fontSize = 20.sp
                )
            ) {
                append("欢迎使用")
            }
        }

    /**
     * 构建隐私协议完整内容（包含可点击的链接）
     */
    private fun buildPrivacyContent(): AnnotatedString = buildAnnotatedString {
        // privacyDialogContent calls this from its getter, so each read builds a new
        // AnnotatedString.
        append("\n")
        append("感谢您选择星河助手！\n\n")
        append("我们非常重视您的隐私保护和个人信息保护。请认真阅读")

        // 用户协议链接
        pushLink(
            LinkAnnotation.Clickable(
                tag = "privacy",
                styles = TextLinkStyles(
                    style = SpanStyle(color = Color(0xFF16D998))
                ),
                linkInteractionListener = { openUserAgreement(it) }
            )
        )
        // Text appended between pushLink and pop becomes the clickable range, so tapping this
        // title calls openUserAgreement.
        append("《用户协议》")
        // pop closes the link range, so the following text is not clickable.
        pop()

        append("和")

        // 隐私政策链接
        pushLink(
            LinkAnnotation.Clickable(
                tag = "user",
                styles = TextLinkStyles(
                    style = SpanStyle(color = Color(0xFF16D998))
                ),
                linkInteractionListener = { openPrivacyPolicy(it) }
            )
        )
        // Same pattern as above: tapping this title calls openPrivacyPolicy.
        append("《隐私政策》")
        pop()

        // Everything from here to the end is plain, unlinked text.
        append("内的所有条款\n")
        append("1.为向您提供游戏加速、文章阅读、用户注册等相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。\n")
        append("2.为保障您的账号与使用安全，提升游戏加速体验，您需要授权我们获取应用列表权限、读取相关设备信息和日志信息，您有权拒绝或取消授权。\n")
        append("3.您可以访问、更正、删除您的个人信息，我们也提供注销账户和更正信息的渠道。\n")
        append("4.未经您授权，我们不会与第三方共享或对外提供您的信息。\n")
        append("您点击“同意\"即表示您已经阅读并同意以上协议的全部内容。")
    }

    /**
     * 打开用户协议链接
     */
    fun openUserAgreement(@Suppress("unused") annotation: LinkAnnotation) {
        // The intent is built with the application context rather than an Activity.
        val intent = Intent(context, AuthWebVeiwActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Passes the page URL and its display title as extras under the keys "url" and "name".
        intent.putExtra("url", AppConstance.urlAppProtocol)
        intent.putExtra("name", "用户协议")
        context.startActivity(intent)
    }

    /**
     * 打开隐私政策链接
     */
    fun openPrivacyPolicy(@Suppress("unused") annotation: LinkAnnotation) {
        // Mirrors openUserAgreement, but passes the privacy policy URL and title.
        val intent = Intent(context, AuthWebVeiwActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("url", AppConstance.urlAppPrivacy)
        intent.putExtra("name", "隐私政策")
        context.startActivity(intent)
    }

    // ==================== 用户行为处理 ====================

    /**
     * 处理隐私协议同意
     */
    fun handlePrivacyAgreementAccepted(@Suppress("unused") context: Context) {
        // Runs on the process-wide lifecycle scope, so the save is not tied to the dialog's
        // lifetime. The event is sent before the DataStore write, and the flow turns true only
        // after that write succeeds.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // 上报隐私政策同意事件
            AnalyticsManager.trackEvent(
                "PrivacyPolicyRequest",
                AnalyticsManager.ParamsBuilder()
                    .putBoolean("permit_granted", true)
                    .build()
            )

            // 保存到 DataStore
            setPrivacyAgreementAccepted(true)
        }
    }

    /**
     * 处理隐私协议拒绝
     */
    fun handlePrivacyAgreementRejected() {
        // Sends the event, then stores "REJECTED:" with the current version, then ends its own
        // process. The in-memory flag is not set here because the process stops right after the
        // write.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // 上报隐私政策拒绝事件
            AnalyticsManager.trackEvent(
                "PrivacyPolicyRequest",
                AnalyticsManager.ParamsBuilder()
                    .putBoolean("permit_granted", false)
                    .build()
            )

            // 保存到 DataStore
            setPrivacyAgreementAccepted(false)

            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    // ==================== 工具方法 ====================

    /**
     * 获取当前的隐私协议相关信息
     */
    suspend fun getPrivacyStatusInfo(): PrivacyStatusInfo {
        // Unlike isPrivacyAgreementAccepted, this returns the parsed fields together with the raw
        // stored string.
        return try {
            val storedString = DataStoreUtils.get<String>(context, PRIVACY_AGREEMENT_STATUS_KEY)
            val status = parsePrivacyStatus(storedString)
            PrivacyStatusInfo(
                isAccepted = status.isAccepted,
                version = status.version,
                isCurrentVersion = status.isAcceptedWithCurrentVersion,
                currentVersion = CURRENT_PRIVACY_VERSION,
                statusString = storedString
            )
        } catch (e: Exception) {
            // On failure it returns a not-accepted snapshot with an empty version and raw string,
            // but still reports the current version.
            PrivacyStatusInfo(
                isAccepted = false,
                version = "",
                isCurrentVersion = false,
                currentVersion = CURRENT_PRIVACY_VERSION,
                statusString = ""
            )
        }
    }

    // ==================== 私有方法 ====================

    /**
     * 解析隐私协议状态字符串
     * @param statusString 格式: "ACCEPTED:1.1" 或 "REJECTED:1.1"，其他内容视为未处理
     * @return PrivacyStatus 对象
     */
    private fun parsePrivacyStatus(statusString: String): PrivacyStatus {
        // Only the prefix is checked; whatever follows it is taken as the version without
        // validation. For example, "ACCEPTED:" alone gives version "" and
        // isAcceptedWithCurrentVersion false.
        return when {
            statusString.startsWith(STATUS_ACCEPTED_PREFIX) -> {
                val version = statusString.removePrefix(STATUS_ACCEPTED_PREFIX)
                PrivacyStatus(
                    isAccepted = true,
                    version = version,
                    isAcceptedWithCurrentVersion = version == CURRENT_PRIVACY_VERSION
                )
            }
            // A rejection keeps its version but never counts as accepted, whatever that version
            // is.
            statusString.startsWith(STATUS_REJECTED_PREFIX) -> {
                val version = statusString.removePrefix(STATUS_REJECTED_PREFIX)
                PrivacyStatus(
                    isAccepted = false,
                    version = version,
                    isAcceptedWithCurrentVersion = false
                )
            }
            else -> {
                // 未处理状态
                PrivacyStatus(
                    isAccepted = false,
                    version = "",
                    isAcceptedWithCurrentVersion = false
                )
            }
        }
    }

    /**
     * 检查当前版本的隐私协议是否已经同意
     */
    suspend fun isPrivacyAgreementAccepted(): Boolean {
        return try {
            val storedString = DataStoreUtils.get<String>(context, PRIVACY_AGREEMENT_STATUS_KEY)
            val status = parsePrivacyStatus(storedString)
            // Returns the version-aware flag, not isAccepted, so an acceptance of an older version
            // yields false.
            status.isAcceptedWithCurrentVersion
        } catch (e: Exception) {
            // A failed read is reported as not accepted rather than rethrown.
            false
        }
    }


    /**
     * 设置隐私协议同意状态
     * @param accepted 是否同意
     *
     * 根据 accepted 参数存入相应前缀：
     * - accepted = true: ACCEPTED:1.1
     * - accepted = false: REJECTED:1.1
     */
    suspend fun setPrivacyAgreementAccepted(accepted: Boolean) {
        val statusString = if (accepted) {
            // For example, true produces "ACCEPTED:1.1" and false produces "REJECTED:1.1",
            // matching the prefixes parsePrivacyStatus looks for.
            STATUS_ACCEPTED_PREFIX + CURRENT_PRIVACY_VERSION
        } else {
            STATUS_REJECTED_PREFIX + CURRENT_PRIVACY_VERSION
        }
        try {
            // If the write throws, the flow is forced to false and the method returns, so the flag
            // never claims acceptance that was not saved.
            DataStoreUtils.put(context, PRIVACY_AGREEMENT_STATUS_KEY, statusString)
        } catch (_: Exception) {
            // 保存失败处理
            _isPrivacyProcessed.value = false
            return
        }
        // After a rejection is saved, the flow keeps its previous value; only a saved acceptance
        // sets it to true.
        if (!accepted) return
        // 更新内存状态
        _isPrivacyProcessed.value = true
    }

    // ==================== 数据结构 ====================

    /**
     * 隐私协议状态数据结构
     */
    data class PrivacyStatus(
        val isAccepted: Boolean,
        val version: String,
        val isAcceptedWithCurrentVersion: Boolean
    )

    /**
     * 隐私协议状态信息（用于返回给外部）
     */
    data class PrivacyStatusInfo(
        val isAccepted: Boolean,
        val version: String,
        val isCurrentVersion: Boolean,
        val currentVersion: String,
        val statusString: String
    )
}
