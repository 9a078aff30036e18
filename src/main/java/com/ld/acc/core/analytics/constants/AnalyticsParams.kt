/*
 * Defines the parameter keys attached to analytics events as compile-time string constants,
 * grouped into nested objects by feature area such as account, acceleration, search, downloads and
 * membership. The objects hold no state and have no methods. They only namespace the keys, so a
 * caller writes, for example, AnalyticsParams.Download.FILE_SIZE. Each key is a const val, so
 * Kotlin inlines its string into every call site at compile time, and a changed value reaches
 * callers only once they are recompiled. Several groups reuse the same string, so the group a
 * constant sits in does not make its key unique.
 */
package com.ld.acc.core.analytics.constants

/**
 * 事件参数名统一定义
 */
object AnalyticsParams {

    /**
     * 基础属性参数
     */
    object Basic {
        /**
         * The string, not the constant name, is the key. Like almost every key here it is
         * lowercase snake_case.
         */
        const val IS_SIDE_LOADED = "is_side_loaded"
        const val INSTALLER_STORE = "installer_store"
        /**
         * PERMIT_TRIGGER here and Acceleration.PERMIT_GRANTED are different strings, so both can
         * appear in one event without colliding.
         */
        const val PERMIT_TRIGGER = "permit_trigger"
    }

    /**
     * 账号相关事件参数
     */
    object Account {
        /**
         * The three LINK_URL keys share a prefix but are distinct strings, so all three can be set
         * together.
         */
        const val LINK_URL_ID = "link_url_id"
        const val LINK_URL = "link_url"
        const val LINK_URL_MD5 = "link_url_md5"
        const val FAQ_TYPE = "faq_type"
        const val CLICK_TYPE = "click_type"
        const val BIND_RESULT = "bind_result"
        const val BIND_STATUS = "bind_status"
        const val REQUEST_RESULT = "request_result"
        const val LOGIN_TYPE = "login_type"
        const val AUTH_RESULT = "auth_result"
        const val LOGIN_RESULT = "login_result"
        /**
         * Member.FAILURE_REASON holds the same string, so either constant produces the same key.
         */
        const val FAILURE_REASON = "failure_reason"
        const val LOGIN_STATUS = "login_status"
        const val GUIDANCE_TYPE = "guidance_type"
        const val UPDATE_RESULT = "update_result"
        const val GOOGLE_ID = "google_id"
    }

    /**
     * 加速器事件参数
     */
    object Acceleration {
        // 网络诊断
        const val INIT_RESULT = "init_result"
        /**
         * INIT_RESULT and INIT_LATENCY are separate from the accel-prefixed latency and packet
         * loss keys further down. None of these strings alias each other.
         */
        const val INIT_LATENCY = "init_latency"

        // 加速流程
        const val REQUEST_TYPE = "request_type"
        const val PERMIT_GRANTED = "permit_granted"
        const val RESULT_CODE = "result_code"
        const val ENGINE_TYPE = "engine_type"
        const val REGION_ID = "region_id"
        const val REGION_NAME = "region_name"

        // 网络状态
        const val LATENCY_BEFORE = "latency_before"
        /**
         * LATENCY_BEFORE and LATENCY_AFTER form a before/after pair, and so do NETWORK_BEFORE and
         * NETWORK_AFTER. PACKET_LOSS is a different key from ACCEL_PACKET_LOSS.
         */
        const val LATENCY_AFTER = "latency_after"
        const val PACKET_LOSS = "packet_loss"
        const val NETWORK_BEFORE = "network_before"
        const val NETWORK_AFTER = "network_after"

        // 加速控制
        const val ACCEL_ID = "accel_id"
        const val STOP_TYPE = "stop_type"
        const val STOP_REASON = "stop_reason"
        const val USER_SCORE = "user_score"

        const val MEMBER_TYPE = "member_type"

        const val DENY_COUNT = "deny_count"

