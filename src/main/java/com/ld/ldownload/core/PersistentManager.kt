package com.ld.ldownload.core

import com.ld.ldownload.database.DownloadModel

/**
 * Storage for download records. Every call suspends, so it must be called from a coroutine.
 */
interface PersistentManager {
    suspend fun getAll(): MutableList<DownloadModel>?

    suspend fun getByID(id: String): DownloadModel?

    suspend fun getUnfinished(): MutableList<DownloadModel>?

    suspend fun getFinished(): MutableList<DownloadModel>?

    suspend fun deleteByID(id: String): Int?

    suspend fun delete(downloadModel: DownloadModel): Int?

    suspend fun deleteArray(downloadModelArray: Array<DownloadModel>): Int?

    suspend fun getInstalledRecords(): MutableList<DownloadModel>?

    suspend fun deleteAllInstalledRecords(): Int?

    suspend fun deleteAllUnfinished(): Int?

    suspend fun update(downloadModel: DownloadModel)

    suspend fun insertIfNotExists(downloadModel: DownloadModel)

    suspend fun insertIfNotExistsAndReturn(downloadModel: DownloadModel): DownloadModel?
}
