/*
 * Keeps a recent-search list as one JSON string in a Preferences DataStore. Adding decodes the
 * stored list, drops any item with the same keyword, puts a new timestamped item first, trims the
 * list and writes it back inside one edit. Reading decodes the current snapshot, and clearing
 * removes the key. Failures are caught: writes return false and reads return an empty list.
 */
package com.ld.acc.core.data.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.ld.acc.core.util.DataStoreUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class SearchHistoryStorage @Inject constructor(@ApplicationContext private val context: Context) {
    private val dataStore: DataStore<Preferences> =
        DataStoreUtils.getPreferencesDataStore(context, "search_history")
    /**
     * ignoreUnknownKeys lets stored items that carry extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    // Moves the keyword to the front and keeps only the newest MAX_HISTORY_SIZE entries
    suspend fun addSearchHistory(keyword: String): Boolean { if (keyword.isBlank()) return false; return try { dataStore.edit { preferences -> val history: MutableList<SearchHistoryItem> = try { val stored = preferences[SEARCH_HISTORY_KEY] ?: "[]"; json.decodeFromString<List<SearchHistoryItem>>(stored).toMutableList() } catch (e: Exception) { mutableListOf() }; history.removeAll { it.keyword == keyword }; history.add(0, SearchHistoryItem(keyword, System.currentTimeMillis())); val newest = history.take(MAX_HISTORY_SIZE); preferences[SEARCH_HISTORY_KEY] = json.encodeToString(newest) }; true } catch (e: Exception) { false } }
    /**
     * With the key removed, getSearchHistory takes its null branch and returns an empty list.
     */
    suspend fun clearSearchHistory(): Boolean { return try { dataStore.edit { it.remove(SEARCH_HISTORY_KEY) }; true } catch (e: Exception) { false } }
    /**
     * first() takes only the current snapshot. A corrupt string throws in decode and is caught, so
     * it also yields an empty list.
     */
    suspend fun getSearchHistory(): List<SearchHistoryItem> { return try { dataStore.data.map { preferences -> val stored = preferences[SEARCH_HISTORY_KEY]; if (stored == null) emptyList() else json.decodeFromString<List<SearchHistoryItem>>(stored) }.first() } catch (e: Exception) { emptyList() } }

    companion object {
        /**
         * With ten entries stored, adding an eleventh distinct keyword drops the oldest one.
         */
        private const val MAX_HISTORY_SIZE = 10
        private val SEARCH_HISTORY_KEY = stringPreferencesKey("search_history_list")
    }
}
