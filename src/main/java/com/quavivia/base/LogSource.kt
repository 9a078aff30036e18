/*
 * Lists the three log sources a LogFileInfo can refer to.
 */
package com.quavivia.base

enum class LogSource {
    ACC_SDK,
    NATIVE_LOG,
    NATIVE_STDERR,
}
