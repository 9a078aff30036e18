/*
 * Serializable holder for a uid that is null when missing.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
class QukebaUidInfo(val uid: String? = null)
