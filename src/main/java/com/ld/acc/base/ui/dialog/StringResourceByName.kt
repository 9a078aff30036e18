package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * 按资源名取应用的字符串资源；没有该名字的资源时返回名字本身
 */
@Composable
fun stringResourceByName(name: String): String {
    val context = LocalContext.current
    val id = context.resources.getIdentifier(name, "string", context.packageName)
    return if (id != 0) context.getString(id) else name
}
