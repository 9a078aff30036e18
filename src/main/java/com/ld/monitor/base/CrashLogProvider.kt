package com.ld.monitor.base

import android.content.Context
import java.io.File

/**
 * Interface for providing crash logs and context information to the monitoring SDK.
 *
 * This interface allows the host application to inject log collection logic.
 */
interface CrashLogProvider {
    /**
     * Collects logs from the application's log system.
     *
     * @param context The Android context for accessing file system
     * @return ByteArray containing the log data, or null if logs cannot be collected
     */
    fun collectLogs(context: Context): ByteArray?

    /**
     * Collects files associated with the crash.
     *
     * @param context The Android context
     * @return Map of filename to File object, or null
     */
    fun collectLogFiles(context: Context): Map<String, File>? = null

    /**
     * Provides dynamic context key-value pairs at the moment of crash.
     *
     * @return Map of context keys, e.g., "last_action" -> "user_clicked_button"
     */
    fun collectCrashContext(): Map<String, String>?
}
