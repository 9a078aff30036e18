/*
 * Lists the operations a BindPhoneRoute can request; BIND_NEW_PHONE is that route's default.
 */
package com.ld.acc.mine.navigation

import androidx.annotation.Keep

@Keep
enum class BindPhoneRouteType {
    BIND_NEW_PHONE,
    UNBIND_PHONE,
    MODIFY_PHONE,
    DELETE_ACCOUNT,
}
