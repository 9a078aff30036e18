package com.ld.ldownload.database

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @description Room database entity for storing download information.
 * This class represents a single download record in the database.
 * 用于存储下载信息的 Room 数据库实体。
 * 此类表示数据库中的单个下载记录。
 */
@Keep
@Entity(tableName = "download_model_table")
data class DownloadModel(
    @PrimaryKey val tag: String, //tag
    val fileName: String, //文件名称
    val filePath: String, //文件路径
    val url: String, //下载地址
    val downloadedBytes: Long, //已下载的字节数
    val totalBytes: Long, //总字节数
    val isChunked: Boolean, //服务器是否支持文件分块
    val status: Int, //下载状态
    val packageName: String? = null, //packageName
    val name: String? = null, //应用名称
    val avatar: String? = null, //图标
    val versionName: String? = null, //版本名
    val extra1: String? = null, //额外数据1
    val extra2: String? = null, //额外数据2
    val downloadId: String? = null, //下载ID
    val timestamp: Long = System.currentTimeMillis(), //创建时间戳
) {
    /**
     * 获取绝对路径：[filePath]/[fileName]
     */
    fun getAbsolutePath(): String {
        // Joins with a single '/' and no check, so a filePath ending in '/' gives a double slash,
        // e.g. "/data/apk/" and "a.apk" give "/data/apk//a.apk".
        return "${filePath}/${fileName}"
    }
}
