package com.ld.acc.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue

/**
 * 系统栏高度（px）
 */
object SystemBarUtils {

    fun getStatusBarHeight(context: Context): Int = dimen(context, "status_bar_height")

    fun getNavigationBarHeight(context: Context): Int = dimen(context, "navigation_bar_height")

    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else {
            0
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
