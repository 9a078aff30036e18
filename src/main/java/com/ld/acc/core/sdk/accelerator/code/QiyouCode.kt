/*
 * Collects the Qiyou accelerator's status codes as Int constants: error codes grouped in numbered
 * bands, progress values 150–160, user-stop info codes 370 and 380, and success codes 400 and 500.
 * Below the constants, two ranges and several arrays regroup the same values, so a code can be
 * checked with `in` or `contains` against a band or a category such as progress, info or success
 * events. The groups name the constants rather than literal numbers, so changing a constant's
 * value moves it in every group that lists it.
 */
package com.ld.acc.core.sdk.accelerator.code

/**
 * 奇佑加速错误码
 */
object QiyouCode {

    // SDK基础错误 (100-149)
    const val ERROR_SDK_NOT_INIT = 100
    const val ERROR_APP_ID_NOT_SET = 101
    const val ERROR_USER_TOKEN_EMPTY = 102
    const val ERROR_KEY_DATA_MISSING = 103
    const val ERROR_WAITING_START = 104

    // 会话/用户错误 (200-203)
    const val ERROR_TOKEN_EXPIRED = 200
    const val ERROR_SESSION_EXPIRED = 201
    const val ERROR_USER_GET_FAILED = 202
    const val ERROR_USER_GET_EXCEPTION = 203

    // 用户信息错误 (230-236)
    const val ERROR_USER_DATA_EMPTY = 230
    const val ERROR_USER_DATA_CONVERT_EMPTY = 231
    const val ERROR_USER_DATA_GET_FAILED = 232
    const val ERROR_USER_DATA_GET_ERROR = 233
    const val ERROR_USER_EMPTY = 234
    const val ERROR_USERNAME_EMPTY = 235
    const val ERROR_USER_CREDENTIAL_EMPTY = 236

    // 带宽错误 (238-239)
    const val ERROR_BANDWIDTH_DATA_FAILED = 238
    const val ERROR_BANDWIDTH_DATA_EMPTY = 239

    // 加速信息错误 (240-242)
    const val ERROR_ACCEL_INFO_EMPTY = 240
    const val ERROR_ACCEL_INFO_CONVERT_EMPTY = 241
    const val ERROR_ACCEL_INFO_GET_FAILED = 242

    // 多链路错误 (245-249)
    const val ERROR_MULTILINK_DATA_EMPTY = 245
    const val ERROR_MULTILINK_MAIN_NODE_EMPTY = 246
    const val ERROR_MULTILINK_UDP_EMPTY = 247
    const val ERROR_MULTILINK_TCP_EMPTY = 248
    const val ERROR_MULTILINK_ICMP_FAILED = 249

    // 节点错误 (250-257)
    const val ERROR_NODE_DATA_EMPTY = 250
    const val ERROR_NODE_DATA_CONVERT_EMPTY = 251
    const val ERROR_NODE_DATA_GET_FAILED = 252
    const val ERROR_NODE_SPEED_TEST_FAILED = 253
    const val ERROR_NODE_DATA_EXCEPTION_EMPTY = 254
    const val ERROR_GAME_MAIN_NODE_MISSING = 255
    const val ERROR_GAME_MAIN_NODE_EXCEPTION = 256
    const val ERROR_GAME_NODE_SELECT_FAILED = 257

    // CN2数据错误 (260-261)
    const val ERROR_CN2_DATA_CONVERT_EMPTY = 260
    const val ERROR_CN2_DATA_GET_FAILED = 261

    // 权限错误 (220-227)
    const val ERROR_PERMISSION_EXPIRED = 220
    /**
     * Of the permission codes, 220–223 are listed in HIGH_PERMISSION_ERRORS below, together with
     * the session codes 200 and 201; 224–227 appear in no group array.
     */
    const val ERROR_PERMISSION_CONVERT_EMPTY = 221
    const val ERROR_PERMISSION_GET_FAILED = 222
    const val ERROR_PERMISSION_DATA_EMPTY = 223
    const val ERROR_PERMISSION_OBJ_EMPTY = 224
    const val ERROR_PERMISSION_DETAIL_EMPTY_1 = 225
    const val ERROR_PERMISSION_DETAIL_EMPTY_2 = 226
    const val ERROR_PERMISSION_DETAIL_EMPTY_3 = 227

    // 加速/模式错误 (270-281)
    const val ERROR_SPLIT_DATA_CONVERT_EMPTY = 270

    // Accel 加速错误 (210-214)
    const val ERROR_ACCEL_DATA_EMPTY = 210
    const val ERROR_ACCEL_DATA_CONVERT_EMPTY = 211
    const val ERROR_ACCEL_DATA_GET_FAILED = 212
    const val ERROR_IP_CHECK_FAILED_1 = 213
    const val ERROR_IP_CHECK_FAILED_2 = 214
    /**
     * Constants are not bound to the section comment above them: 271–273 continue the split code
     * 270 declared earlier, and 280–281 fill the 270–281 mode band.
     */
    const val ERROR_SPLIT_DATA_GET_FAILED = 271
    const val ERROR_SPLIT_DATA_EMPTY = 272
    const val ERROR_SPLIT_DATA_CONVERT_EXCEPTION = 273
    const val ERROR_ACCEL_MODE_NOT_SUPPORT = 280
    const val ERROR_ACCEL_MODE_NOT_EXIST = 281

