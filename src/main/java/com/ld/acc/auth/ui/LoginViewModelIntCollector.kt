/*
 * Maps each Preferences snapshot to one T by reading an Int entry, as the collector behind
 * LoginViewModelIntFlow.
 */
package com.ld.acc.auth.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 * 按键读取 Int 值，缺失时依次使用默认值和 0
 */
        internal class LoginViewModelIntCollector<T>(
            private val downstream: FlowCollector<T>,
            private val key: String,
            private val defaultValue: T
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Lookup order is stored value, then defaultValue, then 0; with the key absent and
                // defaultValue null, 0 is emitted.
                downstream.emit((value[intPreferencesKey(key)] ?: defaultValue ?: 0) as T)
            }
        }
