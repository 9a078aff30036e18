/*
 * Stores AppSettings as one JSON string under a single DataStore key and decodes it back on read.
 * Reads fall back to a default AppSettings when the stored string is blank or reading or decoding
 * throws. Save and reset return a Boolean instead of throwing.
 */
package com.ld.acc.core.data.storage

import android.content.Context
import com.ld.acc.core.data.module.AppSettings
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * 应用设置工具类，提供应用级别的配置管理
 */
@Singleton
class AppSettingsStorage @Inject constructor(
    @ApplicationContext private val context: Context,
    private val json: Json
 ) {
    companion object {
        private const val TAG = "AppSettingsStorage"
        /**
         * Every operation reads or writes only this key, so each save replaces the whole settings
         * object.
         */
        private const val KEY_APP_SETTINGS = "app_settings"
    }
    
    /**
     * 获取应用设置
     * @return 应用设置对象
     */
    suspend fun getSettings(): AppSettings {
        return try {
            val settingsJson = DataStoreUtils.get<String>(context, KEY_APP_SETTINGS)
            // A blank stored string counts as no saved settings and is not decoded.
            if (settingsJson.isBlank()) {
                AppSettings()
            } else {
                // The target type comes from the return type, and malformed JSON throws into the
                // catch below.
                json.decodeFromString(settingsJson)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取应用设置失败", e)
            AppSettings()
        }
    }
    
    /**
     * 保存应用设置
     * @param settings 应用设置对象
     * @return 是否保存成功
     */
    suspend fun saveSettings(settings: AppSettings): Boolean {
        return try {
            val settingsJson = json.encodeToString(settings)
            DataStoreUtils.put(context, KEY_APP_SETTINGS, settingsJson)
            // True means only that encoding and the put call returned without throwing.
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "保存应用设置失败", e)
            false
        }
    }
 
    /**
     * 重置应用设置为默认值
     * @return 是否重置成功
     */
    suspend fun resetSettings(): Boolean {
        return try {
            // Reset shares save's key and error handling, so a failed save shows up here as false.
            saveSettings(AppSettings())
        } catch (e: Exception) {
            LogUtils.e(TAG, "重置应用设置失败", e)
            false
        }
    }
}
