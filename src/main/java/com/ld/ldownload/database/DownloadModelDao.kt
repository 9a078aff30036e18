package com.ld.ldownload.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * @description Data access object for [DownloadModel].
 * 对 [DownloadModel] 的数据访问对象。
 */
@Dao
internal interface DownloadModelDao {
    //新增
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIfNotExists(vararg downloadModel: DownloadModel)

    //删除
    @Delete
    suspend fun delete(vararg downloadModel: DownloadModel): Int

    //删除多个
    @Delete
    suspend fun deleteArray(downloadModels: Array<DownloadModel>): Int

    //删除
    @Query("delete from download_model_table where tag=:downloadModelID")
    suspend fun deleteByID(downloadModelID: String): Int //此id即 [DownloadModel.tag]

    //删除未完成的任务: 1等待中、2下载中、3已暂停、4失败
    @Query("delete from download_model_table where status between 1 and 4")
    suspend fun deleteAllUnfinishedDownloadModel(): Int

    //删除所有已经安装的记录：6已打开、7待更新
    @Query("delete from download_model_table where status = 6 or status = 7")
    suspend fun deleteAllInstalledRecords(): Int

    //修改
    @Update
    suspend fun update(vararg downloadModel: DownloadModel)

    //查询未完成的任务: 0未知状态、1等待中、2下载中、3已暂停、4失败
    @Query("select * from download_model_table where status < 5")
    suspend fun queryUnfinished(): List<DownloadModel>

    //查询已完成的任务: 5下载成功
    @Query("select * from download_model_table where status = 5")
    suspend fun queryFinished(): List<DownloadModel>

    //查询所有任务
    @Query("select * from download_model_table")
    suspend fun queryAll(): List<DownloadModel>

    //查询指定id的任务：此id即 [DownloadModel.tag]
    @Query("select * from download_model_table where tag=:downloadModelID")
    suspend fun queryByID(downloadModelID: String): DownloadModel?

    //查询已安装记录：6已打开、7待更新，按时间戳降序排列
    @Query("select * from download_model_table where status = 6 or status = 7 order by timestamp desc")
    suspend fun queryInstalledRecords(): List<DownloadModel>
}
