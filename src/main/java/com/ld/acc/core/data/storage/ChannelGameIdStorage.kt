/*
 * Persists the set of already-displayed channel gameIds as one JSON string in DataStore. Reading
 * decodes that string, and adding reads the set, inserts the id, re-encodes it and writes it back.
 * Errors are logged and turned into an empty set or false rather than thrown.
 */
package com.ld.acc.core.data.storage

import android.content.Context
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 渠道 gameId 持久化存储
 * 使用 DataStore 存储已展示的渠道 gameId 列表
 */
@Singleton
class ChannelGameIdStorage @Inject constructor(
    @ApplicationContext private val context: Context,
    private val json: Json
) {
    companion object {
        private const val TAG = "ChannelGameIdStorage"
        /**
         * Both methods read and write the whole JSON-encoded set under this single key.
         */
        private const val KEY_DISPLAYED_CHANNEL_GAME_IDS = "displayed_channel_game_ids"
    }

    /**
     * 读取已展示的渠道 gameId 列表
     *
     * @return 渠道 gameId 集合
     */
    suspend fun getDisplayedGameIds(): Set<String> {
        return try {
            val jsonString = DataStoreUtils.get<String>(context, KEY_DISPLAYED_CHANNEL_GAME_IDS)
            // A blank stored value is treated as an empty set rather than passed to the decoder.
            if (jsonString.isBlank()) {
                emptySet()
            } else {
                json.decodeFromString<Set<String>>(jsonString)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取已展示的渠道 gameId 列表失败", e)
            emptySet()
        }
    }

    /**
     * 标记渠道 gameId 为已展示
     *
     * @param gameId 渠道 gameId
     * @return 是否标记成功
     */
    suspend fun addDisplayedGameId(gameId: String): Boolean {
        return try {
            // This builds on whatever the read returned, so if reading failed, the write below
            // stores a set containing only this id.
            val currentSet = getDisplayedGameIds().toMutableSet()
            // Adding an id that is already present leaves the set unchanged, but it is still
            // re-encoded and written.
            currentSet.add(gameId)
            val jsonString = json.encodeToString(currentSet)
            DataStoreUtils.put(context, KEY_DISPLAYED_CHANNEL_GAME_IDS, jsonString)
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "标记渠道 gameId 为已展示失败", e)
            false
        }
    }

}
