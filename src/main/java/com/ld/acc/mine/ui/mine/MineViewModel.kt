/*
 * Backs the Mine screen: it holds the VIP refund card and order badge state, reacts to login
 * changes, and turns clicks into navigation, dialogs and network calls. Server data arrives
 * through refreshMineBusinessData, which runs the feedback badge refresh, the refund overview and
 * the badge counts in turn. Every result is merged into the single mutable _vipEntryUiState, which
 * vipEntryUiState combines with app properties for the UI. Refund flags (applied locally, hidden,
 * refunded-at time) and per-order "last seen" flags live in DataStore under keys made of a prefix
 * plus the user ID, so they survive restarts and stay apart per account. The refund flow is a
 * chain of dialogs: freeze notice, refund detail, phone input, phone confirmation, then
 * applyRefund.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.navigation.ShopDetailEntrySource
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.data.module.OrderRefundOverviewVo
import com.ld.acc.core.data.module.RefundStatus
import com.ld.acc.core.data.module.UserBaseInfo
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.navigation.DialogContentGravity
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.formattedErrorMessage
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ValidationUtils
import com.ld.acc.core.util.appContext
import com.ld.acc.core.util.dataStore
import com.ld.acc.mine.ui.mine.components.VipCardActionState
import com.ld.acc.ui.R
import com.ld.acc.ui.loading.LoadingUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Mine 页面 ViewModel
 */
