/*
 * Stores a list of GameWrapper as one JSON string in DataStoreUtils under a fixed key, and stores
 * the write time in milliseconds under a second key. Reads decode that string back, and a blank
 * string counts as no cache. Every method catches exceptions, logs them and returns false or an
 * empty list instead of throwing.
 */
package com.ld.acc.core.data.storage

import android.content.Context
import com.ld.acc.core.data.module.GameWrapper
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Singleton
class LocalGamesCacheStorage @Inject constructor(
    @ApplicationContext private val context: Context,
    private val json: Json
) {
    companion object {
        private const val TAG = "LocalGamesCacheStorage"
        private const val KEY_LOCAL_GAMES_CACHE = "local_games_cache"
        private const val KEY_CACHE_TIMESTAMP = "local_games_cache_timestamp"
    }

    /**
     * 缓存游戏数据
     */
    suspend fun cacheGames(gameWrappers: List<GameWrapper>): Boolean {
        return try {
            val jsonString = json.encodeToString(
                ListSerializer(GameWrapper.serializer()), 
                gameWrappers
            )
            
            // The two writes are separate, so if the timestamp write throws, the new JSON stays
            // stored while the method still returns false.
            DataStoreUtils.put(context, KEY_LOCAL_GAMES_CACHE, jsonString)
            DataStoreUtils.put(context, KEY_CACHE_TIMESTAMP, System.currentTimeMillis())
            
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "缓存游戏数据失败", e)
            false
        }
    }

    /**
     * 清除缓存
     */
    suspend fun clearCache(): Boolean {
        return try {
            // Clearing writes an empty string rather than removing the key, and the isBlank checks
            // in the read methods treat that as empty.
            DataStoreUtils.put(context, KEY_LOCAL_GAMES_CACHE, "")
            DataStoreUtils.put(context, KEY_CACHE_TIMESTAMP, 0L)
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "清除缓存游戏数据失败", e)
            false
        }
    }

    /**
     * 读取缓存的游戏数据
     */
    suspend fun getCachedGames(): List<GameWrapper> {
        return try {
            val jsonString = DataStoreUtils.get<String>(context, KEY_LOCAL_GAMES_CACHE)
            // A blank value returns before decoding, so a cleared cache gives an empty list
            // without logging an error.
            if (jsonString.isBlank()) {
                emptyList()
            } else {
                json.decodeFromString(
                    ListSerializer(GameWrapper.serializer()), 
                    jsonString
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取缓存游戏数据失败", e)
            emptyList()
        }
    }

    /**
     * 检查是否有缓存数据
     */
    suspend fun hasCachedData(): Boolean {
        return try {
            val jsonString = DataStoreUtils.get<String>(context, KEY_LOCAL_GAMES_CACHE)
            // Only blankness is checked, so a stored string that fails to decode still reports
            // true here while getCachedGames returns empty.
            jsonString.isNotBlank()
        } catch (e: Exception) {
            LogUtils.e(TAG, "检查缓存数据存在性失败", e)
            false
        }
    }
}
