/*
 * Four phone flows: bind, unbind, modify phone, and delete account.
 */
package com.ld.acc.mine.ui.bindphone

public enum class PhoneVerifyType {
    BIND_NEW_PHONE,
    UNBIND_PHONE,
    MODIFY_PHONE,
    DELETE_ACCOUNT
}
