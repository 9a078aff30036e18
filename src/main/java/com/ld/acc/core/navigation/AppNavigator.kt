package com.ld.acc.core.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.ld.acc.core.auth.LoginResult
import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.core.sdk.SdkUser
import kotlin.Result
import kotlin.reflect.KClass

/**
 * 导航控制器接口
 * 定义核心的导航能力，供 Core 模块和具体页面使用
 */
interface AppNavigator {

    /**
     * 导航到深度链接
     * 
     * @param deepLinkUrl 深度链接 URL
     * @param onResult 回调函数，参数为 (success, exception)，表示是否成功导航及异常原因
     */
    fun navigateToDeepLink(deepLinkUrl: String, onResult: ((Boolean, Throwable?) -> Unit)? = null)

    /**
     * 导航到深度链接（suspend 版本）
     * 
     * @param deepLinkUrl 深度链接 URL
     * @return Result<Unit> 执行结果，成功时为 Result.success(Unit)，失败时为 Result.failure(exception)
     */
    suspend fun navigateToDeepLinkSuspend(deepLinkUrl: String): Result<Unit>

    // ========== 底部 Tab 导航 ==========
    
    /**
     * 切换到指定 Tab
     * @param destination 目标 Tab 类型
     * @see TopLevelDestination
     */
    fun navigateToTab(destination: TopLevelDestination)
    
    /**
     * 导航到游戏 Tab
     */
    fun navigateToGameTab()
    
    /**
     * 导航到游戏页面
     */
    fun navigateToGame()
    
    /**
     * 导航到商店 Tab
     */
    fun navigateToShopTab()
    
    /**
     * 导航到我的页面
     */
    fun navigateToMine()
    
    /**
     * 导航到消息游戏 Tab
     */
    fun navigateToMessageGame()
    
    /**
     * 导航到消息页面
     */
    fun navigateToMessage()
    
    /**
     * 导航到我的游戏 Tab
     */
    fun navigateToMineGame()
    
    /**
     * 导航到我的 Tab
     */
    fun navigateToMineTab()
    
    // ========== 认证导航 ==========
    
    /**
     * 导航到登录页面
     * @param source 来源标识
     */
    fun navigateToLogin(source: String? = null)
    
    // ========== 登录检查入口 ==========
    
    /**
     * 导航前检查登录状态
     * 如果未登录，跳转登录页面
     * 如果已登录，执行传入的操作
     * 
     * @param source 来源标识
     * @param action 已登录时执行的操作
     */
    fun navigateWithLoginCheck(source: String? = null, action: () -> Unit)
    
    /**
     * 导航到登录页面并等待登录结果
     * 
     * @param source 来源标识
     * @return 登录结果
     */
    suspend fun navigateToLoginSuspend(source: String? = null): LoginResult
    
    /**
     * 登录成功后的跳转处理
     * 
     * @param sdkUser SDK 用户信息
     */
    fun navigateAfterLogin(sdkUser: SdkUser)
    
    // ========== 游戏相关导航 ==========
    
    /**
     * 导航到游戏详情页面
     * @param gameId 游戏ID
     */
    fun navigateToGameDetail(gameId: Long, recommModuleId: String? = null, recommModuleName: String? = null)
    
    /**
     * 导航到游戏攻略页面
     * @param gameId 游戏ID
     * @param gameName 游戏名称
     */
    fun navigateToGameGuide(gameId: Long, gameName: String)
    
    /**
     * 导航到攻略教程详情页面
     * @param articleId 文章ID
     */
    fun navigateToArticleDetail(articleId: Long)
    
    /**
     * 导航到全屏视频播放页面
     * @param id 播放器唯一标识
     * @param videoUrl 视频播放地址
     * @param imageUrl 封面地址
     * @param title 标题设置（可选）
     * @param aspectRatio 视频宽高比（可选）
     * @param autoPlay 是否自动播放（可选）
     * @param showControls 是否显示控制条（可选）
     * @param lastPlayerId 上一个播放器ID（可选）
     */
    fun navigateToFullScreenVideo(
        id: String,
        videoUrl: String? = null,
        imageUrl: String,
        title: String? = null,
        aspectRatio: Float = 16f / 9f,
        autoPlay: Boolean = false,
        showControls: Boolean = true,
        lastPlayerId: String? = null
    )
    
