/*
 * Pairs a log source with its file and whether it existed.
 */
package com.quavivia.base

import java.io.File

data class LogFileInfo(
    val source: LogSource,
    val file: File,
    val exists: Boolean,
)
