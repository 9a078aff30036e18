/*
 * Declares suspending storage operations for DownloadModel records: lookup by ID, all, finished,
 * unfinished and installed queries, deletions that return an Int, update, and inserts that skip
 * existing records, with one variant returning a model.
 */
package com.ld.ldownload.core

import com.ld.ldownload.database.DownloadModel

interface PersistentManager {
    suspend fun getAll(): List<DownloadModel>

    suspend fun getByID(id: String): DownloadModel?

    suspend fun getUnfinished(): List<DownloadModel>

    suspend fun getFinished(): List<DownloadModel>

    suspend fun deleteByID(id: String): Int

    suspend fun delete(downloadModel: DownloadModel): Int

    suspend fun deleteArray(downloadModelArray: Array<out DownloadModel>): Int

    suspend fun getInstalledRecords(): List<DownloadModel>

    suspend fun deleteAllInstalledRecords(): Int

    suspend fun deleteAllUnfinished(): Int

    suspend fun update(downloadModel: DownloadModel)

    suspend fun insertIfNotExists(downloadModel: DownloadModel)

    suspend fun insertIfNotExistsAndReturn(downloadModel: DownloadModel): DownloadModel?
}