    /**
     * 导航到游戏搜索页面
     * @param source 从哪个模块进入搜索
     * @param initialHint 初始占位提示文字（可选）
     */
    fun navigateToSearch(
        source: String,
        initialHint: String? = null
    )
    
    /**
     * 导航到游戏更多页面
     * @param id 游戏模块ID
     * @param title 游戏模块名称
     * @param subId 游戏子模块ID（可选）
     */
    fun navigateToGameMore(id: Long, title: String, subId: Long? = null)
    
    /**
     * 导航到 WebView 页面
     * @param url 网页地址
     * @param title 网页标题（可选）
     * @param enableJSBridge 是否启用 JSBridge（允许 Web 调用 App 能力）
     * @param openExternal 是否以外部方式打开页面
     */
    fun navigateToWeb(url: String, title: String? = null, enableJSBridge: Boolean = true, openExternal: Boolean = false)
    
    /**
     * 导航到 WebView 页面（带外观与透明过渡配置）
     * 
     * @param url 网页地址
     * @param title 网页标题（可选）
     * @param enableJSBridge 是否启用 JSBridge（允许 Web 调用 App 能力）
     */
    fun navigateToWebWithConfig(
        url: String,
        title: String? = null,
        enableJSBridge: Boolean = true,
        backgroundColor: Int? = null,
        backgroundImage: Int? = null,
        contentColor: Int? = null,
        enableTransparentOnLoad: Boolean = false,
        transparentAnimationDuration: Int = 300,
        transparentDelay: Long = 0,
        transparentAlpha: Float = 0f
    )
    
    /**
     * 导航到游戏辅助（Boost）页面
     * @param gameId 游戏 ID
     */
    fun navigateToBoost(gameId: Long)
    
    /**
     * 导航到个人信息页面
     */
    fun navigateToProfile()
    
    /**
     * 导航到账号与安全页面
     */
    fun navigateToAccountSecurity()
    
    /**
     * 导航到修改昵称页面
     */
    fun navigateToNicknameModify()
    
    /**
     * 导航到实名认证页面
     */
    fun navigateToRealNameAuth()
    
    /**
     * 导航到绑定手机页面
     * @param verifyType 认证类型
     * @param oldPhoneNumber 旧手机号
     */
    fun navigateToBindPhone(verifyType: String, oldPhoneNumber: String = "")
    
    /**
     * 导航到绑定手机页面（无参数）
     */
    fun navigateToBindPhone()
    
    /**
     * 导航到删除账号协议页面
     */
    fun navigateToDeleteAccountAgreement()
    
    /**
     * 导航到账号封禁弹窗
     */
    fun showAccountBannedDialog()
    
    /**
     * 导航到优惠券记录
     */
    fun navigateToCouponRecord(type: String? = null)
    
    /**
     * 导航到我的资产页面
     */
    fun navigateToMyAssets()
    
    /**
     * 导航到我的订单页面
     */
    fun navigateToMyOrders(tab: String? = null)
    
    /**
     * 导航到会员页面
     */
    fun navigateToVip()

    /**
     * 导航到兑换码页面
     */
    fun navigateToRedeemCode()

    /**
     * 导航到兑换记录页面
     */
    fun navigateToRedeemHistory()

    /**
     * 导航到关于页面
     */
    fun navigateToAbout()

    /**
     * 导航到 VA 空间（带 GMS 框架服务检查）
     */
    fun navigateToVASpaceWithGmsCheck()
    
    /**
     * 导航到下载页面
     */
    fun navigateToDownload()
    
    /**
     * 导航到分享页面
     * @param content 分享内容
     * @param type 分享类型，默认为文本
     */
    fun navigateToShare(content: String, type: ShareType = ShareType.TEXT)
    
    /**
     * 导航到 Debug 页面（调试工具入口）
     */
    fun navigateToDebugScreen()
    
    // ========== 工单反馈相关导航 ==========
    
    /**
     * 导航到提交工单页面
     * @param feedbackInlet 反馈入口
     * @param feedbackType 反馈类型（可选）
     * @param accelerationSubType 游戏加速反馈的子类型（可选）
     */
    fun navigateToFeedback(
        feedbackInlet: FeedbackInlet,
        feedbackType: FeedbackType? = null,
        accelerationSubType: AccelerationSubType? = null
    )
    
