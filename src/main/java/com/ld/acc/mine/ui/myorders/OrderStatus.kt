package com.ld.acc.mine.ui.myorders

/**
 * 订单状态
 */
enum class OrderStatus {
    /** 查询全部订单 */
    ALL,

    /** 查询生效中的订单 */
    ACTIVE,

    /** 查询已失效的订单 */
    EXPIRED
}
