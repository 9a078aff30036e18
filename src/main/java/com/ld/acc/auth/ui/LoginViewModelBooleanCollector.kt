/*
 * Maps each Preferences snapshot to one T by reading a Boolean entry, as the collector behind
 * LoginViewModelBooleanFlow.
 */
package com.ld.acc.auth.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 * 按键读取 Boolean 值，缺失时依次使用默认值和 false
 */
        internal class LoginViewModelBooleanCollector<T>(
            private val downstream: FlowCollector<T>,
            private val key: String,
            private val defaultValue: T
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Lookup order is stored value, then defaultValue, then false; with the key absent
                // and defaultValue null, false is emitted.
                downstream.emit((value[booleanPreferencesKey(key)] ?: defaultValue ?: false) as T)
            }
        }
