/*
 * Keeps the chosen GameServer per game in a state flow keyed "<game id>_<class simple name>" and
 * saves the whole map as one JSON string in DataStore. Init starts an asynchronous load, while
 * selectService and clearGameServices update the map at once and save it on the IO scope.
 * hasLocalChanges makes those edits win over the load. normalizeKey folds variant keys of one game
 * and type into one form, which is used to find and drop conflicting entries.
 */
package com.ld.acc.core.domain.usecase

import android.content.Context
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.util.DataStoreUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class GameServiceSelectionUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * SupervisorJob keeps one failed load or save from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _selectedServices = MutableStateFlow<PersistentMap<String, GameServer>>(persistentMapOf())
    val selectedServices = _selectedServices.asStateFlow()

    // Set once the user selects or clears a service, so the initial load keeps those changes.
    @Volatile
    private var hasLocalChanges = false

    private companion object {
        const val SELECTED_SERVICES_KEY = "selected_game_services"
    }

    init {
        loadPersistedData()
    }

    /**
     * With gameType null, any key starting with "<gameId>_" matches; otherwise the normalized key
     * must equal "<gameId>_<gameType>", so "12_Foo_34" matches game "12", type "Foo".
     */
    private fun isKeyForGame(key: String, gameId: String, gameType: String?): Boolean {
        val prefix = "${gameId}_"
        return key.startsWith(prefix) && (gameType == null || normalizeKey(key) == "${gameId}_$gameType")
    }


    private fun loadPersistedData() {
        scope.launch {
            try {
                val persistedJson = DataStoreUtils.get<String>(context, SELECTED_SERVICES_KEY)
                if (persistedJson.isNotEmpty()) {
                    // Keys ending in "_" get "Game" appended, so "12_" becomes "12_Game"; if two
                    // stored keys normalize alike, mapKeys keeps the later one.
                    val decoded = Json.decodeFromString<Map<String, GameServer>>(persistedJson)
                    // 合并相同游戏的不同类型配置
                    val normalizedMap = decoded.mapKeys { (key, _) ->
                        if (key.endsWith("_")) "${key}Game" else normalizeKey(key)
                    }.toPersistentMap()
                    // Once a selection or clear has run, the loaded map is dropped so the newer
                    // choice stays.
                    _selectedServices.update { current -> if (hasLocalChanges) current else normalizedMap }
                    validateAndCleanData()
                }
            } catch (e: Exception) {
                // A read or decode failure leaves an empty map, again unless local edits happened.
                _selectedServices.update { current -> if (hasLocalChanges) current else persistentMapOf() }
            }
        }
    }

    /**
     * The type is the last part unless it is numeric, then the part before it: "12_Foo_34" gives
     * "12_Foo", and "12_12_34" and "12_34" give "12_Game".
     */
    private fun normalizeKey(key: String): String {
        val parts = key.split("_")
        // A key without "_", such as "12", becomes "12_Game".
        if (parts.size < 2) return "${key}_Game"

        val gameId = parts.first()
        val typeParts = parts.drop(1)

        // 处理类型部分包含数字id的情况
        val type = when {
            typeParts.last().toIntOrNull() != null -> {
                if (typeParts.size >= 2 && typeParts[typeParts.size - 2] == gameId) {
                    "Game"  // 如果倒数第二个是游戏ID，则标准化为Game
                } else {
                    typeParts.getOrNull(typeParts.size - 2) ?: "Game"
                }
            }
            else -> typeParts.last()
        }

        return "${gameId}_$type"
    }


    /**
     * Each save overwrites the single stored value with the full map.
     */
    private suspend fun saveSelectedServices(services: Map<String, GameServer>) {
        try {
            val json = Json.encodeToString(services)
            DataStoreUtils.put(context, SELECTED_SERVICES_KEY, json)
        } catch (e: Exception) {
            // Persisting is best-effort; the in-memory state stays as it is
        }
    }


    /**
     * Removes every key with prefix "<gameId>_", whatever its type, then saves asynchronously.
     */
    fun clearGameServices(gameId: String) {
        val updatedMap = _selectedServices.value.keys
            .filter { it.startsWith("${gameId}_") }
            .fold(_selectedServices.value) { acc, key -> acc.remove(key) }

        hasLocalChanges = true
        _selectedServices.value = updatedMap
        scope.launch {
            saveSelectedServices(updatedMap)
        }
    }


    fun createKey(gameInfo: IGameInfo): String {
        return "${gameInfo.id}_${gameInfo.javaClass.simpleName}"
    }

    /**
     * Returns the first match in map order; without gameType this can be any type stored for that
     * id.
     */
    fun getSelectedServiceForGame(gameId: String, gameType: String? = null): GameServer? {
        return _selectedServices.value.entries.firstOrNull { (key, _) ->
            isKeyForGame(key, gameId, gameType)
        }?.value
    }

    fun selectService(gameInfo: IGameInfo, service: GameServer) {
        val key = createKey(gameInfo)
        // Reselecting the same service changes nothing and triggers no save.
        if (_selectedServices.value[key] == service) return

        // Drops older keys of the same game and type that differ only in form, e.g. "12_Foo_34"
        // when the new key is "12_Foo".
        val keysToRemove = _selectedServices.value.keys
            .filter { existingKey ->
                isKeyForGame(existingKey, gameInfo.id.toString(), gameInfo.javaClass.simpleName) && existingKey != key
            }

        val updatedMap = keysToRemove.fold(_selectedServices.value) { acc, keyToRemove ->
            acc.remove(keyToRemove)
        }.put(key, service)

        hasLocalChanges = true
        _selectedServices.value = updatedMap
        scope.launch {
            saveSelectedServices(updatedMap)
        }
    }


    /**
     * Where several keys share a normalized form, all of them are removed; the map is saved only
     * if something changed.
     */
    fun validateAndCleanData() {
        val normalizedMap = _selectedServices.value.keys.groupBy { normalizeKey(it) }
        var cleanedMap = _selectedServices.value
        var hasChanges = false

        // 如果同一游戏有多种类型的选择，清除所有配置而不是只保留最后一个
        normalizedMap.forEach { (_, keys) ->
            if (keys.size > 1) {
                // E.g. "12_Foo" and "12_Foo_34" both normalize to "12_Foo", so both go.
                keys.forEach { key ->
                    cleanedMap = cleanedMap.remove(key)
                    hasChanges = true
                }
            }
        }

        if (hasChanges) {
            _selectedServices.value = cleanedMap
            scope.launch {
                saveSelectedServices(cleanedMap)
            }
        }
    }
}
