/*
 * Holds the analytics event names as string constants, grouped into nested objects by feature
 * area, such as ads, acceleration, account, search, downloads and game library. A caller names an
 * event by its path, for example AnalyticsEvents.Download.START, which evaluates to
 * "DownloadStart". The objects keep no state and have no methods, so there is no setup or call
 * order to respect. Each value is a compile-time const val, which Kotlin inlines into every place
 * that reads it. Editing a value therefore reaches only the code that is recompiled, and renaming
 * a constant leaves its string unchanged.
 */
package com.ld.acc.core.analytics.constants

/**
 * 统计埋点事件名常量定义
 * 集中管理所有埋点事件名
 */
object AnalyticsEvents {

    /**
     * 广告相关事件
     */
    object Advertisement {
        /**
         * 注册广告
         * 上报时机：新用户成功注册时
         */
        const val REGISTER = "ad_register"

        /**
         * 登录广告
         * 上报时机：用户成功登录时
         */
        const val LOGIN = "ad_login"

        /**
         * 激活广告
         * 上报时机：用户成功登录后检查剪切板时
         */
        const val ACTIVE = "ad_active"

        /**
         * 充值广告
         * 上报时机：用户成功支付订单时
         */
        const val RECHARGE = "ad_recharge"

        /**
         * 加速器连接成功
         */
        const val ACC_SUCCESS = "ad_custom"
    }

    /**
     * 基础事件
     */
    object Basic {
        /**
         * 应用启动事件
         * 上报时机：App 启动时
         */
        const val APP_LAUNCH = "AppLaunch"

        /**
         * 通知权限请求事件
         * 上报时机：App 启动时
         */
        const val NOTIFICATION_PERMISSION_REQUEST = "NotificationPermissionRequest"

        /**
         * 隐私政策请求事件
         * 上报时机：App 启动时隐私政策弹窗成功展示
         */
        const val PRIVACY_POLICY_REQUEST = "PrivacyPolicyRequest"
    }

    /**
     * 页面事件
     */
    object Page {
        /**
         * 页面浏览事件
         * 上报时机：应用内页面进入时上报
         */
        const val PAGE_VIEW = "PageView"

        /**
         * 页面停留事件
         * 上报时机：应用内页面离开时上报
         */
        const val PAGE_STAY_DURATION = "PageStayDuration"
    }

    /**
     * 曝光事件
     */
    object Exposure {
        /**
         * 游戏库页面浏览事件
         * 上报时机：轻游进入游戏库页面时上报
         */
        const val GAME_LIBRARY_VIEW = "GameLibraryView"
    }


    /**
     * 加速事件
     */
    object Acceleration {
        /**
         *  SDK 初始化事件
         */
        const val SDK_INITIALIZE = "SDKInitialize"

        /**
         *  VPN 权限请求
         */
        const val VPN_PERMISSION_REQUEST = "VPNPermissionRequest"

        /**
         *  VPN 权限请求结果
         */
        const val VPN_PERMISSION_RESULT = "VPNPermissionResult"

        /**
         * 加速按钮点击
         */
        const val BUTTON_CLICK = "AccelerationButtonClick"

        /**
         * 加速开始
         */
        const val START = "AccelerationStart"

        /**
         * 加速结果（成功/失败）
         */
        const val RESULT = "AccelerationResult"

        /**
         * 加速打断（取消）
         */
        const val INTERRUPT = "AccelerationInterrupt"

        /**
         * 加速停止
         */
        const val STOP = "AccelerationStop"

        /**
         * 加速指标（时长、延迟、节点等）
         */
        const val METRICS = "AccelerationMetrics"

        /**
         * 失败引导弹窗点击
         */
        const val FAILURE_DIALOG_BUTTON_CLICK = "AccelerationFailureDialogButtonClick"

        /**
         * 失败引导弹窗展示
         */
        const val FAILURE_DIALOG_SHOW = "AccelerationFailureDialogShow"

        /**
         * 加速中网络变化通知
         */
        const val NETWORK_CHANGE = "NetworkChange"

        /**
         * 加速评分引导弹窗点击
         */
        const val ACCELERATION_SCORE = "AccelerationScore"
    }

    /**
     * 会员福利事件
     */
    object Member {
        /**
         * 充值请求
         */
        const val PAYMENT_REQUEST = "MemberPaymentRequest"

