package com.ld.ldownload.database

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [DownloadModelDao] 的实现（Room 处理器生成的那一份不在仓库里），由 DownloadRoomDatabase_Impl 创建。
 * 语句与 [DownloadModelDao] 上的注解一致。
 */
internal class DownloadModelDao_Impl(private val db: RoomDatabase) : DownloadModelDao {

    private val insertIgnore = object : EntityInsertionAdapter<DownloadModel>(db) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `download_model_table` (`tag`,`fileName`,`filePath`,`url`,`downloadedBytes`,`totalBytes`,`isChunked`,`status`,`packageName`,`name`,`avatar`,`versionName`,`extra1`,`extra2`,`downloadId`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadModel) = bindAll(statement, entity)
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<DownloadModel>(db) {
        override fun createQuery(): String = "DELETE FROM `download_model_table` WHERE `tag` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadModel) {
            statement.bindString(1, entity.tag)
        }
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<DownloadModel>(db) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `download_model_table` SET `tag` = ?,`fileName` = ?,`filePath` = ?,`url` = ?,`downloadedBytes` = ?,`totalBytes` = ?,`isChunked` = ?,`status` = ?,`packageName` = ?,`name` = ?,`avatar` = ?,`versionName` = ?,`extra1` = ?,`extra2` = ?,`downloadId` = ?,`timestamp` = ? WHERE `tag` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadModel) {
            bindAll(statement, entity)
            statement.bindString(17, entity.tag)
        }
    }

    private val deleteByIdStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "delete from download_model_table where tag=?"
    }

    private val deleteUnfinishedStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "delete from download_model_table where status between 1 and 4"
    }

    private val deleteInstalledStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "delete from download_model_table where status = 6 or status = 7"
    }

    private fun bindAll(statement: SupportSQLiteStatement, entity: DownloadModel) {
        statement.bindString(1, entity.tag)
        statement.bindString(2, entity.fileName)
        statement.bindString(3, entity.filePath)
        statement.bindString(4, entity.url)
        statement.bindLong(5, entity.downloadedBytes)
        statement.bindLong(6, entity.totalBytes)
        statement.bindLong(7, if (entity.isChunked) 1L else 0L)
        statement.bindLong(8, entity.status.toLong())
        bindNullable(statement, 9, entity.packageName)
        bindNullable(statement, 10, entity.name)
        bindNullable(statement, 11, entity.avatar)
        bindNullable(statement, 12, entity.versionName)
        bindNullable(statement, 13, entity.extra1)
        bindNullable(statement, 14, entity.extra2)
        bindNullable(statement, 15, entity.downloadId)
        statement.bindLong(16, entity.timestamp)
    }

    private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    private suspend fun <T> inTransaction(block: () -> T): T = withContext(Dispatchers.IO) {
        db.beginTransaction()
        try {
            block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    private suspend fun runStatement(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit = {}): Int =
        inTransaction {
            val stmt = statement.acquire()
            try {
                bind(stmt)
                stmt.executeUpdateDelete()
            } finally {
                statement.release(stmt)
            }
        }

    override suspend fun insertIfNotExists(vararg downloadModel: DownloadModel) {
        inTransaction { insertIgnore.insert(downloadModel) }
    }

    override suspend fun delete(vararg downloadModel: DownloadModel): Int =
        inTransaction { deleteAdapter.handleMultiple(downloadModel) }

    override suspend fun deleteArray(downloadModels: Array<DownloadModel>): Int =
        inTransaction { deleteAdapter.handleMultiple(downloadModels) }

    override suspend fun deleteByID(downloadModelID: String): Int =
        runStatement(deleteByIdStatement) { it.bindString(1, downloadModelID) }

    override suspend fun deleteAllUnfinishedDownloadModel(): Int = runStatement(deleteUnfinishedStatement)

    override suspend fun deleteAllInstalledRecords(): Int = runStatement(deleteInstalledStatement)

    override suspend fun update(vararg downloadModel: DownloadModel) {
        inTransaction { updateAdapter.handleMultiple(downloadModel) }
    }

    override suspend fun queryUnfinished(): List<DownloadModel> =
        query(RoomSQLiteQuery.acquire("select * from download_model_table where status < 5", 0))

    override suspend fun queryFinished(): List<DownloadModel> =
        query(RoomSQLiteQuery.acquire("select * from download_model_table where status = 5", 0))

    override suspend fun queryAll(): List<DownloadModel> =
        query(RoomSQLiteQuery.acquire("select * from download_model_table", 0))

    override suspend fun queryByID(downloadModelID: String): DownloadModel? {
        val statement = RoomSQLiteQuery.acquire("select * from download_model_table where tag=?", 1)
        statement.bindString(1, downloadModelID)
        return query(statement).firstOrNull()
    }

    override suspend fun queryInstalledRecords(): List<DownloadModel> =
        query(RoomSQLiteQuery.acquire("select * from download_model_table where status = 6 or status = 7 order by timestamp desc", 0))

    private suspend fun query(statement: RoomSQLiteQuery): List<DownloadModel> = withContext(Dispatchers.IO) {
        val cursor = query(db, statement, false, null)
        try {
            val result = ArrayList<DownloadModel>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(read(cursor))
            }
            result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    private fun read(cursor: Cursor): DownloadModel {
        fun index(name: String) = getColumnIndexOrThrow(cursor, name)
        fun string(name: String): String? = index(name).let { if (cursor.isNull(it)) null else cursor.getString(it) }
        return DownloadModel(
            tag = cursor.getString(index("tag")),
            fileName = cursor.getString(index("fileName")),
            filePath = cursor.getString(index("filePath")),
            url = cursor.getString(index("url")),
            downloadedBytes = cursor.getLong(index("downloadedBytes")),
            totalBytes = cursor.getLong(index("totalBytes")),
            isChunked = cursor.getInt(index("isChunked")) != 0,
            status = cursor.getInt(index("status")),
            packageName = string("packageName"),
            name = string("name"),
            avatar = string("avatar"),
            versionName = string("versionName"),
            extra1 = string("extra1"),
            extra2 = string("extra2"),
            downloadId = string("downloadId"),
            timestamp = cursor.getLong(index("timestamp")),
        )
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
