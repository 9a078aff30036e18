/*
 * Chooses how dialog content is aligned horizontally.
 */
package com.ld.acc.core.navigation

enum class DialogContentGravity {
    START,    // 左对齐
    CENTER    // 居中对齐
}
