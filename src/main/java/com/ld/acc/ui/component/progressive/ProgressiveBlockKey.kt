package com.ld.acc.ui.component.progressive

import androidx.compose.runtime.Immutable

/** 渐进块类型安全标识。 */
@JvmInline
@Immutable
value class ProgressiveBlockKey(val value: String)
