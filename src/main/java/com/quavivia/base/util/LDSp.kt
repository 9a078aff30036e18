package com.quavivia.base.util

import android.content.Context
import android.content.SharedPreferences

/**
 * SDK 自己的 SharedPreferences
 */
class LDSp private constructor(private val sp: SharedPreferences) {

    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    companion object {
        @Volatile
        private var instance: LDSp? = null

        @JvmStatic
        fun getInstance(context: Context): LDSp = instance ?: synchronized(this) {
            instance ?: LDSp(context.applicationContext.getSharedPreferences("ld_sdk_sp", Context.MODE_PRIVATE)).also { instance = it }
        }
    }
}
