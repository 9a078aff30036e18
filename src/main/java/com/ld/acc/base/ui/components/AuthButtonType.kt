/*
 * Variants that choose which color set AuthButton applies.
 */
package com.ld.acc.base.ui.components

/**
 * 认证按钮类型
 */
enum class AuthButtonType {
    PRIMARY,
    SECONDARY
}