    // VPN错误 (290-296)
    const val ERROR_VPN_PERMISSION_DENIED = 290
    /**
     * 290, 295 and 296 are all in CRITICAL_VPN_ERRORS; no constants exist for 291–294.
     */
    const val ERROR_VPN_SERVICE_CRASHED = 295
    const val ERROR_VPN_SERVICE_NOT_UNIQUE = 296

    // 连接错误 (300-310)
    const val ERROR_AUTH_ERROR = 301
    /**
     * Declaration order differs from numeric order (301 before 300, 303 before 302), which has no
     * effect. 300, 301 and 310 are in CRITICAL_VPN_ERRORS, while 302–304 are not.
     */
    const val ERROR_CANNOT_CONNECT_NODE = 300
    const val ERROR_CONNECT_CONFIG_FAILED = 303
    const val ERROR_INIT_CONFIG_FAILED = 302
    const val ERROR_CONNECTION_TIMEOUT = 304
    const val ERROR_SYSTEM_FORCE_EXIT = 310

    // 加速状态错误 (340-350)
    const val ERROR_AUTO_STOP = 340
    /**
     * 350 is the closed upper end of ERROR_RANGE_2, and both 340 and 350 are in
     * CRITICAL_VPN_ERRORS.
     */
    const val ERROR_FORCE_OFFLINE = 350

    // 信息状态 (370-380)
    const val INFO_USER_NORMAL_STOP = 370
    const val INFO_USER_SWITCH_STOP = 380

    // 成功状态 (400-500)
    const val SUCCESS_ACCELERATION = 400
    /**
     * 400 and 500 lie above ERROR_RANGE_2's end at 350, so success codes fall in neither error
     * range.
     */
    const val SUCCESS_EXIT_COMPLETE = 500

    // 进度值 (150-160)
    const val PROGRESS_OTHER_APP_STARTING = 150
    /**
     * Progress values sit between the two error ranges: 150 is the exclusive end of ERROR_RANGE_1,
     * so 149 is its last member.
     */
    const val PROGRESS_STARTING = 151
    const val PROGRESS_SWITCHING = 152
    const val PROGRESS_ALREADY_ACCELERATED = 160



    // 奇佑错误码范围
    val ERROR_RANGE_1 = ERROR_SDK_NOT_INIT until PROGRESS_OTHER_APP_STARTING
    /**
     * Unlike the range above, which uses `until` and so covers 100..149, this one is closed,
     * 200..350. For example, 295 is inside while 370, 400 and 150 are outside. Numbers with no
     * constant, such as 205, are also inside.
     */
    val ERROR_RANGE_2 = ERROR_TOKEN_EXPIRED..ERROR_FORCE_OFFLINE

    // 初始化相关错误
    val CRITICAL_INIT_ERRORS = arrayOf(
        ERROR_SDK_NOT_INIT,
        ERROR_APP_ID_NOT_SET,
        ERROR_USER_TOKEN_EMPTY
    )

    /**
     * Holds 103 and 104, the two base codes not in CRITICAL_INIT_ERRORS, so the two arrays
     * together cover all five codes from 100 to 104.
     */
    val HIGH_START_ERRORS = arrayOf(
        ERROR_KEY_DATA_MISSING,
        ERROR_WAITING_START
    )

    // 会话/权限相关的高优先级错误
    val HIGH_PERMISSION_ERRORS = arrayOf(
        ERROR_TOKEN_EXPIRED,
        ERROR_SESSION_EXPIRED,
        ERROR_PERMISSION_EXPIRED,
        ERROR_PERMISSION_CONVERT_EMPTY,
        ERROR_PERMISSION_GET_FAILED,
        ERROR_PERMISSION_DATA_EMPTY
    )

    // VPN和连接相关错误
    val CRITICAL_VPN_ERRORS = arrayOf(
        ERROR_VPN_PERMISSION_DENIED,
        ERROR_VPN_SERVICE_CRASHED,
        ERROR_VPN_SERVICE_NOT_UNIQUE,
        ERROR_CANNOT_CONNECT_NODE,
        ERROR_AUTH_ERROR,
        ERROR_SYSTEM_FORCE_EXIT,
        ERROR_AUTO_STOP,
        ERROR_FORCE_OFFLINE
    )

    // 成功和信息事件
    val SUCCESS_EVENTS = arrayOf(
        SUCCESS_ACCELERATION,
        SUCCESS_EXIT_COMPLETE
    )

    /**
     * Lists 150, 151 and 152 only; 160 (PROGRESS_ALREADY_ACCELERATED) is not in this array.
     */
    val PROGRESS_EVENTS = arrayOf(
        PROGRESS_OTHER_APP_STARTING,
        PROGRESS_STARTING,
        PROGRESS_SWITCHING
    )

    /**
     * Both values, 370 and 380, lie above ERROR_RANGE_2, so these info events never match either
     * error range.
     */
    val INFO_EVENTS = arrayOf(
        INFO_USER_NORMAL_STOP,
        INFO_USER_SWITCH_STOP
    )
}
