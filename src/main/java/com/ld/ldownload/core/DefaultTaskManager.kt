/*
 * Keeps a process-wide registry of download tasks keyed by each task's tag, stored in a TaskMap.
 * The add, get and prewarm paths each hold at most one task per tag: when a tag shows up with a
 * different URL, the old task's remove() is called and the old task is replaced or dropped.
 * Prewarming rebuilds tasks from persisted models that pass a status filter and registers them
 * through add.
 */
package com.ld.ldownload.core

import com.ld.ldownload.IBaseDownloadTask
import kotlinx.coroutines.CoroutineScope

internal object DefaultTaskManager : TaskManager {

    // 任务列表
    @PublishedApi
    internal val tasks = TaskMap()

    override fun add(task: BaseDownloadTask): IBaseDownloadTask {
        val taskTag = task.param.tag()
        val taskUrl = task.param.url
        val t = tasks[taskTag]
        // A stored task with the same URL is kept and the new one is discarded. For example, if
        // tag "a" holds url u1, adding "a" with u2 replaces it, but adding "a" with u1 again keeps
        // the original.
        if (t == null || t.param.url != taskUrl) {
            t?.let {
                if (it.param.url != taskUrl) {
                    it.remove()
                }
            }
            tasks.put(taskTag, task)
        }
        // Callers get the stored instance, which may not be the task passed in.
        return tasks[taskTag]!!
    }


    override fun contains(tag: String): Boolean = tasks.contains(tag)

    override fun get(tag: String, url: String?): IBaseDownloadTask? {
        val task = tasks[tag]
        // A null url skips the comparison, so whatever is stored under the tag is returned.
        return if (task != null && url != null && task.param.url != url) {
            // 通常tag是不会变了
            // url改变了，表示是新的下载了
            task.remove()
            tasks.removeTask(tag)
            return null
        } else {
            task
        }
    }

    override fun getAll(): List<IBaseDownloadTask> {
        return tasks.values.toList()
    }

    override fun isEmpty(): Boolean = tasks.isEmpty()

    override suspend fun prewarmTasks(scope: CoroutineScope, config: DownloadConfig, prewarmPredicate: (Int) -> Boolean) {
        val persistentManager = config.persistentManager
        val modelList = persistentManager.getAll()
            .filter {
                prewarmPredicate(it.status)
            }

        modelList.forEach { model ->
            if (tasks[model.tag] == null) {
                // The tag is taken from the model instead of being derived, so the rebuilt task
                // keys under its saved tag.
                val param = object : DownloadParam(model.url) {
                    override fun tag(): String = model.tag
                }
                param.init(model)
                val downloadTask = when {
                    model.packageName != null -> ApkDownloadTask(scope, param, config)
                    else -> NormalDownloadTask(scope, param, config)
                }
                // 根据数据库中的状态设置任务状态
                downloadTask.initStateFromModel(model)
                add(downloadTask)
            }
        }
    }

    /**
     * Only unregisters the tag; the task's own remove() is not called here.
     */
    override fun remove(task: BaseDownloadTask) {
        tasks.removeTask(task.param.tag())
    }

    override fun size(): Int = tasks.size

}
