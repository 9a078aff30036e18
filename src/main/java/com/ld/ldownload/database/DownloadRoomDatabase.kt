/*
 * Declares the Room database at schema version 3 over the download table, plus the migration that
 * upgrades version 2 by adding the downloadId column.
 */
package com.ld.ldownload.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * @description RoomDatabase实现,在此数据库中定义了 downloadModelDao,将 DownloadModelDao 返回给调用者
 * 数据库的迁移:
 *      增加 Migration<起始版本,结束版本> ,在迁移对象中处理数据库迁移(见[MIGRATION_2_3])
 */
@Database(entities = [DownloadModel::class], version = 3, exportSchema = false)
internal abstract class DownloadRoomDatabase : RoomDatabase(){
    /**
     * Room generates the implementation of this accessor.
     */
    abstract val downloadModelDao: DownloadModelDao

    companion object {
        internal const val DATABASE_NAME = "downloader_db"

        @Suppress("SpellCheckingInspection")
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable TEXT, so existing rows get NULL, which matches the
                // nullable default of DownloadModel.downloadId.
                database.execSQL(
                    "ALTER TABLE download_model_table ADD COLUMN downloadId TEXT"
                )
            }
        }
    }
}
