/*
 * Names the three filters a redeem history tab can show: all, active or expired.
 */
package com.ld.acc.mine.ui.redeem

enum class RedeemHistoryType {
    ALL,
    ACTIVE,
    EXPIRED
}
