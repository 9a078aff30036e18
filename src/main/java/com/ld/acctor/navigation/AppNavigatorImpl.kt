package com.ld.acctor.navigation

import android.net.Uri
import android.webkit.URLUtil
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.navigation.navOptions
import com.ld.acc.auth.navigation.navigateToLogin
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.base.navigation.dismissErrorDialog
import com.ld.acc.base.navigation.navigateToCustomDialog
import com.ld.acc.base.navigation.navigateToErrorDialog
import com.ld.acc.base.navigation.navigateToErrorDialogWithCallback
import com.ld.acc.base.ui.dialog.DialogDataManager
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.auth.LoginResult
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.data.module.MemberState
import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AccelerationSubType
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.DialogContentGravity
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.navigation.FeedbackType
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.navigation.OpenRouterResultContract
import com.ld.acc.core.navigation.ShareType
import com.ld.acc.core.navigation.TopLevelDestination as CoreTopLevelDestination
import com.ld.acc.core.sdk.BannedLoginException
import com.ld.acc.core.sdk.SdkUser
import com.ld.acc.core.util.ExternalUrlLauncher
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.QQGroupJoinUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.game.navigation.GameRoute
import com.ld.acc.game.navigation.navigateToArticleDetail
import com.ld.acc.game.navigation.navigateToDownload
import com.ld.acc.game.navigation.navigateToGameDetail
import com.ld.acc.game.navigation.navigateToGameGuide
import com.ld.acc.game.navigation.navigateToGameMore
import com.ld.acc.game.navigation.navigateToSearch
import com.ld.acc.game.navigation.navigateToShopDetail
import com.ld.acc.game.navigation.navigateToTutorialList
import com.ld.acc.game.navigation.navigateToWeb
import com.ld.acc.game.navigation.navigateToWebWithConfig
import com.ld.acc.mine.navigation.BindPhoneRouteType
import com.ld.acc.mine.navigation.ProfileRoute
import com.ld.acc.mine.navigation.navigateToAbout
import com.ld.acc.mine.navigation.navigateToAccountSecurity
import com.ld.acc.mine.navigation.navigateToBindPhone
import com.ld.acc.mine.navigation.navigateToCommonProblem
import com.ld.acc.mine.navigation.navigateToCoupon
import com.ld.acc.mine.navigation.navigateToDebugScreen
import com.ld.acc.mine.navigation.navigateToDeleteAccountAgreement
import com.ld.acc.mine.navigation.navigateToFeedback
import com.ld.acc.mine.navigation.navigateToFeedbackDetail
import com.ld.acc.mine.navigation.navigateToFeedbackHistory
import com.ld.acc.mine.navigation.navigateToMine
import com.ld.acc.mine.navigation.navigateToMyAssets
import com.ld.acc.mine.navigation.navigateToMyOrders
import com.ld.acc.mine.navigation.navigateToNicknameModify
import com.ld.acc.mine.navigation.navigateToRealNameAuth
import com.ld.acc.mine.navigation.navigateToRedeemCode
import com.ld.acc.mine.navigation.navigateToRedeemHistory
import com.ld.acc.mine.navigation.navigateToSelectInstalledApp
import com.ld.acc.mine.navigation.navigateToSetting
import com.ld.acc.mine.navigation.navigateToVipGame
import com.ld.acc.space.navigation.navigateToGameBoost
import com.ld.acc.space.navigation.navigateToSelectUnimportedGame
import com.ld.acc.space.navigation.navigateToSpace
import com.ld.acc.ui.R
import com.ld.video.activity.FullScreenVideoActivity
import com.ld.video.model.MediaItem
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import dagger.Lazy
import java.util.Collections
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 统一导航 Facade 实现
 */
