/*
 * Defines the string values used for analytics event parameters, grouped into nested objects such
 * as entry and exit type, results, download actions, search sources, content and module types,
 * settings switches and screen names. Like AnalyticsParams it holds only const val strings, which
 * Kotlin inlines at each use, so nothing is looked up or checked at runtime. Values mix
 * snake_case, PascalCase, words with spaces and Chinese text. Each is used exactly as written, so
 * any comparison must match case, spacing and characters.
 */
package com.ld.acc.core.analytics.constants

/**
 * 事件参数值统一定义
 */
object AnalyticsValue {

    object EntryType {
        /**
         * EntryType and ExitType both define IN_APP_NAVIGATION with the same string, so entry and
         * exit records can carry an identical value.
         */
        const val APP_COLD_START = "app_cold_start"
        const val AUTO_REDIRECT = "auto_redirect"
        const val APP_WARM_START = "app_warm_start"
        const val PUSH_NOTIFICATION = "push_notification"
        const val DEEP_LINK = "deep_link"
        const val BOTTOM_TAB_NAVIGATION = "bottom_tab_navigation"
        const val IN_APP_NAVIGATION = "in_app_navigation"
    }

    object ExitType {
        const val APP_BACKGROUND = "app_background"
        const val APP_CLOSE = "app_close"
        const val IN_APP_NAVIGATION = "in_app_navigation"
    }

    /**
     * 结果值
     */
    object Result {
        /**
         * This group mixes uppercase English values with Chinese status text, so comparisons
         * should reference the constant rather than retyped text.
         */
        const val SUCCESS = "SUCCESS"
        const val FAIL = "FAIL"

        //未绑定、已绑定、成年和未成年
        const val UNBIND = "未绑定"
        const val BIND = "已绑定"
        const val ADULT = "成年"
        const val MINOR = "未成年"

        //绑定手机号
        const val BINDPHONE = "BINDPHONE"
        const val AUTHENTICATION_PENDING = "认证中"        //认证中
        const val AUTHENTICATION_FAILED = "认证失败"      //认证失败
    }


    object Download {
        /**
         * TYPE_INSTALL and TYPE_UPDATE are Chinese words. The action and open-mode values are
         * English words with a leading capital.
         */
        const val TYPE_INSTALL = "下载"
        const val TYPE_UPDATE = "更新"
        const val ACTION_TYPE_START = "Start"
        const val ACTION_TYPE_STOP = "Stop"
        const val ACTION_TYPE_INSTALL = "Install"
        const val OPEN_AUTO = "Auto"
        const val OPEN_MANUAL = "Manual"
        const val FAIL_UNKNOW = "未知错误"


        const val USER_PAUSED = "用户主动暂停"
    }

    /**
     * 搜索结果排序
     */
    object Search {
        /**
         * The constant names equal their values here, so each value is PascalCase with no
         * separator.
         */
        const val RelatedSearch = "RelatedSearch"           //相关联搜索
        const val HotSearch = "HotSearch"               //热门搜索
        const val DefaultSearch = "DefaultSearch"           //预设的默认搜索
        const val HistorySearch = "HistorySearch"           //搜索历史

    }

    /**
     * switching_type - 切换方式
     */
    object SwitchingType {
        /**
         * These values are lowercase words separated by a space, unlike the capitalised ModuleType
         * values.
         */
        const val SINGLE_GAME = "single game"           // single game
        const val GAME_LIST = "game list"           // game list
        const val INTERNAL_LINK = "internal link"       // internal link
        const val EXTERNAL_LINK = "external link"       // external link
    }

    /**
     * 触发来源
     */
    object Trigger {
        /**
         * Both trigger values are Chinese text.
         */
        const val VIP_CHARGE = "充值会员"
        const val ACCELERATION = "加速"     //点击立即加速
    }

    /**
     * 入口打开形式
     */
    object Entrance {
        const val APP_INSTALL = "appInstall"     //应用安装
    }


    object ContentType {
        const val PHOTO = "Photo"
        const val PHOTO_TEXT = "PhotoText"
        const val VIDEO = "Video"
        /**
         * GAME_ICON has a space and a lowercase second word, while PHOTO_TEXT joins its words in
         * PascalCase.
         */
        const val GAME_ICON = "Game icon"
    }

    /**
     * 模块类型
     */
    object ModuleType {
        const val ACTIVITY_TOPICS = "Activity topics"
        const val BANNER = "Banner"
        /**
         * This value contains a plus sign and spaces, so it must be matched character for
         * character.
         */
        const val CATEGORY_1_PLUS_5 = "Category 1+5"
        const val CATEGORY_COLLECTION = "Category Collection"
        const val POPUP_SMALLBANNER = "Popup Smallbanner"
        const val GAME_LIST = "Game List"
    }

    /**
     * 设置开关
     * 双通路、自启动
     */
    object Setting {
        /**
         * The two switch values are snake_case, like the parameter keys.
         */
        const val AUTO_LAUNCH = "auto_launch"
        const val DUAL_PATH = "dual_path"
    }

    object Screen {
        // 游戏库相关
        const val GAME_LIBRARY = "GameLibrary"
        const val GAME_DETAIL = "GameDetail"
        /**
         * Three constants in this file are named GAME_LIST, each with a different string. This one
         * is "GameList", ModuleType's is "Game List" and SwitchingType's is "game list", so the
         * enclosing object decides the value.
         */
        const val GAME_LIST = "GameList"
        const val MODULE_GAME_LIST = "ModuleGameList"

        // 用户相关
        const val LOGIN = "Login"
        const val MY = "My"
        const val PROFILE = "Profile"

        // 会员相关
        const val MEMBERSHIP = "Membership"
        const val MEMBER_SHIP_ORDER = "MembershipOrder"

        // 设置相关
        const val SETTINGS = "Settings"
        const val UPDATE = "Update"

        // 功能页面
        const val GROUP_CHAT = "GroupChat"
        const val SEARCH_RESULT = "SearchResult"
        /**
         * QUKEBA is all lowercase and GAME_CLOUD capitalises only its first letter, unlike the
         * PascalCase values around them.
         */
        const val QUKEBA = "qukeba"
        const val FAQ = "FAQ"

        // 云游戏
        const val GAME_CLOUD = "Gamecloud"

        // 下载相关
        const val DOWNLOAD = "Download"
        const val DOWNLOAD_GUIDE = "DownloadGuide"
    }
}
