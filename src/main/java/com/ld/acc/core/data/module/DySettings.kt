/*
 * Serializable settings; customService is read from the qqGroup key, and both default empty.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DySettings(
    @SerialName("qqGroup")
    val customService: String = "",  //客服链接
    val qqGroupNumber: String = "",  //QQ群号
)