        /**
         * 充值结果
         */
        const val PAYMENT_RESULT = "MemberPaymentResult"

        /**
         * 激活弹窗展示
         */
        const val ACTIVATION_DIALOG_SHOW = "MemberActivationDialogShow"

        /**
         * 激活弹窗点击
         */
        const val ACTIVATION_DIALOG_CLICK = "MemberActivationDialogClick"
    }

    /**
     * GamePlugin 事件
     */
    object GamePlugin {


        /**
         * Click event for the GamePlugin group. The simple name CLICK is also declared in
         * GoogleAccount and GameHelper, each with a different value, so callers must write
         * GamePlugin.CLICK to get "GamepluginClick". A bare import of CLICK would be ambiguous if
         * more than one of these were imported. The value spells "plugin" in lowercase, matching
         * the "Gameplugin" prefix of INSTALL_DIALOG_SHOW and INSTALL_DIALOG_CLICK below, not the
         * object's own capitalised name.
         */
        const val CLICK = "GamepluginClick"


        /**
         * The "more" click event in the GamePlugin group. Its value starts with "Gamemore", not
         * "Gameplugin". That makes it the only member of this object whose string lacks the shared
         * "Gameplugin" prefix, so filtering reported events by that prefix would not match it.
         */
        const val MORE_CLICK = "GamemoreClick"

        /**
         * GamePlugin 安装引导弹窗展示
         */
        const val INSTALL_DIALOG_SHOW = "GamepluginInstallDialogShow"

        /**
         * GamePlugin 安装引导弹窗点击
         */
        const val INSTALL_DIALOG_CLICK = "GamepluginInstallDialogClick"
    }


    /**
     * 谷歌账号相关事件（GoogleID）
     */
    object GoogleAccount {
        /**
         * GoogleID 入口点击
         */
        const val CLICK = "GoogleIDClick"

        /**
         * GoogleID 登录结果
         * 结果字段：success / cancel / fail
         */
        const val LOGIN_RESULT = "GoogleIDLoginResult"

        /**
         * GoogleID 弹窗展示
         * 样式字段：guide（引导式）/ confirm（确认式）
         * 来源字段：download_before / launch / settings
         */
        const val DIALOG_SHOW = "GoogleIDDialogShow"

        /**
         * GoogleID 弹窗点击
         * 按钮字段：cancel / confirm
         * 样式字段：guide（引导式）/ confirm（确认式）
         * 来源字段：download_before / launch / settings
         */
        const val DIALOG_CLICK = "GooglelDDialogClick"
    }


    /**
     * 账号属性相关事件
     */
    object Account {
        /**
         * 一键登录开始事件
         * 上报时机：用户点击 onLoginFragment start-cm-bt 按钮时上报
         */
        const val LOGIN_START = "LoginStart"

        /**
         * 一键登录结果事件
         * 上报时机：用户提交登录信息后上报，结果为成功/失败
         */
        const val LOGIN_RESULT = "LoginResult"

        /**
         * 登录页面进入事件
         * 上报时机：进入账号登录页面时上报
         */
        const val LOGIN_PAGE_VIEW = "LoginPageView"

        /**
         * 微信绑定按钮点击事件
         * 上报时机：用户点击微信绑定按钮后上报
         */
        const val WX_BIND_CLICK = "WXBindClick"

        /**
         * 微信绑定结果事件
         * 上报时机：微信绑定成功后上报，结果为成功/失败
         */
        const val WX_BIND_RESULT = "WXBindResult"

        /**
         * 手机号绑定结果事件
         * 上报时机：手机号绑定成功后上报，绑定结果为成功/失败
         */
        const val PHONE_BIND_RESULT = "PhoneBindResult"

        /**
         * 手机号更新事件
         * 上报时机：手机号换绑成功后上报
         */
        const val PHONE_NUMBER_UPDATE = "PhoneNumberUpdate"

        /**
         * 手机号修改按钮点击事件
         * 上报时机：用户点击手机号修改按钮后上报
         */
        const val PHONE_NUMBER_EDIT_CLICK = "PhoneNumberEditClick"

        /**
         * 实名认证开始事件
         * 上报时机：用户进入实名认证流程时上报
         */
        const val REAL_NAME_AUTH_START = "RealNameAuthStart"