@Singleton
class AppNavigatorImpl @Inject constructor(
    private val navigationManager: NavigationManager,
    private val appMessenger: AppMessenger,
    private val userState: UserStateReader,
    private val activityProvider: ActivityProvider,
    private val loginThirdUseCase: Lazy<LoginUseCase>,
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase,
) : AppNavigator {

    private val applicationScope = CoroutineScope(Dispatchers.Main.immediate)

    // 导航结果缓存
    private val navigationResults = Collections.synchronizedMap(mutableMapOf<String, Any?>())


    /**
     * Removing a missing key is a no-op.
     */
    override fun clearNavigationResult(key: String) {
        navigationResults.remove(key)
    }

    /**
     * 关闭对话框
     */
    override fun dismissDialog() {
        navigationManager.executeIfNavReady {
            it.dismissErrorDialog()
        }
    }

    /**
     * 获取导航返回结果
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getNavigationResult(key: String): T? {
        // T is erased, so this cast is not checked here. A stored value of the wrong type surfaces
        // as a ClassCastException where the caller uses it. A missing key and a stored null both
        // return null.
        return navigationResults[key] as? T
    }

    override fun navigateAfterLogin(sdkUser: SdkUser) {
        // A pending deep link takes precedence: when one exists, the pending navigation action is
        // not executed here.
        val pendingDeepLink = navigationManager.consumePendingDeepLink()

        if (pendingDeepLink != null) {
            navigateToDeepLink(pendingDeepLink)
        } else {
            navigationManager.executePendingNavigationAction(sdkUser)
        }
    }

    override fun navigateAndClearBackStack(route: Any) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigate(route) {
                // Without inclusive, the start destination stays on the stack and everything above
                // it is removed before the route is added.
                popUpTo(navController.graph.startDestinationId)
            }
        }
    }

    /**
     * 处理返回行为
     */
    override fun navigateBack(): Boolean {
        // The Boolean from navigateUp is returned as is. It is false when there is nothing to go
        // up to.
        return navigationManager.executeIfNavReady { me ->
            me.navigateUp()
        }
    }

    override fun navigateToAbout() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToAbout()
        }
    }

    /**
     * - 即使用户未登录，也能跳转到此页面
     */
    override fun navigateToAccountSecurity() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToAccountSecurity()
        }
    }

    /**
     * 跳转到文章详情页
     * @param articleId 文章ID
     */
    override fun navigateToArticleDetail(articleId: Long) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToArticleDetail(articleId)
        }
    }

    /**
     * 跳转到绑定手机页
     */
    override fun navigateToBindPhone() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToBindPhone()
        }
    }

    /**
     * - 如果用户已登录，则跳转到加速页
     * - 如果用户未登录，则存储一个“Pending Action”，并跳转到登录页。登录成功后，AppNavigatorImpl.navigateAfterLogin 将执行此 Pending Action
     *
     * @param gameId 游戏 ID
     */
    override fun navigateToBoost(gameId: Long) {
        // The lambda captures this navController, so a pending action stored while logged out
        // later navigates with the same controller. launchSingleTop keeps a second boost screen
        // from stacking on top of an identical one.
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToGameBoost(gameId, navOptions {
                    launchSingleTop = true
                })
            }
        }
    }

    /**
     * 常见问题页
     */
    override fun navigateToCommonProblem() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToCommonProblem()
        }
    }

    /**
     * 跳转到优惠券页
     * @param type 优惠券类型，可为 null
     */
    override fun navigateToCouponRecord(type: String?) {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToCoupon(type)
            }
        }
    }

    override fun navigateToCustomDialog(
        allowDismissOnOutsideClick: Boolean,
        usePlatformDefaultWidth: Boolean,
        content: @Composable BoxScope.() -> Unit
    ) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToCustomDialog(
                dismissOnClickOutside = allowDismissOnOutsideClick,
                usePlatformDefaultWidth = usePlatformDefaultWidth,
                content = content
            )
        }
    }

    override fun navigateToDebugScreen() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToDebugScreen()
        }
    }

    /**
     * @param deepLinkUrl DeepLink 字符串
     */
    override fun navigateToDeepLink(deepLinkUrl: String, onResult: ((Boolean, Throwable?) -> Unit)?) {
        // onResult gets true after navigate returns, or false with the exception navigate threw
        // (for example, when no destination matches the URI). Exceptions are caught here rather
        // than thrown to the caller.
        val navigated = navigationManager.executeIfNavReady { navController ->
            try {
                val uri = Uri.parse(deepLinkUrl)
                navController.navigate(uri)
                onResult?.invoke(true, null)
            } catch (e: Exception) {
                e.printStackTrace()
                onResult?.invoke(false, e)
            }
        }

        // A false here means the block above never ran, so onResult has not been called yet and
        // gets a not-ready error instead.
        if (!navigated) {
            onResult?.invoke(false, IllegalStateException("NavController not ready"))
        }
    }

    override suspend fun navigateToDeepLinkAndAwaitResult(
        deepLinkUrl: String,
        contract: OpenRouterResultContract,
    ): Result<Map<String, Any>> = supervisorScope {
        // The entry is captured before navigating, so the wait is tied to the screen that is
        // current now, not to the one the deep link opens.
        val watchedEntry = navigationManager.getCurrentBackStackEntry()
        // Clearing the key first keeps a value left over from an earlier call from being read as
        // this screen's result.
        clearNavigationResult(contract.resultKey)

        // UNDISPATCHED runs the waiter straight away, up to its first suspension, before
        // navigateToDeepLinkSuspend is called. The watch on watchedEntry is therefore set up
        // before the new screen appears, so an early dismissal cannot slip by unobserved.
        // awaitScreenDismiss returning false makes this job yield true, which is reported below as
        // a timeout.
        val awaitJob = async(start = CoroutineStart.UNDISPATCHED) {
            !navigationManager.awaitScreenDismiss(watchedEntry)
        }

        val navigateResult = navigateToDeepLinkSuspend(deepLinkUrl)
        if (navigateResult.isFailure) {
            // When navigation fails, the waiter is cancelled so it does not keep watching a screen
            // that will never be dismissed by this flow. The navigation error is returned, or a
            // generic one if it carries none.
            awaitJob.cancel()
            return@supervisorScope Result.failure(
                navigateResult.exceptionOrNull() ?: IllegalStateException("Navigation failed")
            )
        }

        // The non-local return inside also() turns a true (not dismissed) into a failure. Only a
        // false falls through to let(), which reads the stored value and clears the key so the
        // next caller starts empty. rawResult is null if the screen never set one, and buildData
        // receives that null.
        return@supervisorScope awaitJob.await().also {
            if (it) return@supervisorScope Result.failure(IllegalStateException("等待页面关闭超时"))
        }.let {
            val rawResult = getNavigationResult<Any>(contract.resultKey)
            clearNavigationResult(contract.resultKey)
            return@supervisorScope Result.success(contract.buildData(deepLinkUrl, rawResult))
        }
    }

    /**
     * navigateToDeepLink calls its callback synchronously, once on each path, before this block
     * returns. The isActive check still keeps resume from running on a cancelled continuation,
     * since a second resume would throw. A failure reported without an exception becomes a bare
     * IllegalStateException.
     */
    override suspend fun navigateToDeepLinkSuspend(deepLinkUrl: String): Result<Unit> =
        suspendCancellableCoroutine { cont ->
            navigateToDeepLink(deepLinkUrl) { success, error ->
                if (cont.isActive) {
                    cont.resume(
                        if (success) Result.success(Unit)
                        else Result.failure(error ?: IllegalStateException())
                    )
                }
            }
        }

    override fun navigateToDeleteAccountAgreement() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToDeleteAccountAgreement()
        }
    }

    override fun navigateToDownload() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToDownload()
        }
    }

    override fun navigateToErrorDialog(
        content: String,
        title: String?,
        subtitle: String?,
        confirmText: String,
        cancelText: String?,
        allowDismissOnOutsideClick: Boolean,
        style: String?,
        headerContent: (@Composable BoxScope.() -> Unit)?,
        verticalButtons: Boolean,
        contentGravity: DialogContentGravity,
    ) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToErrorDialog(
                content, title, confirmText, cancelText, subtitle, allowDismissOnOutsideClick,
                style, headerContent, verticalButtons, contentGravity
            )
        }
    }

    override fun navigateToErrorDialogWithCallback(
        content: String,
        title: String?,
        subtitle: String?,
        confirmText: String,
        cancelText: String?,
        allowDismissOnOutsideClick: Boolean,
        style: String?,
        headerContent: (@Composable (BoxScope.() -> Unit))?,
        verticalButtons: Boolean,
        onConfirm: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        contentGravity: DialogContentGravity
    ) {
        // Each dialog gets a fresh random id, so callbacks registered for one dialog cannot
        // overwrite those of another. They are registered before navigating so that the dialog
        // route can look them up by this id.
        val callbackId = UUID.randomUUID().toString()
        DialogDataManager.registerCallbacks(
            callbackId,
            DialogDataManager.ErrorDialogCallbacks(onConfirm, onCancel, onDismiss)
        )

        navigationManager.executeIfNavReady { navController ->
            navController.navigateToErrorDialogWithCallback(
                content,
                title,
                confirmText,
                cancelText,
                subtitle,
                allowDismissOnOutsideClick,
                style,
                callbackId,
                headerContent,
                verticalButtons,
                contentGravity
            )
        }
    }

    override fun navigateToFeedback(
        feedbackInlet: FeedbackInlet,
        feedbackType: FeedbackType?,
        accelerationSubType: AccelerationSubType?
    ) {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToFeedback(
                    feedbackInlet,
                    feedbackType,
                    accelerationSubType
                )
            }
        }
    }

    override fun navigateToFeedbackDetail(feedbackId: Long) {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToFeedbackDetail(feedbackId)
            }
        }
    }

    override fun navigateToFeedbackHistory() {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToFeedbackHistory()
            }
        }
    }

    override fun navigateToFullScreenVideo(
        id: String,
        videoUrl: String?,
        imageUrl: String,
        title: String?,
        aspectRatio: Float,
        autoPlay: Boolean,
        showControls: Boolean,
        lastPlayerId: String?
    ) {
        // Full-screen video is started as an Activity rather than a nav destination, so it does
        // not appear on the NavController back stack.
        activityProvider.executeWithActivity {
            FullScreenVideoActivity.start(
                activity = it,
                mediaItem = MediaItem(
                    id = id,
                    videoUrl = videoUrl,
                    imageUrl = imageUrl,
                    title = title,
                    aspectRatio = aspectRatio,
                    autoPlay = autoPlay,
                    showControls = showControls
                ),
                lastPlayerId = lastPlayerId
            )
        }
    }

    override fun navigateToGame() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigate(GameRoute) {
                launchSingleTop = true
            }
        }
    }

    /**
     * 跳转到游戏详情页
     */
    override fun navigateToGameDetail(
        gameId: Long,
        recommModuleId: String?,
        recommModuleName: String?
    ) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToGameDetail(gameId, recommModuleId, recommModuleName)
        }
    }

    override fun navigateToGameGuide(gameId: Long, gameName: String) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToGameGuide(gameId, gameName)
        }
    }

    override fun navigateToGameMore(id: Long, title: String, subId: Long?) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToGameMore(id, title, subId)
        }
    }

    override fun navigateToGameTab() {
        navigateToTabInternal(TopLevelDestination.GAME)
    }

    /**
     * 登录页
     */
    override fun navigateToLogin(source: String?) {
        // The page-view event is tracked only when a source is given. The login flow itself runs
        // either way.
        if (source != null) {
            AnalyticsManager.trackEvent(
                "LoginPageView",
                AnalyticsManager.ParamsBuilder()
                    .putString("login_type", source)
                    .build()
            )
        }

        // A null result from executeWithActivity leads to the in-graph login screen below instead
        // of the one-key flow. Both onFailed and onCancel drop the pending action, so it only
        // survives a successful login or a switch to account login.
        val handled = activityProvider.executeWithActivity { activity ->
            loginThirdUseCase.get().executeOneKeyLoginFlow(
                activity = activity,
                // 成功：执行导航逻辑 (解析 Deep Link 或 Pending Action)
                onLoginSuccess = { sdkUser -> navigateAfterLogin(sdkUser) },

                // 切换到账号密码：跳转到账号密码登录页 (隐式携带 deepLinkUrl，因为并未清除)
                onLoginNormal = { isClearOtherPage ->
                    navigationManager.executeIfNavReady { navController ->
                        navController.navigateToLogin(isClearOtherPage)
                    }
                },
                onLoginFailed = { error ->
                    // 清理导航意图
                    navigationManager.clearPendingNavigationAction()

                    if (error is BannedLoginException) {
                        // The one-key authorization page is closed before the banned dialog is
                        // shown.
                        PhoneNumberAuthHelper.getInstance(activity, null).quitLoginPage()
                        // 显示封禁弹窗
                        showAccountBannedDialog()
                    }
                },
                onCancel = {
                    // 清理导航意图
                    navigationManager.clearPendingNavigationAction()

                })
        }

        if (handled == null) {
            navigationManager.executeIfNavReady { navController ->
                navController.navigateToLogin()
            }
        }
    }

    /**
     * 跳转到登录页面并等待登录结果（挂起函数版本）
     *
     * @param source 登录来源，用于页面浏览事件上报的 login_type 参数，为 null 时不上报
     * @return LoginResult 登录结果
     */
    override suspend fun navigateToLoginSuspend(source: String?): LoginResult {
        // onSubscription starts the login flow only after this collector is subscribed, so a
        // result emitted right away is still seen. first() then stops collecting after one value.
        // There is no timeout: the call suspends until loginResult emits.
        return navigationManager.loginResult
            .onSubscription { navigateToLogin(source) }
            .first()
    }

    /**
     * 个人中心
     */
    override fun navigateToMine() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToMine()
        }
    }

    /**
     * 切换到个人中心 Tab
     *
     * 不需要登录检查
     */
    override fun navigateToMineTab() {
        navigateToTabInternal(TopLevelDestination.MINE)
    }

    override fun navigateToMineGame() {
    }

    /**
     * 跳转到我的资产页面
     */
    override fun navigateToMyAssets() {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToMyAssets()
            }
        }
    }

    /**
     * 我的订单页
     * @param tab 目标Tab
     */
    override fun navigateToMyOrders(tab: String?) {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToMyOrders(tab)
            }
        }
    }

    override fun navigateToNicknameModify() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToNicknameModify()
        }
    }

    override fun navigateToProfile() {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigate(ProfileRoute)
            }
        }
    }

    override fun navigateToRealNameAuth() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToRealNameAuth()
        }
    }

    /**
     * 跳转到兑换码页面
     * 需检查用户是否已登录的状态
     */
    override fun navigateToRedeemCode() {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToRedeemCode()
            }
        }
    }

    override fun navigateToRedeemHistory() {
        navigationManager.executeIfNavReady { navController ->
            navigateWithLoginCheck {
                navController.navigateToRedeemHistory()
            }
        }
    }

    /**
     * @param source 调用位置
     * @param initialHint 初始占位文本
     */
    override fun navigateToSearch(source: String, initialHint: String?) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToSearch(source, initialHint)
        }
    }

    override fun navigateToSelectInstalledApp(currentPackageName: String?) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToSelectInstalledApp(currentPackageName)
        }
    }

    override fun navigateToSelectUnimportedGame() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToSelectUnimportedGame()
        }
    }

    /**
     * 设置页
     */
    override fun navigateToSettings() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToSetting()
        }
    }

    /**
     * 跳转到商品详情页
     *
     * @param shopDetailUrl 商品详情 URL
     * @param useNativeTopBar 是否使用原生顶栏
     * @param entrySource 入口来源
     */
    override fun navigateToShopDetail(shopDetailUrl: String, useNativeTopBar: Boolean, entrySource: Int?) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToShopDetail(shopDetailUrl, useNativeTopBar, entrySource)
        }
    }

    /**
     * 切换到租赏（Shop）Tab
     */
    override fun navigateToShopTab() {
        navigateToTabInternal(TopLevelDestination.SHOP)
    }

    /**
     * VA 空间
     */
    override fun navigateToSpace() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToSpace()
        }
    }

    /**
     * 切换到 VA 空间（Space）Tab
     */
    override fun navigateToSpaceTab() {
        navigateToTabInternal(TopLevelDestination.SPACE)
    }

    override fun navigateToTab(destination: CoreTopLevelDestination) {
        // The two TopLevelDestination enums are mapped one to one. Every constant must appear for
        // the when expression to compile.
        val localDestination = when (destination) {
            CoreTopLevelDestination.GAME -> TopLevelDestination.GAME
            CoreTopLevelDestination.SHOP -> TopLevelDestination.SHOP
            CoreTopLevelDestination.SPACE -> TopLevelDestination.SPACE
            CoreTopLevelDestination.MINE -> TopLevelDestination.MINE
        }
        navigateToTabInternal(localDestination)
    }

    /**
     * 跳转到攻略教程列表页
     * @param gameId 游戏 ID
     * @param tutorialType 教程类型
     */
    override fun navigateToTutorialList(
        gameId: Long,
        tutorialType: TutorialType
    ) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToTutorialList(gameId, tutorialType)
        }
    }

    /**
     * 跳转到VA空间并检查Google Play服务
     *
     * 流程：
     * 1. 先切换到Space Tab
     * 2. 再检查Google Play服务
     *
     */
    override fun navigateToVASpaceWithGmsCheck() {
        // 先切换到Space Tab
        navigateToTabInternal(TopLevelDestination.SPACE)
        // 再检查Google Play服务
        appMessenger.navigateToVASpaceWithGmsCheck()
    }

    override fun navigateToVip() {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToVipGame(
                url = AppConstance.getPremiumCenter(
                    userState.userId(),
                    userState.token() ?: "",
                    when (userState.userBaseInfo().userAccInfo.userState) {
                        // Only SVIP maps to "svip". Every other member state, including
                        // non-members, gets "vip". A missing token is sent as an empty string.
                        MemberState.SVIP -> "svip"
                        else -> "vip"
                    },
                )
            )
        }
    }

    /**
     * - LDBoost 协议：直接通过 DeepLink 跳转
     * - 支持外部浏览器或应用打开
     * - 检查 URL 合法性，非法 URL 降级调用系统浏览器打开
     *
     * @param openExternal 是否使用外部浏览器打开
     */
    override fun navigateToWeb(
        url: String,
        title: String?,
        enableJSBridge: Boolean,
        openExternal: Boolean
    ) {
        // The scheme is matched anywhere in the string, not only as a prefix. Such URLs always go
        // through the deep-link path, regardless of openExternal.
        if (url.contains("ldboost://")) {
            navigateToDeepLink(url)
            return
        }

        // openExternal is checked before URL validity. After a failed external launch, the
        // returned URL is shown in the WebView even if it is not valid.
        if (openExternal) {
            openExternalOrFallback(url, title, enableJSBridge, fallbackToWebView = true)
            return
        }

        // Only URLs that URLUtil accepts open in the in-app WebView. Others are tried externally,
        // and they reach the WebView only if the launcher's fallback URL is valid.
        if (URLUtil.isValidUrl(url)) {
            navigationManager.executeIfNavReady { navController ->
                navController.navigateToWeb(url, title, enableJSBridge)
            }
        } else {
            openExternalOrFallback(url, title, enableJSBridge, fallbackToWebView = false)
        }
    }

    /**
     * 跳转到 Web 页面（带自定义配置）。
     *
     * - 支持自定义背景/文字配色
     * - 支持 WebView 透明效果配置
     */
    override fun navigateToWebWithConfig(
        url: String,
        title: String?,
        enableJSBridge: Boolean,
        backgroundColor: Int?,
        backgroundImage: Int?,
        contentColor: Int?,
        enableTransparentOnLoad: Boolean,
        transparentAnimationDuration: Int,
        transparentDelay: Long,
        transparentAlpha: Float
    ) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToWebWithConfig(
                url = url,
                title = title,
                enableJSBridge = enableJSBridge,
                backgroundColor = backgroundColor,
                backgroundImage = backgroundImage,
                contentColor = contentColor,
                enableTransparentOnLoad = enableTransparentOnLoad,
                transparentAnimationDuration = transparentAnimationDuration,
                transparentDelay = transparentDelay,
                transparentAlpha = transparentAlpha
            )
        }
    }

    /**
     * The action is stored before navigateToLogin because the login flow's success path ends in
     * navigateAfterLogin, which runs the pending action. Storing it afterwards could leave nothing
     * to run. When already logged in, the action runs at once and nothing is stored.
     */
    override fun navigateWithLoginCheck(source: String?, action: () -> Unit) {
        if (userState.isLogin()) {
            action()
        } else {
            // 存储意图并跳转登录
            navigationManager.setPendingNavigationAction(action)
            navigateToLogin(source)
            ToastUtils.showShortToast("请先登录")
        }
    }

    /**
     * 返回堆栈到指定路由
     *
     * @param route 目标路由
     * @param inclusive 是否包含目标路由本身
     * @return 是否成功执行返回操作
     */
    override fun popBackStackTo(route: KClass<out Any>, inclusive: Boolean): Boolean {
        // popBackStack returns false when no entry for the route is on the back stack, and then
        // the stack is unchanged.
        return navigationManager.executeIfNavReady {
            it.popBackStack(route, inclusive = inclusive)
        }
    }

    override fun setNavigationResult(key: String, value: Any?) {
        navigationResults[key] = value
    }

    override fun showAccountBannedDialog() {
        // The group number is read from the settings state when the dialog is built. Later changes
        // to settings do not update an open dialog.
        val annotatedString = buildAnnotatedString {
            append(getAppContext().getString(R.string.account_banned_tips))
            withLink(LinkAnnotation.Clickable("qq group", TextLinkStyles(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF16D998)
                )
            ),
                linkInteractionListener = { joinQQGroup() })) {
                append(settingsPreferencesUseCase.appPropState.value.settings.qqGroupNumber)
            }
        }
        // Tapping the group-number link and pressing confirm both call joinQQGroup. All other
        // dialog options use the interface defaults.
        navigateToErrorDialogWithCallback(
            content = annotatedString,
            onConfirm = {
                joinQQGroup()
            }
        )
    }

    /**
     * 加群
     */
    private fun joinQQGroup(): Boolean {
        return QQGroupJoinUtils.joinQQGroup(
            context = this, key = settingsPreferencesUseCase.appPropState.value.settings.customService
        )
    }

    override fun navigateToMessage() {

    }

    override fun navigateToMessageGame() {

    }

    override fun navigateToShare(content: String, type: ShareType) {
    }

    /**
     * 跳转到绑定手机页
     * @param verifyType 绑定验证类型: "delete"=删除账号, "bind"=绑定, "modify"=换绑, "unbind"=解绑
     */
    override fun navigateToBindPhone(verifyType: String, oldPhoneNumber: String) {
        navigationManager.executeIfNavReady { navController ->
            // 将字符串类型转换为枚举类型
            val type = when (verifyType) {
                "delete" -> BindPhoneRouteType.DELETE_ACCOUNT
                "modify" -> BindPhoneRouteType.MODIFY_PHONE
                "unbind" -> BindPhoneRouteType.UNBIND_PHONE
                "bind" -> BindPhoneRouteType.BIND_NEW_PHONE
                else -> BindPhoneRouteType.BIND_NEW_PHONE
            }
            navController.navigateToBindPhone(type, oldPhoneNumber)
        }
    }

    override fun navigateToErrorDialog(
        content: AnnotatedString,
        title: AnnotatedString?,
        subtitle: AnnotatedString?,
        confirmText: String,
        cancelText: String?,
        allowDismissOnOutsideClick: Boolean,
        style: String?,
        headerContent: (@Composable (BoxScope.() -> Unit))?,
        verticalButtons: Boolean,
        contentGravity: DialogContentGravity
    ) {
        navigationManager.executeIfNavReady { navController ->
            navController.navigateToErrorDialog(
                content, title, subtitle, confirmText, cancelText, allowDismissOnOutsideClick,
                style, headerContent, verticalButtons, contentGravity
            )
        }
    }

    override fun navigateToErrorDialogWithCallback(
        content: AnnotatedString,
        title: AnnotatedString?,
        subtitle: AnnotatedString?,
        confirmText: String,
        cancelText: String?,
        allowDismissOnOutsideClick: Boolean,
        style: String?,
        headerContent: (@Composable (BoxScope.() -> Unit))?,
        verticalButtons: Boolean,
        onConfirm: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        contentGravity: DialogContentGravity
    ) {
        // Same registration as the String overload: a random id per dialog, with callbacks stored
        // before the route that refers to them is opened.
        val callbackId = UUID.randomUUID().toString()
        DialogDataManager.registerCallbacks(
            callbackId,
            DialogDataManager.ErrorDialogCallbacks(onConfirm, onCancel, onDismiss)
        )

        navigationManager.executeIfNavReady { navController ->
            navController.navigateToErrorDialogWithCallback(
                content,
                title,
                subtitle,
                confirmText,
                cancelText,
                allowDismissOnOutsideClick,
                style,
                callbackId,
                headerContent,
                verticalButtons,
                contentGravity
            )
        }
    }

    private fun navigateToTabInternal(destination: TopLevelDestination) {
        navigationManager.executeIfNavReady { navController ->
            // 当栈顶不是 EmptyRoute 时，
            // 先 pop 掉 EmptyRoute 上方所有页面，再通过 appMessenger 切 Tab。
            // EmptyRoute 本身保留（inclusive = false）。
            val currentRoute = navController.currentDestination?.route
            // A type-safe route object without arguments carries its qualified class name as the
            // route string, so this check is true only when EmptyRoute itself is on top. If
            // EmptyRoute is not on the back stack, popBackStack returns false and pops nothing.
            if (currentRoute != EmptyRoute::class.qualifiedName) {
                navController.popBackStack(EmptyRoute, inclusive = false)
            }

            // Exhaustive when over the enum: adding a destination fails to compile until it is
            // mapped here and in navigateToTab.
            val coreDestination = when (destination) {
                TopLevelDestination.GAME -> CoreTopLevelDestination.GAME
                TopLevelDestination.SHOP -> CoreTopLevelDestination.SHOP
                TopLevelDestination.SPACE -> CoreTopLevelDestination.SPACE
                TopLevelDestination.MINE -> CoreTopLevelDestination.MINE
            }
            appMessenger.navigateToTab(coreDestination)
        }
    }

    private fun openExternalOrFallback(
        url: String, title: String?, enableJSBridge: Boolean, fallbackToWebView: Boolean
    ) {
        activityProvider.executeWithActivity { activity ->
            val fallbackUrl = ExternalUrlLauncher.launch(activity, url) ?: return@executeWithActivity

            // Without fallbackToWebView, an invalid fallback URL is only logged and nothing is
            // displayed.
            if (fallbackToWebView || URLUtil.isValidUrl(fallbackUrl)) {
                navigationManager.executeIfNavReady { navController ->
                    navController.navigateToWeb(fallbackUrl, title, enableJSBridge)
                }
            } else {
                LogUtils.w(TAG, "外部打开失败且未回退 WebView: $fallbackUrl")
            }
        }
    }

    private companion object {
        const val TAG = "AppNavigatorImpl"
    }

    /**
     * The back stack entry is captured before the action runs, so the wait is tied to the screen
     * that was current beforehand. The action's return value is passed back no matter what
     * awaitScreenDismiss reports, and nothing is thrown when it times out.
     */
    override suspend fun <T> awaitNavigation(timeoutMs: Long, action: (AppNavigator) -> T): T {
        val watchedEntry = navigationManager.getCurrentBackStackEntry()

        val result = action(this)

        navigationManager.awaitScreenDismiss(watchedEntry, timeoutMs)

        return result
    }

}
