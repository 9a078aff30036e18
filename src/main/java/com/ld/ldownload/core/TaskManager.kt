/*
 * Defines a registry of download tasks keyed by tag. It can add, look up, list, count and remove
 * tasks, and can prewarm tasks in a coroutine scope, filtered by a predicate on an Int.
 */
package com.ld.ldownload.core

import com.ld.ldownload.IBaseDownloadTask
import kotlinx.coroutines.CoroutineScope

interface TaskManager {
    fun add(task: BaseDownloadTask): IBaseDownloadTask

    fun contains(tag: String): Boolean

    fun get(tag: String, url: String? = null): IBaseDownloadTask?

    fun getAll(): List<IBaseDownloadTask>

    fun isEmpty(): Boolean

    suspend fun prewarmTasks(
        scope: CoroutineScope,
        config: DownloadConfig,
        prewarmPredicate: (Int) -> Boolean
    )

    fun remove(task: BaseDownloadTask)

    fun size(): Int
}