    /**
     * 导航到历史反馈列表页面
     */
    fun navigateToFeedbackHistory()
    
    /**
     * 导航到反馈详情页面
     * @param feedbackId 反馈ID
     */
    fun navigateToFeedbackDetail(feedbackId: Long)
    
    /**
     * 导航到商店详情页面
     * @param shopDetailUrl Web 页面地址
     * @param useNativeTopBar 是否使用原生 TopBar
     * @param entrySource 入口来源（可选）
     */
    fun navigateToShopDetail(shopDetailUrl: String, useNativeTopBar: Boolean = false, entrySource: Int? = null)
    
    /**
     * 导航到教程列表页面
     * @param gameId 游戏唯一标识
     * @param tutorialType 教程类型
     */
    fun navigateToTutorialList(gameId: Long, tutorialType: TutorialType)
    
    /**
     * 导航到游戏选择页面（选择未导入游戏）
     */
    fun navigateToSelectUnimportedGame()
    
    /**
     * 导航到已安装应用选择页面
     * @param currentPackageName 当前已关联的游戏包名（可选）
     */
    fun navigateToSelectInstalledApp(currentPackageName: String? = null)
    
    /**
     * 导航到设置页面
     */
    fun navigateToSettings()
    
    /**
     * 导航到常见问题页面
     */
    fun navigateToCommonProblem()
    
    /**
     * 导航到空间 Tab
     */
    fun navigateToSpaceTab()
    
    /**
     * 导航到空间页面
     */
    fun navigateToSpace()
    
    /**
     * 导航到自定义弹窗
     * 
     * @param allowDismissOnOutsideClick 是否允许点击外部关闭弹窗，默认 true
     * @param usePlatformDefaultWidth 是否使用平台默认宽度，默认 false
     * @param content 自定义弹窗内容（Composable lambda）
     */
    fun navigateToCustomDialog(
        allowDismissOnOutsideClick: Boolean = true,
        usePlatformDefaultWidth: Boolean = false,
        content: @Composable BoxScope.() -> Unit
    )
    
    /**
     * 导航到统一错误弹窗（格式化文本版本）
     * 
     * @param content 弹窗内容（格式化文本）
     * @param title 标题（可选）
     * @param subtitle 副标题（可选）
     * @param confirmText 确认按钮文案（可选）
     * @param cancelText 取消按钮文案（可选）
     * @param allowDismissOnOutsideClick 是否允许点击外部关闭弹窗，默认 true
     * @param style 弹窗样式（可选）
     */
    fun navigateToErrorDialog(
        content: AnnotatedString,
        title: AnnotatedString? = null,
        subtitle: AnnotatedString? = null,
        confirmText: String = "确定",
        cancelText: String? = null,
        allowDismissOnOutsideClick: Boolean = true,
        style: String? = null,
        headerContent: @Composable (BoxScope.() -> Unit)? = null,
        verticalButtons: Boolean = false,
        contentGravity: DialogContentGravity = DialogContentGravity.CENTER
    )
    
    /**
     * 导航到统一错误弹窗（简单字符串版本）
     * 
     * @param content 弹窗内容（字符串）
     * @param title 标题（可选）
     * @param subtitle 副标题（可选）
     * @param confirmText 确认按钮文案（可选）
     * @param cancelText 取消按钮文案（可选）
     * @param allowDismissOnOutsideClick 是否允许点击外部关闭弹窗，默认 true
     * @param style 弹窗样式（可选）
     */
    fun navigateToErrorDialog(
        content: String,
        title: String? = null,
        subtitle: String? = null,
        confirmText: String = "确定",
        cancelText: String? = null,
        allowDismissOnOutsideClick: Boolean = true,
        style: String? = null,
        headerContent: @Composable (BoxScope.() -> Unit)? = null,
        verticalButtons: Boolean = false,
        contentGravity: DialogContentGravity = DialogContentGravity.CENTER
    )
    
