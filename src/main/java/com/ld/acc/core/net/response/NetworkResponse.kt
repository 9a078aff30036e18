/*
 * Kotlinx-serializable envelope pairing a generic payload with code, message and time.
 */
package com.ld.acc.core.net.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing code, "msg" or time fall back to -1, "" and 0.
 */
@Serializable
public data class NetworkResponse<out T>(val data: T?, val code: Int = -1, @SerialName("msg") val message: String = "", val time: Long = 0)
