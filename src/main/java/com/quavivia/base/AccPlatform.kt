package com.quavivia.base

/**
 * Pairs a tag with its AccParam and a boolean status flag.
 */
data class AccPlatform(
    val tag: String,
    val accParam: AccParam,
    val status: Boolean,
)
