package com.quavivia.base

import java.util.TreeMap
import kotlin.jvm.JvmStatic

/**
 * List of supported accelerator platforms.
 *
 * @type The type identifier for the accelerator platform
 * @adapterClassName The adapter class's full name that bridges to the network's SDK
 */
enum class QuaviViaNetwork (val type: String, val adapterClassName: String) {

    /**
     * Types and adapter class names must each stay unique, because the maps below key on them and
     * a later duplicate overwrites an earlier one.
     */
    LD("LD","com.quavivia.sdk.adapters.TorlaBexAccAdapter");

    companion object {
        /**
         * values() copies the array on every call, so it is cached once here.
         */
        private val allValues: Array<QuaviViaNetwork> = values()

        /**
         * Get the QuaviViaNetwork corresponding to the given type.
         *
         * @param type Accelerator platform identifier
         * @return QuaviViaNetwork if the given type name matches a network type identifier, NULL otherwise
         */
        @JvmStatic
        fun fromType(type: String?): QuaviViaNetwork? {
            // Returns the first entry whose type matches, ignoring case, or null.
            return allValues.find { it.type.equals(type, ignoreCase = true) }
        }

        @JvmStatic
        fun getNetworkClassNameMap(): TreeMap<String, String> {
            val map =  TreeMap<String, String>()
            allValues.forEach {
                map[it.type] = it.adapterClassName
            }
            return map
        }

        /**
         * 获取支持的网络类型信息
         */
        @JvmStatic
        fun getNetworkInfoMap(): TreeMap<String, String> {
            val map =  TreeMap<String, String>()
            allValues.forEach {
                map[it.adapterClassName] = it.type
            }
            return map
        }
    }
}