    /**
     * 导航到统一错误弹窗（带回调，格式化文本版本）
     * 
     * @param content 弹窗内容（格式化文本）
     * @param title 标题（可选）
     * @param subtitle 副标题（可选）
     * @param confirmText 确认按钮文案（可选）
     * @param cancelText 取消按钮文案（可选）
     * @param allowDismissOnOutsideClick 是否允许点击外部关闭弹窗，默认 true
     * @param style 弹窗样式（可选）
     * @param onConfirm 确认按钮点击回调（可为 null）
     * @param onCancel 取消按钮点击回调（可为 null）
     * @param onDismiss 弹窗关闭回调（可为 null）
     */
    fun navigateToErrorDialogWithCallback(
        content: AnnotatedString,
        title: AnnotatedString? = null,
        subtitle: AnnotatedString? = null,
        confirmText: String = "确定",
        cancelText: String? = null,
        allowDismissOnOutsideClick: Boolean = true,
        style: String? = null,
        headerContent: @Composable (BoxScope.() -> Unit)? = null,
        verticalButtons: Boolean = false,
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        contentGravity: DialogContentGravity = DialogContentGravity.CENTER
    )
    
    /**
     * 导航到统一错误弹窗（带回调，简单字符串版本）
     * 
     * @param content 弹窗内容（字符串）
     * @param title 标题（可选）
     * @param subtitle 副标题（可选）
     * @param confirmText 确认按钮文案（可选）
     * @param cancelText 取消按钮文案（可选）
     * @param allowDismissOnOutsideClick 是否允许点击外部关闭弹窗，默认 true
     * @param style 弹窗样式（可选）
     * @param onConfirm 确认按钮点击回调（可为 null）
     * @param onCancel 取消按钮点击回调（可为 null）
     * @param onDismiss 弹窗关闭回调（可为 null）
     */
    fun navigateToErrorDialogWithCallback(
        content: String,
        title: String? = null,
        subtitle: String? = null,
        confirmText: String = "确定",
        cancelText: String? = null,
        allowDismissOnOutsideClick: Boolean = true,
        style: String? = null,
        headerContent: @Composable (BoxScope.() -> Unit)? = null,
        verticalButtons: Boolean = false,
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        contentGravity: DialogContentGravity = DialogContentGravity.CENTER
    )
    
    /**
     * 关闭当前弹窗
     */
    fun dismissDialog()
    
    // ========== 导航控制 ==========
    
    /**
     * 返回上一页
     */
    fun navigateBack(): Boolean
    
    /**
     * 设置导航结果
     * 
     * @param key 结果键
     * @param value 结果值（支持任意类型）
     */
    fun setNavigationResult(key: String, value: Any?)
    
    /**
     * 获取导航结果
     * 
     * @param key 结果键
     * @return 结果值，如果不存在则返回 null
     */
    fun <T> getNavigationResult(key: String): T?
    
    /**
     * 清除导航结果
     * 
     * @param key 结果键
     */
    fun clearNavigationResult(key: String)
    
    /**
     * 导航到深度链接并等待返回结果
     *
     * @param deepLinkUrl 原始协议调用 URL
     * @param contract 协议返回契约
     * @return 成功返回业务返回值，失败返回错误
     */
    suspend fun navigateToDeepLinkAndAwaitResult(
        deepLinkUrl: String,
        contract: OpenRouterResultContract
    ): Result<Map<String, Any>>

    /**
     * 弹出到指定页面
     * @param route 目标页面
     * @param inclusive 是否包含目标页面
     * @return true 表示成功弹出，false 表示目标页面不在返回栈中
     */
    fun popBackStackTo(route: KClass<*>, inclusive: Boolean): Boolean
    
    /**
     * 清空返回栈并导航到指定页面
     * @param route 目标页面
     */
    fun navigateAndClearBackStack(route: Any)
    
    // ========== 原生 Await 导航接口 ==========
    
    /**
     * 导航并等待结果
     * 执行 action 并返回其结果
     * 
     * @param RESULT 返回结果类型
     * @param timeoutMs 超时时间（毫秒），默认 `Long.MAX_VALUE`
     * @param action 导航操作（在 action 中调用 navigateTo* 方法）
     * @return 导航操作的结果
     */
    suspend fun <RESULT> awaitNavigation(
        timeoutMs: Long = Long.MAX_VALUE,
        action: AppNavigator.() -> RESULT
    ): RESULT
}