        /**
         * 实名认证结果事件
         * 上报时机：用户完成人脸识别后上报，结果为成功/失败
         */
        const val REAL_NAME_AUTH_RESULT = "RealNameAuthresult"

        /**
         * 头像更新事件
         * 上报时机：用户更新头像成功后上报
         */
        const val PROFILE_AVATAR_UPDATE = "ProfileAvatarUpdate"

        /**
         * 用户填写昵称修改事件
         * 上报时机：用户提交昵称修改后上报
         */
        const val PROFILE_NICKNAME_UPDATE = "ProfileNicknameUpdate"

        /**
         * 用户修改昵称事件
         * 上报时机：用户进入昵称修改页面时上报
         */
        const val PROFILE_NICKNAME_EDIT_CLICK = "ProfileNicknameEditClick"

        /**
         * 用户修改头像事件
         * 上报时机：用户进入头像修改页面时上报
         */
        const val PROFILE_AVATAR_EDIT_CLICK = "ProfileAvatarEditClick"

        /**
         * 点击下载引导事件
         * 上报时机：点击“游戏安装引导”入口后上报
         */
        const val DOWNLOAD_GUIDE_BUTTON_CLICK = "DownloadGuideButtonClick"



        /**
         * FAQ 点击事件
         * 上报时机：点击“轻游 FAQ”入口后上报
         */
        const val FAQ_CLICK = "FAQClick"


        /**
         * 点击下载按钮事件
         * 上报时机：点击“点击下载”按钮后上报
         */
        const val DOWNLOAD_BUTTON_CLICK = "DownloadButtonClick"
        /**
         * FAQ 点击事件
         * 上报时机：点击“轻游 FAQ”入口后上报
         */
        const val FAQ_BUTTON_CLICK = "FAQButtonClick"

        /**
         * 点击退出登录按钮事件
         * 上报时机：点击“退出登录”按钮后上报，不代表退出成功
         */
        const val LOGOUT_CLICK = "LogoutClick"

        /**
         * 退出登录成功事件
         * 上报时机：退出登录流程成功后上报
         */
        const val LOGOUT_SUCCESS = "LogoutSuccess"

        /**
         * 点击下载引导事件
         * 上报时机：点击实名认证弹窗的“下载游戏安装引导”入口后上报
         */
        const val DOWNLOAD_GUIDANCE_CLICK = "DownloadGuidanceClick"

        /**
         * 点击轻游群聊事件
         * 上报时机：点击设置页“轻游群聊”入口后上报
         */
        const val GROUP_CHAT_CLICK = "GroupChatClick"

        /**
         * 会员体验金弹窗展示事件
         * 上报时机：会员体验金弹窗成功展示时上报
         */
        const val MEMBER_TRIAL_DIALOG_SHOW = "MemberTrialDialogShow"

        /**
         * 会员体验金弹窗点击事件
         * 上报时机：点击“我要领取”并成功领取后上报
         */
        const val MEMBER_TRIAL_DIALOG_Click = "MemberTrialDialogClick"
    }

    /**
     * Search 产品埋点
     */
    object Search {
        /**
         * 搜索按钮点击事件
         * 上报时机：点击搜索选择框后上报
         */
        const val BUTTON_CLICK = "SearchButtonClick"
        /**
         * 搜索结果点击事件
         * 上报时机：点击搜索结果后上报
         */
        const val RESULT_CLICK = "SearchResultClick"

        /**
         * 搜索结果返回事件
         * 上报时机：点击返回按钮后上报
         */
        const val RESULT_RETURN = "SearchResultReturn"

        /**
         *  删除搜索记录
         */
        const val DELETE_HISTORY_CLICK = "DeleteSearchHistoryClick"


    }


    /**
     * 浮窗埋点
     */
    object GameHelper {
        /**
         * 引导弹窗展示事件
         * 上报时机：搜索结果下载完成后，弹出引导中上报
         */
        const val SHOW = "GameHelperShow"

        /**
         * 引导点击事件
         * 上报时机：点击引导全链路上报
         */
        const val CLICK = "GameHelperClick"

    }


    /**
     * 弹窗埋点
     */
    object Popup {


