/*
 * Adapts a Flow of Preferences into a Flow of T carrying one Float entry. Nothing is read until
 * collect runs, and each collect subscribes upstream once through a new
 * LoginViewModelFloatCollector.
 */
package com.ld.acc.auth.ui

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 包装 Preferences 的 Flow，按键读取 Float 值
 */
        internal class LoginViewModelFloatFlow<T>(
            val upstream: Flow<Preferences>,
            private val key: String,
            private val defaultValue: T
        ) : Flow<T> {
            @InternalCoroutinesApi
            override suspend fun collect(collector: FlowCollector<T>) {
                // Suspends as long as upstream emits; every snapshot yields one value downstream,
                // even when the entry is unchanged.
                upstream.collect(
                    LoginViewModelFloatCollector(
                        collector,
                        key,
                        defaultValue
                    )
                )
            }
        }
