package com.ld.acc.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue

/**
 * 系统栏尺寸工具，返回值单位均为像素
 */
object SystemBarUtils {

    /**
     * 状态栏高度（px），取系统 dimen status_bar_height，取不到时为 0
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * 导航栏高度（px），取系统 dimen navigation_bar_height，取不到时为 0
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getNavigationBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * ActionBar 高度（px），取主题属性 actionBarSize，取不到时为 0
     */
    fun getActionBarHeight(context: Context): Int {
        val typedValue = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
        } else {
            0
        }
    }
}