        /**
         * 弹窗轮播曝光
         * 上报时机：弹窗轮播图加载成功，轮播图开始轮播时上报
         */
        const val BANNER_VIEW = "PopupBannerView"


        /**
         * 弹窗轮播点击
         * 上报时机：弹窗轮播图点击时上报
         */
        const val BANNER_CLICK = "PopupBannerClick"


    }


    /**
     * 下载加速事件
     */
    object Download {
        /**
         * 下载中心点击事件
         */
        const val MANAGER_BUTTON_CLICK = "DownloadManagerButtonClick"

        /**
         * 下载任务条目点击事件
         */
        const val TASK_ITEM_CLICK = "DownloadTaskItemClick"

        /**
         * 待更新条目点击事件
         */
        const val UPDATE_TASK_ITEM_CLICK = "UpdateTaskItemClick"

        /**
         * 更新提示弹窗展示事件
         */
        const val UPDATE_PROMPT_SHOW = "UpdatePromptShow"

        /**
         * 更新提示弹窗点击事件
         */
        const val UPDATE_PROMPT_CLICK = "UpdatePromptClick"

        /**
         * 下载开始事件
         */
        const val START = "DownloadStart"

        /**
         * 下载结束事件
         */
        const val FINISH = "DownloadFinish"

        /**
         * 下载失败事件
         */
        const val FAILURE = "DownloadFailure"

        /**
         * 下载暂停事件
         */
        const val PAUSE = "DownloadPause"

        /**
         * 下载恢复事件
         */
        const val RESUME = "DownloadResume"

        /**
         * 下载进度触达事件
         */
        const val PROGRESS = "DownloadProgress"

        /**
         * 安装按钮点击事件
         */
        const val INSTALL_BUTTON_CLICK = "InstallButtonClick"

        /**
         * 安装事件
         */
        const val INSTALL = "Install"

        /**
         * 安装成功事件
         */
        const val INSTALL_RESULT = "InstallSuccess"

        /**
         * 游戏启动事件
         */
        const val GAME_START = "GameStart"


    }


    /**
     * 网点拦截
     */
    object WebView {

        /**
         * 拦截为下载网点
         */
        const val DOWNLOAD_SITE_BLOCK = "DownloadSiteBlock"


    }



    /**
     * 游戏库页面埋点
     */
    object GameLibrary {

        /**
         * 游戏库交互点击事件
         * 上报时机：点击游戏库页面交互时上报
         */
        const val MODULE_CLICK = "GameLibraryClick"

        /**
         * Banner 轮播滑动事件
         */
        const val BANNER_SLIDE = "GameLibraryBannerSlide"

        /**
         * Banner 轮播点击事件
         */
        const val BANNER_CLICK = "GameLibraryBannerClick"

        /**
         * 标签 Tab 切换事件
         */
        const val TAG_TAB_CLICK = "GameLibraryTagTabClick"

        /**
         * 标签 TabList ItemView 展示事件
         */
        const val TAG_TAB_LIST_ITEM_VIEW = "GameLibraryTagTabListItemView"

        /**
         * 标签 Tab 滑动切换事件
         */
        const val TAG_TAB_SWITCH = "GameLibraryTagTabSwitch"
    }


    /**
     * 反馈
     */

    object Feedback{
        /**
         * 反馈提交事件
         */
        const val FEEDBACK_SUBMIT = "FeedbackSubmit"

        /**
         * 反馈提交结果事件
         */
        const val FEEDBACK_SUBMIT_RESULT = "FeedbackSubmitResult"
    }


    /**
     * Settings-screen events. It has one constant, SWITCH_TOGGLE. Its doc lists three different
     * switches that all report under this single name, so the event name alone does not say which
     * switch was toggled.
     */
    object Settings {

        /**
         * 应用内开关点击事件
         * 上报时机：“语音播报”“性能模式”和“震动反馈”开关点击时上报
         */
        const val SWITCH_TOGGLE = "SettingSwitchToggle"
    }

    /**
     * 轻游云空间
     */
    object CloudSpace {

        /**
         * 轻游云空间导入结果上报
         */
        const val CLOUD_IMPORT_RESULT = "CloudImportResult"

        /**
         * 轻游云空间导入按钮点击上报
         */
        const val CLOUD_IMPORT_CLICK = "CloudImportClick"

    }
}
