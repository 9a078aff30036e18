/*
 * Stores download records in a Room database named downloader_db. The database is built on the
 * first DAO access using ContextHolder.context, so that context must be set beforehand. Every
 * method forwards to the DAO. The migrations carry the schema from version 1 through 2 to 3.
 */
package com.ld.ldownload.core

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ld.ldownload.database.DownloadModel
import com.ld.ldownload.database.DownloadRoomDatabase

object DefaultPersistentManager : PersistentManager {
    /**
     * Adds two nullable text columns to download_model_table; rows that already exist get NULL in
     * both.
     */
    private val migration1To2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE download_model_table ADD COLUMN extra1 TEXT DEFAULT NULL")
            db.execSQL("ALTER TABLE download_model_table ADD COLUMN extra2 TEXT DEFAULT NULL")
        }
    }

    private val database by lazy {
        Room.databaseBuilder(
            ContextHolder.context,
            DownloadRoomDatabase::class.java, "downloader_db"
        )
            .addMigrations(migration1To2, DownloadRoomDatabase.MIGRATION_2_3)
            .build()
    }
    /**
     * Holding the DAO lazily defers opening the database until the first query.
     */
    private val daoLazy = lazy { database.downloadModelDao }
    override suspend fun getByID(id: String): DownloadModel? = daoLazy.value.queryByID(id)
    override suspend fun getUnfinished(): List<DownloadModel> = daoLazy.value.queryUnfinished()
    override suspend fun getFinished(): List<DownloadModel> = daoLazy.value.queryFinished()
    override suspend fun getAll(): List<DownloadModel> = daoLazy.value.queryAll()
    override suspend fun getInstalledRecords(): List<DownloadModel> = daoLazy.value.queryInstalledRecords()
    override suspend fun insertIfNotExists(model: DownloadModel) {
        daoLazy.value.insertIfNotExists(model)
    }
    /**
     * Re-reads the row by model.tag, so the result is what the database holds, not just the
     * argument. The !! throws if no row has that tag.
     */
    override suspend fun insertIfNotExistsAndReturn(model: DownloadModel): DownloadModel {
        daoLazy.value.insertIfNotExists(model)
        return daoLazy.value.queryByID(model.tag)!!
    }
    override suspend fun deleteByID(id: String): Int = daoLazy.value.deleteByID(id)
    override suspend fun delete(model: DownloadModel): Int = daoLazy.value.delete(model)
    /**
     * The spread copies the elements into a new Array<DownloadModel> to match the DAO parameter
     * type.
     */
    override suspend fun deleteArray(modelArray: Array<out DownloadModel>): Int = daoLazy.value.deleteArray(arrayOf(*modelArray))
    override suspend fun deleteAllUnfinished(): Int = daoLazy.value.deleteAllUnfinishedDownloadModel()
    override suspend fun deleteAllInstalledRecords(): Int = daoLazy.value.deleteAllInstalledRecords()
    override suspend fun update(model: DownloadModel) {
        daoLazy.value.update(model)
    }
}
