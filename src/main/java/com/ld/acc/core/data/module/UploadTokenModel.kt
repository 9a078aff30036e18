/*
 * Groups six string values, including an expiration kept as unparsed text, into one serializable
 * record.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any of the six is missing.
 */
@Serializable
data class UploadTokenModel(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiration: String,
    val cdnHost: String,
    val objectNamePrefix: String
)