@HiltViewModel
class MineViewModel @Inject constructor(
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
    internal val settingsPreferencesUseCase: SettingsPreferencesUseCase,
    private val appMessenger: AppMessenger,
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * Reads loginState from the base class on first access instead of during construction; the
     * login collector and the VIP refund code take the current user from here.
     */
    val userBaseInfoState: StateFlow<UserBaseInfo> by lazy { loginState }

    /** 反馈入口红点状态 */
    val feedbackBadgeState: StateFlow<Boolean> = settingsPreferencesUseCase.feedbackBadgeState
    /**
     * All writes in this class go to this flow. vipEntryUiState combines it with appPropState
     * through VipEntryUiStateTransform, keeps collecting for 5 s after the last subscriber leaves,
     * and starts from this flow's raw value.
     */
    internal val _vipEntryUiState = MutableStateFlow(MineVipEntryUiState())

    /** VIP入口展示状态 */
    val vipEntryUiState: StateFlow<MineVipEntryUiState> = combine(
        _vipEntryUiState,
        settingsPreferencesUseCase.appPropState
    ) { baseState, appPropUiState ->
        VipEntryUiStateTransform()(baseState, appPropUiState)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = _vipEntryUiState.value
    )

    /**
     * 记录上一次登录状态，用于判断是否发生“未登录 -> 已登录”切换。
     */
    internal var lastLoginState: Boolean? = null

    /**
     * A per-user VIP key is the prefix followed directly by the user ID, e.g.
     * mine_vip_card_hidden_ plus user u1 gives mine_vip_card_hidden_u1.
     */
    companion object {
        private const val TAG = "MineViewModel"
        /**
         * Order flag keys add separators: prefix, underscore, queryType, underscore, user ID, as
         * built in saveLocalLastOrderFlag and readLocalLastOrderFlag.
         */
        private const val ORDER_LAST_SEE_KEY_PREFIX = "last_order_flag"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, passed to the refund state mapper as the length of
         * one day.
         */
        private const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L
        private const val VIP_CARD_HIDDEN_KEY_PREFIX = "mine_vip_card_hidden_"
        private const val VIP_REFUNDED_AT_KEY_PREFIX = "mine_vip_refunded_at_"
        private const val VIP_REFUND_APPLIED_LOCALLY_KEY_PREFIX = "mine_vip_refund_applied_locally_"
    }

    init {
        // Starts the base-class initialization as soon as the view model is created.
        startInitialization()
    }
    /**
     * Both collectors run in viewModelScope, so this override returns right after launching them
     * and checking the current login state.
     */
    override suspend fun onDependenciesReady() {
        // 监听登录状态变化
        viewModelScope.launch {
            userBaseInfoState.collect { userInfo ->
                val isLogin = userInfo.isLogin()
                // The previous value is kept before it is overwritten, so each emission is
                // compared with the one before it.
                val previousLoginState = lastLoginState
                lastLoginState = isLogin
                // Only a logged-out to logged-in switch refreshes: null → true (already logged in
                // at the first emission) just records true, false → true refreshes, and true →
                // true or any → false skip.
                if (!isLogin || previousLoginState != false) return@collect
                refreshMineBusinessData()
            }
        }

        // 未登录时立即清空并隐藏 VIP 卡片，避免旧会话状态残留。
        if (!isLogin()) {
            // Replaces the whole state, badge counts included, with the defaults of
            // MineVipEntryUiState.
            _vipEntryUiState.value = MineVipEntryUiState()
        }

        // 监听应用事件
        viewModelScope.launch {
            appMessenger.appEvents.collect { }
        }
    }

    /**
     * 清理退款成功后的隐藏状态。
     *
     * @param userId 当前登录用户 ID。
     * @param clearAppliedLocally 是否同时清除本地退款申请态。
     */
    private suspend fun clearSuccessHideState(
        userId: String,
        clearAppliedLocally: Boolean
    ) {
        // 清理 refunded_at 与隐藏标记。
        saveVipRefundedAt(userId, 0L)
        // Writing 0 makes readVipRefundedAt report "not recorded" again, so a later SUCCESS can
        // record a fresh time in syncVipEntryState.
        saveVipCardHidden(userId, false)
        // Only the NONE status passes true; other non-success statuses keep the applied flag so a
        // refund still under way survives the cleanup.
        if (clearAppliedLocally) {
            // 同时清除本地退款申请态。
            saveVipRefundAppliedLocally(userId, false)
        }
    }

    /**
     * Mine 业务数据刷新（不包含基础用户信息）。
     */
    internal suspend fun refreshMineBusinessData() {
        // The three steps run one after another in this coroutine; error responses in the refund
        // step are only logged, so the badge fetch still runs afterwards.
        settingsPreferencesUseCase.refreshFeedbackBadgeState()
        refreshRefundOverview()
        fetchBadgeCountInfo()
    }

    /**
     * 调用退款概览接口，用于控制 VIP 卡片显示与样式。
     */
    private suspend fun refreshRefundOverview() {
        // Logged-out callers get the default state and no network call.
        if (!isLogin()) {
            _vipEntryUiState.value = MineVipEntryUiState()
            return
        }
        // The ID is taken before the request, so the sync writes under the account that was
        // current when the refresh started.
        val userId = getUserId(userBaseInfoState.value)
        val result = accountRepository.getRefundOverview()
        if (result is ApiResponse.Success) {
            // The sync runs in its own coroutine, so this method returns without waiting for its
            // DataStore work and the badge fetch can start; the two updates to _vipEntryUiState
            // may then finish in either order.
            viewModelScope.launch {
                syncVipEntryState(userId, result.data)
            }
        }

        // Business errors forward their server code to the shared errorListener; unknown errors
        // forward -1 instead.
        if (result is ApiResponse.BizError) {
            val errorCode = result.errorCode
            val errorMessage = result.formattedErrorMessage
            LogUtils.e(TAG, "退款概览获取失败: $errorMessage")
            ApiResponse.errorListener?.invoke(errorCode, errorMessage)
        } else if (result is ApiResponse.UnknownError) {
            val errorMessage = result.formattedErrorMessage
            LogUtils.e(TAG, "退款概览获取失败: $errorMessage")
            ApiResponse.errorListener?.invoke(-1, errorMessage)
        }
    }

    /**
     * 将服务端状态同步到本地卡片状态，并落地当前用户维度的“隐藏标记 + 隐藏时间”。
     *
     * @param userId 当前登录用户 ID。
     * @param overview 接口返回的退款/服务状态概览。
     * @return 无返回值，直接更新 [_vipEntryUiState]。
     */
    internal suspend fun syncVipEntryState(
        userId: String,
        overview: OrderRefundOverviewVo
    ) {
        // The raw server status is mapped once, and every branch below compares against the mapped
        // value.
        val mappedRefundStatus = RefundStatus.fromValue(overview.refundStatus)
        val nowMillis = System.currentTimeMillis()
        // All three stored flags are read before any cleanup below, so shouldShowCard is computed
        // from the values as they stood on entry.
        val shouldKeepRefundAppliedAfterPageLeave =
            readVipRefundAppliedLocally(userId = userId)

        // 退款成功且本地已申请时，仅记录一次 refunded_at。
        val persistedRefundedAt = readVipRefundedAt(userId = userId)
        // refunded_at is written only the first time SUCCESS is seen with the applied flag set:
        // stored 0 → now is saved and used, stored 1,700,000 → kept, so later refreshes hand the
        // mapper the same timestamp.
        val refundedAtToPersist = if (
            mappedRefundStatus == RefundStatus.SUCCESS &&
            shouldKeepRefundAppliedAfterPageLeave &&
            persistedRefundedAt <= 0L
        ) {
            saveVipRefundedAt(userId = userId, value = nowMillis)
            nowMillis
        } else {
            persistedRefundedAt
        }
        // Set to true by hideVipCardAfterRefundCompleted or by the write further down.
        val isManuallyHiddenAfterSuccess = readVipCardHidden(userId = userId)
        // The mapper's answer decides showVipCard and whether the hidden flag is written below.
        val shouldShowCard = VipRefundStateMapper.shouldShowVipCard(
            refundStatus = mappedRefundStatus,
            refundAppliedLocally = shouldKeepRefundAppliedAfterPageLeave,
            manuallyHidden = isManuallyHiddenAfterSuccess,
            refundedAtMillis = refundedAtToPersist,
            nowMillis = nowMillis,
            oneDayMillis = MILLIS_PER_DAY
        )

        // Cleanup by status: NONE clears refunded_at, the hidden flag and the applied flag; any
        // other non-success status clears only the first two; SUCCESS keeps all three.
        if (mappedRefundStatus == RefundStatus.NONE) {
            // NONE 以后端最新状态为准，本地申请态失效。
            clearSuccessHideState(userId = userId, clearAppliedLocally = true)
        } else if (mappedRefundStatus != RefundStatus.SUCCESS) {
            clearSuccessHideState(userId = userId, clearAppliedLocally = false)
        }

        // 仅在“退款成功 + 本地已申请 + 非手动隐藏 + 当前不可见”时写入持久化隐藏标志，
        // 保证隐藏状态跨进程/会话可复用。
        if (
            mappedRefundStatus == RefundStatus.SUCCESS &&
            shouldKeepRefundAppliedAfterPageLeave &&
            !isManuallyHiddenAfterSuccess &&
            !shouldShowCard
        ) {
            // Once stored, later syncs read manuallyHidden as true and skip this write; the flag
            // stays until a non-success status clears it.
            saveVipCardHidden(userId = userId, hidden = true)
        }
        // update re-runs the lambda if the value changed meanwhile; refundPhoneDraft and the badge
        // list are carried over, while the card fields come from the overview.
        _vipEntryUiState.update { currentState ->
            currentState.copy(
                showVipCard = shouldShowCard,
                actionState = VipRefundStateMapper.mapToActionState(mappedRefundStatus),
                remainingDurationText = formatRemainingDurationText(
                    totalRemainSeconds = overview.totalRemainSeconds
                ),
                estimatedRefundAmount = formatRefundAmount(
                    totalRefundMoney = overview.totalRefundMoney
                ),
                refundPhoneDraft = currentState.refundPhoneDraft
            )
        }
    }

    /**
     * 将退款金额从“分”换算为“元”文案。
     *
     * @param totalRefundMoney 接口返回的退款金额，单位为分。
     * @return 仅包含金额数字的文案，例如 `46.45`，不包含货币符号。
     */
    private fun formatRefundAmount(totalRefundMoney: Int): String {
        // Negative amounts count as 0.
        val safeAmount = max(totalRefundMoney, 0)
        // Whole-yuan amounts skip BigDecimal: 4600 → "46", 0 → "0".
        if (safeAmount % 100 == 0) {
            return (safeAmount / 100).toString()
        }
        // Dividing by 100 always terminates, so no rounding mode is needed; stripTrailingZeros
        // drops a zero cent, e.g. 4645 → 46.45 and 4650 → 46.5.
        val yuan = BigDecimal.valueOf(safeAmount.toLong())
            .divide(BigDecimal.valueOf(100))
            .stripTrailingZeros()
        // toPlainString keeps the text out of exponent form.
        return if (yuan.signum() == 0) BigDecimal.ZERO.toPlainString() else yuan.toPlainString()
    }

    /**
     * 将退款剩余时长按小时文案展示。
     *
     * @param totalRemainSeconds 接口返回的剩余退款时长，单位为秒。
     * @return 仅包含时长数字的文案，例如 `61天1小时` / `23小时`。
     */
    private fun formatRemainingDurationText(totalRemainSeconds: Long): String {
        // Negative values count as 0; leftover minutes and seconds are dropped, so 3599 s gives
        // "0小时".
        val safeSeconds = max(totalRemainSeconds, 0L)
        // Example: 5,274,000 s → 1465 h → 61 days and 1 hour → "61天1小时"; 82,800 s → 23 h → "23小时".
        val totalHours = safeSeconds / 3600L
        val days = totalHours / 24L
        val hours = totalHours % 24L
        return if (days > 0L) {
            "${days}天${hours}小时"
        } else {
            "${hours}小时"
        }
    }

    /**
     * 从用户信息模型中提取用户 ID，作为 VIP 状态存储 key；为空白时使用 `default`。
     */
    private fun getUserId(userBaseInfo: UserBaseInfo): String {
        // Users with a blank ID all share the keys ending in "default".
        return userBaseInfo.userInfo.userId.ifBlank { "default" }
    }

    /**
     * 读取当前用户 VIP 卡片隐藏标记。
     *
     * @param userId 当前登录用户 ID。
     * @return `true` 表示当前账号已隐藏 VIP 卡片。
     */
    private suspend fun readVipCardHidden(userId: String): Boolean {
        // Built from the same prefix and user ID as the key in saveVipCardHidden; a missing entry
        // reads as false.
        val hiddenKey = booleanPreferencesKey("$VIP_CARD_HIDDEN_KEY_PREFIX$userId")
        // first() takes one snapshot of the preferences and stops collecting, so the read does not
        // keep listening for changes.
        val preferences = appContext.dataStore.data.first()
        return preferences[hiddenKey] ?: false
    }

    /**
     * 读取当前用户本地退款申请态。
     *
     * @param userId 当前登录用户 ID。
     * @return `true` 表示本地已记录退款申请成功。
     */
    private suspend fun readVipRefundAppliedLocally(userId: String): Boolean {
        // Same key scheme as saveVipRefundAppliedLocally; a missing entry reads as false.
        val refundAppliedKey =
            booleanPreferencesKey("$VIP_REFUND_APPLIED_LOCALLY_KEY_PREFIX$userId")
        val preferences = appContext.dataStore.data.first()
        return preferences[refundAppliedKey] ?: false
    }

    /**
     * 读取当前用户“退款成功后记录的时间”。
     *
     * @param userId 当前登录用户 ID。
     * @return 记录的本地时间戳（毫秒），未记录时为 0。
     */
    private suspend fun readVipRefundedAt(userId: String): Long {
        // A missing entry reads as 0, which syncVipEntryState treats as no time recorded.
        val refundedAtKey = longPreferencesKey("$VIP_REFUNDED_AT_KEY_PREFIX$userId")
        val preferences = appContext.dataStore.data.first()
        return preferences[refundedAtKey] ?: 0L
    }

    /**
     * 保存当前用户 VIP 卡片隐藏标记。
     *
     * @param userId 当前登录用户 ID。
     * @param hidden 是否隐藏卡片。
     * @return 无返回值，直接写入 DataStore。
     */
    private suspend fun saveVipCardHidden(userId: String, hidden: Boolean) {
        // Writes under the plain string key; the read side builds a typed key from the same
        // string.
        DataStoreUtils.put(
            context = appContext,
            key = "$VIP_CARD_HIDDEN_KEY_PREFIX$userId",
            value = hidden
        )
    }

    /**
     * 保存当前用户本地退款申请态。
     *
     * @param userId 当前登录用户 ID。
     * @param applied 本地是否已申请退款。
     * @return 无返回值，直接写入 DataStore。
     */
    private suspend fun saveVipRefundAppliedLocally(
        userId: String,
        applied: Boolean
    ) {
        // Set to true only by a successful applyRefund and cleared only when the server reports
        // NONE.
        DataStoreUtils.put(
            context = appContext,
            key = "$VIP_REFUND_APPLIED_LOCALLY_KEY_PREFIX$userId",
            value = applied
        )
    }

    /**
     * 保存当前用户“退款成功后记录的时间”。
     *
     * @param userId 当前登录用户 ID。
     * @param value 需要持久化的本地时间戳（毫秒）。
     * @return 无返回值，直接写入 DataStore。
     */
    private suspend fun saveVipRefundedAt(userId: String, value: Long) {
        // Value 0 means "not recorded", as written by clearSuccessHideState.
        DataStoreUtils.put(
            context = appContext,
            key = "$VIP_REFUNDED_AT_KEY_PREFIX$userId",
            value = value
        )
    }

    /**
     * VIP 卡片入口点击处理。
     *
     * - FREEZE：展示冻结说明弹窗。
     * - REFUNDING：展示退款中弹窗。
     * - REFUNDED：隐藏 VIP 卡片。
     */
    fun onVipCardClick() {
        // Reads the raw local state, not the combined vipEntryUiState.
        val uiState = _vipEntryUiState.value
        when (uiState.actionState) {
            VipCardActionState.FREEZE -> showVipFreezeDialog()
            VipCardActionState.REFUNDING -> showRefundingDialog()
            VipCardActionState.REFUNDED -> hideVipCardAfterRefundCompleted()
        }
    }

    /**
     * 退款详情弹窗。
     * 内容由接口动态数据拼装。
     */
    private fun showRefundDetailDialog() {
        // The state is captured once, so the text and the state handed to the dialog content do
        // not follow later changes until the dialog is shown again.
        val uiState = _vipEntryUiState.value
        // Fills the resource's two placeholders with the remaining-time text and the amount
        // produced in syncVipEntryState.
        val content = appContext.getString(
            R.string.vip_refund_dialog_content,
            uiState.remainingDurationText,
            uiState.estimatedRefundAmount
        )
        navigator.navigateToCustomDialog(false) {
            // The dialog content receives the state snapshot and this view model.
            RefundDetailDialogContent(content, uiState, this@MineViewModel)(this)
        }
    }

    /**
     * “已退款”状态点击处理。
     *
     * 记录隐藏标记与隐藏时间后隐藏 VIP 卡片。
     */
    private fun hideVipCardAfterRefundCompleted() {
        val userInfo = userBaseInfoState.value
        // Logged-out users get no change.
        if (!userInfo.isLogin()) return
        viewModelScope.launch {
            val userId = getUserId(userInfo)
            saveVipCardHidden(userId = userId, hidden = true)
            // Overwrites any earlier refunded_at with the click time; with hidden set to true,
            // later syncs write neither value again until a non-success status clears them.
            saveVipRefundedAt(userId = userId, value = System.currentTimeMillis())
            // The card hides at once without waiting for the server.
            _vipEntryUiState.value = _vipEntryUiState.value.copy(showVipCard = false)
        }
    }

    /**
     * 提交退款申请，成功后进入“退款中”态。
     *
     * @param phone 用户输入的退款手机号。
     */
    private fun applyRefund(phone: String) {
        val userInfo = userBaseInfoState.value
        // Nothing happens, not even the loading indicator, when logged out.
        if (!userInfo.isLogin()) return
        // Loading is shown before the coroutine starts; each handled response branch dismisses it.
        LoadingUtils.show()
        viewModelScope.launch {
            val response = accountRepository.applyRefund(phone)
            if (response is ApiResponse.Success) {
                LoadingUtils.dismiss()
                // The stored applied flag lets later syncVipEntryState calls, after leaving the
                // page or restarting, know the refund was requested from this device.
                saveVipRefundAppliedLocally(
                    userId = getUserId(userInfo),
                    applied = true
                )
                // Switches the card to REFUNDING locally; the next successful overview sync sets
                // actionState from the mapped server status.
                _vipEntryUiState.value = _vipEntryUiState.value.copy(
                    showVipCard = true,
                    actionState = VipCardActionState.REFUNDING,
                    refundPhoneDraft = phone
                )
            }
            if (response is ApiResponse.BizError) {
                val errorCode = response.errorCode
                val errorMessage = response.formattedErrorMessage
                LoadingUtils.dismiss()
                // Errors show a dialog with the server message and also reach the shared
                // errorListener; business errors pass their code, unknown errors -1.
                navigator.navigateToErrorDialog(
                    content = errorMessage,
                    title = appContext.getString(R.string.vip_refund_dialog_title),
                    confirmText = appContext.getString(R.string.action_confirm),
                    contentGravity = DialogContentGravity.START
                )
                ApiResponse.errorListener?.invoke(errorCode, errorMessage)
            } else if (response is ApiResponse.UnknownError) {
                val errorMessage = response.formattedErrorMessage
                LoadingUtils.dismiss()
                navigator.navigateToErrorDialog(
                    content = errorMessage,
                    title = appContext.getString(R.string.vip_refund_dialog_title),
                    confirmText = appContext.getString(R.string.action_confirm),
                    contentGravity = DialogContentGravity.START
                )
                ApiResponse.errorListener?.invoke(-1, errorMessage)
            }
        }
    }

    /**
     * “退款中”提示弹窗，仅展示确认按钮。
     */
    private fun showRefundingDialog() {
        // Only a confirm button is shown, and nothing follows it.
        navigator.navigateToErrorDialog(
            content = appContext.getString(R.string.vip_refund_processing_dialog_content),
            title = appContext.getString(R.string.vip_refund_dialog_title),
            confirmText = appContext.getString(R.string.action_confirm),
            contentGravity = DialogContentGravity.START
        )
    }

    /**
     * VIP 冻结说明弹窗。
     *
     * 点击确认后展示退款详情弹窗。
     */
    private fun showVipFreezeDialog() {
        // Confirming moves on to the refund detail dialog.
        navigator.navigateToErrorDialogWithCallback(
            content = appContext.getString(R.string.vip_freeze_dialog_content),
            title = appContext.getString(R.string.vip_freeze_dialog_title),
            confirmText = appContext.getString(R.string.vip_freeze_dialog_confirm),
            onConfirm = {
                showRefundDetailDialog()
            },
            contentGravity = DialogContentGravity.START
        )
    }

    /**
     * 处理退款手机号输入弹窗点击“确定”后的流转。
     *
     * @param phone 用户输入的原始手机号文本。
     * @return 无返回值，校验通过后关闭当前弹窗并进入提交确认流程。
     */
    internal fun onRefundPhoneInputConfirmed(phone: String) {
        // Surrounding spaces are removed before validation and storage.
        val normalizedPhone = phone.trim()
        // An invalid number returns without dismissing, so the input dialog stays open.
        if (!ValidationUtils.isValidPhoneNumber(normalizedPhone)) return
        // The draft is stored first so that "back to edit" reopens the detail dialog with this
        // number in its snapshot.
        _vipEntryUiState.value = _vipEntryUiState.value.copy(refundPhoneDraft = normalizedPhone)
        // Closes the input dialog before opening the confirmation.
        navigator.dismissDialog()
        showRefundPhoneConfirmDialog(normalizedPhone)
    }

    /**
     * 退款手机号二次确认弹窗。
     *
     * @param phone 提交给退款接口的目标手机号。
     * @return 无返回值，确认后提交申请退款接口，返回修改时重新展示退款详情弹窗。
     */
    private fun showRefundPhoneConfirmDialog(phone: String) {
        // Confirm submits the trimmed phone through applyRefund; cancel reopens the refund detail
        // dialog and so the edit step.
        navigator.navigateToErrorDialogWithCallback(
            content = appContext.getString(R.string.vip_refund_phone_confirm_content, phone),
            title = appContext.getString(R.string.vip_refund_phone_confirm_title),
            confirmText = appContext.getString(R.string.vip_refund_confirm_apply),
            cancelText = appContext.getString(R.string.vip_refund_back_to_edit),
            onConfirm = { applyRefund(phone) },
            onCancel = { showRefundDetailDialog() },
            contentGravity = DialogContentGravity.CENTER
        )
    }

    /**
     * 刷新 SDK 用户信息
     *
     * 流程：
     * 1. 调用 SDK 的 autoLogin 重新获取用户信息
     * 2. 重新拉取用户信息
     */
    fun refreshSdkUserInfo() {
        // autoLogin runs before the user info fetch with flags = 1.
        viewModelScope.launch {
            // 1. 调用 SDK autoLogin 重新获取用户信息
            UserSdkManager.autoLogin()

            // 2. 重新拉取用户信息
            fetchUserInfoUseCase.fetchAllUserInfoV2(flags = 1)
        }
    }

    /**
     * 刷新Mine页面用户数据（不重新获取SDK信息）
     */
    fun refreshMineScreenData() {
        // Logged out, the card and badges reset without any request.
        if (!isLogin()) {
            _vipEntryUiState.value = MineVipEntryUiState()
            return
        }
        viewModelScope.launch {
            try {
                // 2 is passed positionally as the first argument of fetchAllUserInfoV2, while
                // refreshSdkUserInfo passes 1 through the flags parameter.
                val targetBattleType = 2
                // 1. 刷新用户信息
                val userResult = fetchUserInfoUseCase.fetchAllUserInfoV2(targetBattleType)
                // A failed user refresh is only logged; the business data refresh still runs.
                if (userResult.isFailure) {
                    LogUtils.e(TAG, "用户信息刷新失败: ${userResult.exceptionOrNull()?.message}")
                }

                // 2. 刷新 Mine 业务数据
                refreshMineBusinessData()
            } catch (e: Exception) {
                // Exceptions thrown by either step are logged here instead of reaching
                // viewModelScope.
                LogUtils.e(TAG, "页面数据刷新异常", e)
            }
        }
    }

    fun onVipExpired() {
        // Expiry triggers the same full refresh, so user info, card and badges are fetched again.
        refreshMineScreenData()
    }

    /**
     * 保存当前用户订单红点的“最后已读标记”。
     *
     * 未登录或 `flag == null` 时不写入。
     *
     * @param orderType 要更新的订单类型。
     * @param flag 服务端返回的 `lastFlag`。
     */
    internal suspend fun saveLocalLastOrderFlag(orderType: MineOrderType, flag: String?) {
        // A blank flag is still written; only null is skipped.
        if (!userState.isLogin() || flag == null) return
        val userId = userState.userId()
        // Example: queryType 3 and user u1 give last_order_flag_3_u1; unlike the VIP keys, the
        // user ID has no "default" fallback.
        val storageKey = "${ORDER_LAST_SEE_KEY_PREFIX}_${orderType.queryType}_$userId"
        DataStoreUtils.put(
            context = appContext,
            key = storageKey,
            value = flag
        )
    }

    /**
     * 读取当前用户订单红点的“最后已读标记”。
     *
     * @param orderType 订单类型。
     * @return 本地记录的 `lastFlag`；未登录或未写入时为 `null`。
     */
    private suspend fun readLocalLastOrderFlag(orderType: MineOrderType): String? {
        if (!userState.isLogin()) return null
        val userId = userState.userId()
        val storageKey = stringPreferencesKey("${ORDER_LAST_SEE_KEY_PREFIX}_${orderType.queryType}_$userId")
        val preferences = appContext.dataStore.data.first()
        // A missing entry gives null, which fetchShouldShowRedDot counts as different from any
        // non-blank server flag.
        return preferences[storageKey]
    }

    /**
     * 判定是否需要展示红点。
     *
     * - `lastFlag` 为空（`null`/空白）=> 不点亮；
     * - `lastFlag` 非空且与本地不同 => 点亮。
     *
     * @param orderType 订单类型。
     * @param serverLastOrderFlag 服务端返回的 `lastFlag`。
     * @return 是否展示红点。
     */
    private suspend fun fetchShouldShowRedDot(orderType: MineOrderType, serverLastOrderFlag: String?): Boolean {
        // Example: server "a", local null → dot; server "a", local "a" → no dot; server "" → no
        // dot, without reading DataStore.
        return if (serverLastOrderFlag.isNullOrBlank()){
            false
        }else{
          val localLastOrderFlag = readLocalLastOrderFlag(orderType)
          localLastOrderFlag != serverLastOrderFlag
        }
    }
    private suspend fun fetchBadgeCountInfo() {
        // The request runs in the caller's coroutine, so refreshMineBusinessData waits for it.
        val response = accountRepository.fetchBadgeCountInfo()
        if (response is ApiResponse.Success) {
            val badgeCountInfo = response.data
            // Only entries already in the badge list are rewritten, and ALL_ORDERS passes through
            // unchanged; since update can re-run the lambda on contention, the DataStore reads
            // inside may run more than once.
            _vipEntryUiState.update { currentState ->
                currentState.copy(
                    badgeCountInfo = currentState.badgeCountInfo.map {
                        when (it.orderType) {
                            // Pending and in-progress entries take the server counts directly.
                            MineOrderType.PENDING_PAYMENT -> it.copy(
                                badgeCount = badgeCountInfo.pendingPay,
                            )
                            MineOrderType.IN_PROGRESS -> it.copy(
                                badgeCount = badgeCountInfo.inProgress,
                            )
                            // Completed and refund entries show at most 1, as a dot, and keep the
                            // server flag so onOrderEntryClick can save it as read.
                            MineOrderType.COMPLETED -> it.copy(
                                badgeCount = if (
                                    fetchShouldShowRedDot(
                                        orderType = it.orderType,
                                        serverLastOrderFlag = badgeCountInfo.lastCompletedFlag
                                    )
                                ) 1 else 0,
                                lastOrderFlag = badgeCountInfo.lastCompletedFlag
                            )
                            MineOrderType.REFUND_AFTER_SALE -> it.copy(
                                badgeCount = if (
                                    fetchShouldShowRedDot(
                                        orderType = it.orderType,
                                        serverLastOrderFlag = badgeCountInfo.lastAfterSalesFlag
                                    )
                                ) 1 else 0,
                                lastOrderFlag = badgeCountInfo.lastAfterSalesFlag
                            )
                            MineOrderType.ALL_ORDERS -> it
                        }
                    }
                )
            }
        }
        // Same error forwarding as the refund overview.
        if (response is ApiResponse.BizError) {
            val errorCode = response.errorCode
            val errorMessage = response.formattedErrorMessage
            LogUtils.e(TAG, "请求订单badge信息失败：$errorMessage， $errorCode")
            ApiResponse.errorListener?.invoke(errorCode, errorMessage)
        } else if (response is ApiResponse.UnknownError) {
            val errorMessage = response.formattedErrorMessage
            LogUtils.e(TAG, "请求订单badge信息失败：$errorMessage， -1")
            ApiResponse.errorListener?.invoke(-1, errorMessage)
        }
    }

    internal fun clearOrderBadge(orderType: MineOrderType) {
        // Other order types keep their counts; the stored flag is untouched, so only
        // saveLocalLastOrderFlag keeps the dot off after the next fetch.
        _vipEntryUiState.update { currentState ->
            currentState.copy(
                badgeCountInfo = currentState.badgeCountInfo.map {
                    if (it.orderType == orderType) it.copy(badgeCount = 0) else it
                }
            )
        }
    }

    fun handleLoginRequiredAction(action: () -> Unit) {
        // Runs action through the base class's navigateWithLogin.
        navigateWithLogin {
            action()
        }
    }

    fun onOrderEntryClick(orderEntry: MineOrderEntry) {
        handleLoginRequiredAction {
            val targetUrl = AppConstance.getOrderListUrl(orderEntry.orderType.queryType)
            // Navigation happens first; badge clearing and flag saving follow in a coroutine.
            navigator.navigateToShopDetail(targetUrl, entrySource = ShopDetailEntrySource.Order.source)
            // For completed and refund entries the flag comes from fetchBadgeCountInfo; a null
            // flag leaves the stored value unchanged.
            viewModelScope.launch {
                // 订单入口点击后仅清除对应类目角标，不影响其他类目角标。
                clearOrderBadge(orderEntry.orderType)
                // 记录“已查看当前订单版本”，后续接口返回相同 lastFlag 时不再点亮红点。
                saveLocalLastOrderFlag(orderEntry.orderType, orderEntry.lastOrderFlag)
            }
        }
    }

    fun onUserInfoClick() {
        // Logged-in users open the profile; others go to login with "My" as the source argument.
        if (isLogin()) {
            navigator.navigateToProfile()
        } else {
            navigator.navigateToLogin("My")
        }
    }

    fun onSettingClick(settingName: String) {
        // Names not listed here do nothing.
        when (settingName) {
            "settings" -> navigator.navigateToSettings()
            "redeem_code" -> navigator.navigateToRedeemCode()
            "online_service" -> handleLoginRequiredAction {
                // The URL is read from the app properties at click time.
                navigator.navigateToWeb(settingsPreferencesUseCase.appPropState.value.settings.customService)
            }
            "online_feedback" -> handleLoginRequiredAction {
                navigator.navigateToFeedback(FeedbackInlet.TAB_PAGE)
            }
            "common_problem" -> {
                // The FAQ click is tracked with faq_type "My" before navigating.
                AnalyticsManager.trackEvent(
                    eventName = "FAQButtonClick",
                    params = AnalyticsManager.ParamsBuilder().putString("faq_type", "My").build()
                )
                navigator.navigateToCommonProblem()
            }
            "debug" -> navigator.navigateToDebugScreen()
        }
    }


}
