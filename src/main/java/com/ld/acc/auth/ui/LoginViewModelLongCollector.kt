/*
 * Maps each Preferences snapshot to one T by reading a Long entry, as the collector behind
 * LoginViewModelLongFlow.
 */
package com.ld.acc.auth.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 * 按键读取 Long 值，缺失时依次使用默认值和 0L
 */
        internal class LoginViewModelLongCollector<T>(
            private val downstream: FlowCollector<T>,
            private val key: String,
            private val defaultValue: T
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Lookup order is stored value, then defaultValue, then 0L; with the key absent
                // and defaultValue null, 0L is emitted.
                downstream.emit((value[longPreferencesKey(key)] ?: defaultValue ?: 0L) as T)
            }
        }