        const val PARTNER = "partner"
        /**
         * Member.BUTTON_NAME holds the same "button_name" string, so the two constants are
         * interchangeable.
         */
        const val BUTTON_NAME = "button_name"
        const val ACCEL_LATENCY = "accel_latency"
        const val ACCEL_PACKET_LOSS = "accel_packet_loss"
        const val ACCEL_CURRENT_LATENCY = "accel_current_latency"
        const val IS_FIRST_ACCEL = "is_first_accel"
        const val ACCEL_RESULT = "accel_result"
        const val ERROR_CODE = "error_code"
        /**
         * The words in these two values are joined with no separator. That makes them different
         * keys from GameLibrary.MODULE_ID and GameLibrary.MODULE_NAME.
         */
        const val GAME_LIBRARY_MODULE_ID = "gamelibrarymodule_id"
        const val GAME_LIBRARY_MODULE_NAME = "gamelibrarymodule_name"
        const val INTERRUPT_REASON = "interrupt_reason"
        /**
         * INTERRUPT_DURATION is its own key and does not share a value with Common.DURATION.
         */
        const val INTERRUPT_DURATION = "interrupt_duration"
        const val ACCEL_SCORE = "accel_score"
    }

    /**
     * 搜索事件参数
     */
    object Search {
        const val SORT_TYPE = "sort_type"
        const val SEARCH_CONTENT = "search_content"
        const val RESULT_RANK = "result_rank"
        const val RESULT_COUNT = "result_count"
        /**
         * SESSION_ID is the only key in this file with the value "session_id".
         */
        const val SESSION_ID = "session_id"
    }

    /**
     * 设置参数
     */
    object Settings {
        const val SWITCH_NAME = "switch_name"
        const val SWITCH_STATE = "switch_state"
        /**
         * These three keys share nothing with the Common keys, even though TOGGLE_PAGE names a
         * page.
         */
        const val TOGGLE_PAGE = "toggle_page"
    }

    /**
     * WebView页面参数
     */
    object WebView {
        const val WEBSITE_URL = "website_url"
    }

    /**
     * 公共参数
     */

    object ItemExposure {
        /**
         * PAGE_NAME and POSITION carry exactly the same strings as Common.PAGE_NAME and
         * Common.POSITION, so the two groups give identical keys for them.
         */
        const val PAGE_NAME = "page_name"
        const val POSITION = "position"
    }

    /**
     * Common collects keys with generic names that appear across features. Several of them repeat
     * values found in other groups.
     */
    object Common {
        const val SOURCE_ENTRANCE = "source_entrance"
        const val GAME_NAME = "game_name"
        const val PACKAGE_NAME = "package_name"
        const val GAME_ID = "game_id"
        const val IS_FIRST_SCREEN = "is_first_screen"

        const val PAGE_SITE = "page_site"
        const val PAGE_NAME = "page_name"
        const val SOURCE_MODULE = "source_module"
        const val POSITION = "position"
        const val OJB_LIST = "obj_list"
        const val DURATION = "duration"

        /**
         * AnalyticsValue has EntryType and ExitType groups whose names match these keys. Nothing
         * in either object ties a key to its values, so the pairing is kept only by naming.
         */
        const val ENTRY_TYPE = "entry_type"
        const val EXIT_TYPE = "exit_type"
    }

    /**
     * 游戏库模块参数
     */
    object GameLibrary {
        /**
         * The FROM_TAB keys and the TAB_NAME and TAB_ID keys below are distinct strings, so an
         * origin tab and a target tab can be set together.
         */
        const val FROM_TAB_NAME = "from_tab_name"
        const val FROM_TAB_ID = "from_tab_id"

        // 游戏库首页Tab栏切换
        const val TAB_NAME = "tab_name"
        const val TAB_ID = "tab_id"

        // Banner相关内容
        const val POSITION_CONTENT = "position_content"
        const val BANNER_ID = "banner_id"

        // 弹窗相关
        const val POPUP_BANNER_ID = "popup_banner_id"
        const val CONTENT_TYPE = "content_type"
        const val CONTENT_ID = "content_id"

        // 切换相关
        const val SLIDE_TYPE = "slide_type"
        const val CONTENT_SWITCH_TYPE = "content_switch_type"
        /**
         * INDEX is the bare string "index" and is not namespaced by its group.
         */
        const val INDEX = "index"

        // 模块相关
        const val MORE_BUTTON = "more_button"
        const val MODULE_TYPE = "module_type"
        const val MODULE_NAME = "module_name"
        const val MODULE_ID = "module_id"
        /**
         * SWITCH_TYPE and CONTENT_SWITCH_TYPE are different strings despite the shared wording.
         */
        const val SWITCH_TYPE = "switch_type"

