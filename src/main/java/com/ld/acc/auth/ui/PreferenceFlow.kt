/*
 * Builds a cold Flow that, on each collect, reads the upstream preferences through
 * PreferenceFlowCollector and emits the value for one key.
 */
package com.ld.acc.auth.ui

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将偏好设置流转换为指定键的字符串值流
 */
fun PreferenceFlow(
    upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?
): Flow<Any> {
    return object : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            // Nothing is read until collect is called, and each collector starts its own upstream
            // collection.
            upstream.collect(PreferenceFlowCollector(collector, key, defaultValue))
        }
    }
}
