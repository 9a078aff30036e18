/*
 * Wraps the analytics SDK behind one object. initSdk builds an init info from the Host build flag
 * and the channel ID, marks the manager initialized and hands the SDK the application. A user ID
 * set before initSdk is kept in tmpUserId and replayed during init; afterwards setUserId goes
 * straight to the SDK. trackEvent reports named events with an optional JSON payload, which
 * ParamsBuilder assembles by chaining puts into one JSONObject. Every public entry point catches
 * exceptions and logs them instead of throwing.
 */
package com.ld.acc.core.analytics

import android.app.Application
import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.util.LogUtils
import com.ld.analytics.sdk.AnalyticsInitInfo
import com.ld.analytics.sdk.LdAnalyticsSdkMgr
import org.json.JSONArray
import org.json.JSONObject

/**
 * 数据分析管理器
 * 统一管理数据分析SDK的初始化和事件跟踪
 */
object AnalyticsManager {

    private const val TAG = "AnalyticsManager"

    // 初始化标记
    private var initialized = false
    // 初始化前设置的用户ID，初始化后再提交
    private var tmpUserId: String? = null
    /**
     * 初始化数据分析SDK
     * @param application Application实例
     */
    fun initSdk(application: Application) {
        try {
            // Debug builds report as test traffic through isTest.
            val isDebug = Host.isBuildDebug()

            // 初始化分析SDK
            val ldArcInitInfo = AnalyticsInitInfo().apply {
                gameId = "GAME_ID_PLACEHOLDER"
                // The same channel ID fills both channelId and sunChannelId.
                channelId = LDChannelReader.getChannelId()
                sunChannelId = LDChannelReader.getChannelId()
                isApp = true
                isTest = isDebug
            }
            // The flag is set before the replay so that setUserId forwards the buffered ID to the
            // SDK rather than storing it again.
            initialized = true
            tmpUserId?.let { setUserId(it) }
            LdAnalyticsSdkMgr.getInstance().initSdk(application, ldArcInitInfo)
            LdAnalyticsSdkMgr.getInstance().setShowLog(false)
        } catch (e: Exception) {
            // Any failure is only logged, and initialized may already be true at that point.
            LogUtils.e(TAG, "Failed to initialize Analytics SDK", e)
        }
    }



    /**
     * 创建参数构建器
     */
    fun paramsBuilder(): ParamsBuilder = ParamsBuilder()

    /**
     * 设置用户ID
     * @param userId 用户ID
     */
    fun setUserId(userId: String?) {
        try {
            LogUtils.d(TAG, "Setting user ID: $userId")
            // Before init only the most recent ID survives; passing null clears a pending one, so
            // nothing is replayed.
            if(initialized){
                LdAnalyticsSdkMgr.getInstance().setUserId(userId)
                tmpUserId = null
            }else{
                tmpUserId = userId
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "Failed to set user ID: $userId", e)
        }
    }

    /**
     * 跟踪事件
     * @param eventName 事件名称
     * @param params 事件参数
     */
    fun trackEvent(eventName: String, params: JSONObject? = null) {
        try {
            // Empty or whitespace-only names are dropped without reaching the SDK.
            if (eventName.isBlank()) {
                LogUtils.w(TAG, "Event name is blank, skipping track event")
                return
            }

            LogUtils.d(TAG, "Tracking event: $eventName with params: $params")
            LdAnalyticsSdkMgr.getInstance().onReportedData(eventName, params)
        } catch (e: Exception) {
            LogUtils.e(TAG, "Failed to track event: $eventName", e)
        }
    }

    /**
     * 参数构建器
     * 提供链式调用方式构建事件参数
     */
    class ParamsBuilder {
        /**
         * build returns this same instance, not a copy, so puts made after build still change the
         * returned object.
         */
        private val jsonObject = JSONObject()

        /**
         * 添加键值对
         */
        fun put(key: String, value: Any): ParamsBuilder {
            try {
                // Nested maps and lists are converted first; a value that JSONObject rejects, such
                // as Double.NaN, is logged and skipped while the chain goes on.
                jsonObject.put(key, toJsonValue(value))
            } catch (e: Exception) {
                LogUtils.e(TAG, "Failed to put parameter: $key = $value", e)
            }
            return this
        }

        /**
         * 添加字符串
         */
        fun putString(key: String, value: String): ParamsBuilder {
            try {
                jsonObject.put(key, value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Failed to put string parameter: $key = $value", e)
            }
            return this
        }

        /**
         * 添加数字
         */
        fun putNumber(key: String, value: Number): ParamsBuilder {
            try {
                jsonObject.put(key, value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Failed to put number parameter: $key = $value", e)
            }
            return this
        }

        /**
         * 添加布尔值
         */
        fun putBoolean(key: String, value: Boolean): ParamsBuilder {
            try {
                jsonObject.put(key, value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Failed to put boolean parameter: $key = $value", e)
            }
            return this
        }

        /**
         * 添加Map
         */
        fun putAll(params: Map<String, Any>): ParamsBuilder {
            try {
                // An exception stops the loop, so entries before the failing one stay in the
                // object and the rest are lost.
                for ((key, value) in params) {
                    jsonObject.put(key, toJsonValue(value))
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "Failed to put map parameters", e)
            }
            return this
        }

        /**
         * 构建JSONObject
         */
        fun build(): JSONObject = jsonObject

        /**
         * 将值转换为JSON可接受的格式
         */
        private fun toJsonValue(value: Any?): Any? {
            // Recurses so that nesting survives: mapOf("a" to listOf(1, mapOf("b" to 2))) becomes
            // a JSONObject holding a JSONArray of 1 and a JSONObject. Other values pass through
            // unchanged.
            return when (value) {
                is Map<*, *> -> {
                    val map = mutableMapOf<Any?, Any?>()
                    for ((k, v) in value) {
                        map[k] = toJsonValue(v)
                    }
                    JSONObject(map)
                }
                is List<*> -> {
                    val list = mutableListOf<Any?>()
                    for (item in value) {
                        list.add(toJsonValue(item))
                    }
                    JSONArray(list)
                }
                else -> value
            }
        }
    }
}
