/*
 * Maps each Preferences snapshot to one T by reading a Double entry, as the collector behind
 * LoginViewModelDoubleFlow.
 */
package com.ld.acc.auth.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 * 按键读取 Double 值，缺失时依次使用默认值和 0.0
 */
        internal class LoginViewModelDoubleCollector<T>(
            private val downstream: FlowCollector<T>,
            private val key: String,
            private val defaultValue: T
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Lookup order is stored value, then defaultValue, then 0.0; with the key absent
                // and defaultValue null, 0.0 is emitted.
                downstream.emit((value[doublePreferencesKey(key)] ?: defaultValue ?: 0.0) as T)
            }
        }
