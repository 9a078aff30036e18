/*
 * Concurrent map from string keys to download tasks; removeTask drops the removed value.
 */
package com.ld.ldownload.core

import java.util.concurrent.ConcurrentHashMap

internal class TaskMap : ConcurrentHashMap<String, BaseDownloadTask>() {

    fun removeTask(key: String) {
        super.remove(key)
    }
}
