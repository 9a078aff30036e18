/*
 * Process-wide Context holder; it must be assigned before it is first read.
 */
package com.ld.ldownload.core

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
internal object ContextHolder {
    lateinit var context: Context
}