        // 导入相关
        const val IMPORT_TYPE = "Import_type"
        /**
         * Keys are matched as exact strings. The import keys here and Download.IMPORT_ID begin
         * with an uppercase I, so a lowercase spelling would be a different key.
         */
        const val GAME_IDS = "game_ids"
        const val GAME_NAMES = "game_names"

        // 云导入相关
        const val CLOUDIMPORT_DURATION = "cloudImport_duration"
        const val CLOUDIMPORT_STATUS = "cloudimport_status"
    }

    /**
     * 游戏助手模块参数
     */
    object GameHelper {
        /**
         * The words in the helper function keys are joined with no separator.
         */
        const val HELPER_FUNCTION_NAME = "helperfunction_name"
        const val HELPER_FUNCTION_COUNT = "helperfunction_count"
        /**
         * Download.PROMPT_SOURCE holds the same "prompt_source" string.
         */
        const val PROMPT_SOURCE = "prompt_source"

        const val JUMP_TYPE = "jump_type"
    }

    /**
     * 下载模块参数
     */
    object Download {
        // 基础信息
        const val DOWNLOAD_ID = "download_id"
        const val DOWNLOAD_TYPE = "download_type"

        // 文件信息
        const val FILE_SIZE = "file_size"
        const val CURRENT_VERSION_CODE = "current_version_code"
        const val LATEST_VERSION_CODE = "latest_version__code"

        // 下载状态
        const val DOWNLOADED_SIZE = "downloaded_size"
        const val PROGRESS_PERCENT = "progress_percent"
        const val DOWNLOAD_DURATION = "download_duration"
        const val AVERAGE_SPEED = "average_speed"
        const val INSTANT_SPEED = "instant_speed"

        // 下载控制
        const val START_TYPE = "start_type"
        const val ACTION_TYPE = "action_type"
        /**
         * PENDING_TASK_COUNT, TOTAL_TASK_COUNT and ACTIVE_TASK_COUNT are three separate keys, so
         * all of them can be reported together.
         */
        const val PENDING_TASK_COUNT = "pending_task_count"
        const val RED_DOT = "red_dot"
        const val INSTALL_TYPE = "install_type"
        const val INSTALL_RESULT = "install_result"
        const val PAUSE_REASON = "pause_reason"

        // 下载结果
        const val FAILURE_CODE = "failure_code"

        // 导入相关
        const val IMPORT_ID = "Import_id"

        const val PROMPT_SOURCE = "prompt_source"

        const val TOTAL_TASK_COUNT = "total_task_count"

        const val ACTIVE_TASK_COUNT = "active_task_count"
    }

    /**
     * 会员模块参数
     */
    object Member {
        const val ORDER_ID = "order_id"

        const val PAYMENT_CHANNEL = "payment_channel"

        const val PAYMENT_STATUS = "payment_status"
        const val PAY_AMOUNT = "pay_amount"
        const val MEMBER_NAME = "member_name"

        /**
         * The value matches Account.FAILURE_REASON.
         */
        const val FAILURE_REASON = "failure_reason"

        const val MEMBER_ID = "member_id"
        const val BUTTON_NAME = "button_name"

        const val TRIGGER_SOURCE = "trigger_source"
    }

    /**
     * 反馈模块参数
     */
    object Feedback {
        const val FEEDBACK_TYPE = "feedback_type"
        const val FEEDBACK_SOURCE = "feedback_source"
        const val ACCEL_ISSUES = "accel_issues"
        const val FEEDBACK_LENGTH = "feedback_length"
        const val HAS_SCREENSHOT = "has_screenshot"
        const val HAS_LOG_FILES = "has_log_files"
        const val FEEDBACK_ID = "feedback_id"
        const val FEEDBACK_RESULT = "feedback_result"
        const val ERROR_MESSAGE = "error_message"
    }

    /**
     * 投放事件参数
     */
    object Advertisement {
        /**
         * Unlike the other groups, these keys carry trailing notes. The values themselves follow
         * the same snake_case form.
         */
        const val RELATE_ID = "relate_id"        // 关联链接ID
        const val USER_ID = "user_id"            // 用户ID
        const val REG_TIME = "reg_time"          // 注册时间
        const val ACTIVE_TIME = "active_time"    // 激活时间
        const val LOGIN_TIME = "login_time"      // 登录时间
        const val CUSTOM_EVENT = "custom_event"  // 自定义事件
        const val ORDER_TIME = "order_time"      // 订单时间
        const val AMOUNT = "amount"              // 金额
    }
}
