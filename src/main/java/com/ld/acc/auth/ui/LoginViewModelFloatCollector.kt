/*
 * Maps each Preferences snapshot to one T by reading a Float entry, as the collector behind
 * LoginViewModelFloatFlow.
 */
package com.ld.acc.auth.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 * 按键读取 Float 值，缺失时依次使用默认值和 0f
 */
        internal class LoginViewModelFloatCollector<T>(
            private val downstream: FlowCollector<T>,
            private val key: String,
            private val defaultValue: T
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Lookup order is stored value, then defaultValue, then 0.0f; with the key absent
                // and defaultValue null, 0.0f is emitted.
                downstream.emit((value[floatPreferencesKey(key)] ?: defaultValue ?: 0.0f) as T)
            }
        }
