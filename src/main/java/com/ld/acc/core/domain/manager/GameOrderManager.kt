/*
 * Keeps two recency-ordered lists of game wrappers in memory, a regular list and a virtual list,
 * and exposes each as a read-only state flow. initialize loads both lists from the config
 * repository once. Every later change copies the current flow value into a mutable list, edits it,
 * usually re-sorts it with sortedByAccelerateTime, then publishes the result and in most cases
 * writes it back to the repository cache. The methods match games in different ways: moves and
 * rescans use id plus game name, info updates and removal use id only, and flag clearing uses
 * package id. Every suspend method of the class catches exceptions and logs them instead of
 * throwing.
 */
package com.ld.acc.core.domain.manager

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameWrapper
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.util.LogUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 游戏排序管理器
 * 负责：
 * 1. 游戏顺序的维护和更新
 * 2. 游戏列表缓存的读写
 * 3. 游戏顺序的实时更新
 */
@Singleton
class GameOrderManager @Inject constructor(
    private val configRepository: ConfigRepository
) {
    companion object {
        private const val TAG = "GameOrderManager"
    }

    // 内存中维护的有序游戏列表
    private val _gameWrappers = MutableStateFlow<List<GameWrapper>>(emptyList())
    // 普通游戏列表
    val sortedGamesFlow: StateFlow<List<GameWrapper>> = _gameWrappers.asStateFlow()

    // 内存中维护的虚拟游戏列表
    private val _virtualGameWrappers = MutableStateFlow<List<GameWrapper>>(emptyList())
    // 虚拟游戏列表
    val virtualSortedGamesFlow: StateFlow<List<GameWrapper>> = _virtualGameWrappers.asStateFlow()

    // 是否已初始化
    private var isInitialized = false

    /**
     * 初始化游戏列表
     * 从本地配置中加载游戏列表
     */
    suspend fun initialize() {
        // Once both lists have loaded, later calls do nothing. A failed load leaves the flag
        // false, so the next call tries again.
        if (isInitialized) return

        try {
            // 初始化本地游戏列表
            val cachedGames = configRepository.getCachedLocalGames()
            // The cached list is re-sorted on load, so the order in which the repository stored it
            // does not matter.
            _gameWrappers.value = cachedGames.sortedByAccelerateTime()

            // 初始化虚拟游戏列表
            val cachedVirtualGames = configRepository.getCachedVirtualGames()
            _virtualGameWrappers.value = cachedVirtualGames.sortedByAccelerateTime()

            // The flag is set only after both cache reads and both sorts have succeeded.
            isInitialized = true
        } catch (e: Exception) {
            LogUtils.e(TAG, "初始化游戏数据失败", e)
            // Only the regular list is reset here; the initialized flag stays false.
            _gameWrappers.value = emptyList()
        }
    }

    /**
     * 移动游戏到列表顶部
     */
    suspend fun moveGameToTop(gameInfo: IGameInfo) {
        try {
            val currentList = _gameWrappers.value.toMutableList()
            // Both id and name must match, so a game whose name differs from the stored wrapper is
            // not found and its time is not touched.
            val index = currentList.indexOfFirst {
                it.game.id == gameInfo.id && it.game.gameName == gameInfo.gameName
            }

            // Whether or not the game is found here, the call below still runs against the virtual
            // list, so a game that is only in the virtual list still moves to its top.
            if (index != -1) {
                // 更新最后加速时间
                val updatedWrapper = currentList[index].copy(
                    lastAccelerateTime = System.currentTimeMillis()
                )
                // The current time is always nonzero, so the sort below puts this entry ahead of
                // every entry with time 0. For example, times [500, 0, 900] become [now, 900, 500]
                // when the middle entry is updated.
                currentList[index] = updatedWrapper

                // 重新排序
                val sortedList = currentList.sortedByAccelerateTime()
                // The sorted list is published before it is cached, so collectors see the new
                // order even if the cache write throws.
                _gameWrappers.value = sortedList

                // 保存到缓存
                configRepository.cacheLocalGames(sortedList)
            }
            // 同时将虚拟列表中的该游戏置顶
            moveVirtualGameToTop(gameInfo)
        } catch (e: Exception) {
            LogUtils.e(TAG, "移动游戏到顶部失败", e)
        }
    }

    /**
     * This does the same id-plus-name lookup, timestamp update, re-sort and cache write as
     * moveGameToTop, but only on the virtual list. If there is no match, nothing is published or
     * written.
     */
    suspend fun moveVirtualGameToTop(gameInfo: IGameInfo) {
        try {
            val currentVirtualList = _virtualGameWrappers.value.toMutableList()
            // Despite its name, this index is only used to replace the entry in place; nothing is
            // removed.
            val removedIndex = currentVirtualList.indexOfFirst {
                it.game.id == gameInfo.id && it.game.gameName == gameInfo.gameName
            }
            //将虚拟列表中的数据数据时间更新
            if (removedIndex != -1) {
                val updatedWrapper = currentVirtualList[removedIndex].copy(
                    lastAccelerateTime = System.currentTimeMillis()
                )
                currentVirtualList[removedIndex] = updatedWrapper
                val sortedVirtualList = currentVirtualList.sortedByAccelerateTime()
                _virtualGameWrappers.value = sortedVirtualList
                // 保存到缓存
                configRepository.cacheVirtualGames(sortedVirtualList)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "移动虚拟游戏到顶部失败", e)
        }
    }

    /**
     * 移除虚拟游戏
     * 
     * @param gameId 要移除的游戏ID
     */
    suspend fun removeVirtualGame(gameId: Long) {
        try {
            // 从虚拟游戏列表中移除
            val currentVirtualList = _virtualGameWrappers.value.toMutableList()
            // The match is by id only, and removeIf drops every wrapper with that id, not just the
            // first.
            val removed = currentVirtualList.removeIf { it.matchesGameId(gameId) }

            // The flow and the cache are left alone when no entry matched.
            if (removed) {
                _virtualGameWrappers.value = currentVirtualList
                // 保存到缓存
                configRepository.cacheVirtualGames(currentVirtualList)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "移除虚拟游戏失败", e)
        }
    }

    /**
     * This is the id-only predicate used by removeVirtualGame; the name is not compared.
     */
    private fun GameWrapper.matchesGameId(gameId: Long): Boolean = game.id == gameId


    /**
     * 添加虚拟游戏并置顶
     * 已存在时更新其名称、图标和最后加速时间，否则以临时添加标识加入虚拟游戏列表
     * 
     * @param game 游戏对象，包含游戏的基本信息（名称、包名等）
     */
    suspend fun addVirtualGameToTop(game: Game) {
        try {
            val currentList = _virtualGameWrappers.value.toMutableList()
            
            // 查找是否已存在相同游戏（检查ID或包名）
            // 游戏ID不为0时按ID匹配，或包名不为空时按包名匹配
            val existingIndex = currentList.indexOfFirst { wrapper ->
                (wrapper.game.id == game.id && game.id != 0L) ||
                    (wrapper.game.packageId == game.packageId && game.packageId.isNotEmpty())
            }

            val currentTime = System.currentTimeMillis()
            // A match needs an equal nonzero id or an equal non-empty package id. A game with id 0
            // and an empty package id therefore never matches, and each call adds it again.
            if (existingIndex != -1) {
                // 如果游戏已存在，更新其最后加速时间
                val existingWrapper = currentList[existingIndex]
                // The existing wrapper keeps its own isTemporarilyAdded value and all other game
                // fields. Only a non-empty new name or icon replaces the old one; for example, an
                // empty new icon keeps the stored icon.
                currentList[existingIndex] = existingWrapper.copy(
                    game = existingWrapper.game.copy(
                        gameName = game.gameName.ifEmpty { 
                            existingWrapper.game.gameName 
                        }, // 优先使用新的游戏名称
                        icon = game.icon.ifEmpty { 
                            existingWrapper.game.icon 
                        } // 优先使用新的图标
                    ),
                    lastAccelerateTime = currentTime
                )
            } else {
                // 添加新游戏，并包装为GameWrapper
                // 设置临时添加标识，表示该游戏是临时添加的
                val newWrapper = GameWrapper(
                    game = game,
                    lastAccelerateTime = currentTime,
                    isTemporarilyAdded = true  // 标记为临时添加
                )
                // The new entry goes to the end, but its nonzero current time makes the sort below
                // move it to the front.
                currentList.add(newWrapper)
            }

            // 对列表按最后加速时间排序
            val sortedList = currentList.sortedByAccelerateTime()
            // The list is published and cached whether an entry was updated or added.
            _virtualGameWrappers.value = sortedList

            // 更新配置缓存，保存到本地
            configRepository.cacheVirtualGames(sortedList)
        } catch (e: Exception) {
            LogUtils.e(TAG, "添加虚拟游戏到顶部失败", e)
        }
    }

    /**
     * 清除虚拟游戏的临时添加标记
     * 
     * @param packageId 游戏包名
     */
    suspend fun clearTemporarilyAddedFlag(packageId: String) {
        try {
            val currentList = _virtualGameWrappers.value.toMutableList()
            // Only the first wrapper with this package id is checked.
            val index = currentList.indexOfFirst {
                it.game.packageId == packageId
            }


            if (index != -1) {
                // A flagged entry is removed outright rather than having its flag turned off.
                // Unflagged entries stay and nothing is written.
                if (currentList[index].isTemporarilyAdded) {
                    // 直接从列表中移除临时添加的游戏
                    currentList.removeAt(index)
                    _virtualGameWrappers.value = currentList
                    // 更新配置缓存
                    configRepository.cacheVirtualGames(currentList)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "清除虚拟游戏临时添加标记失败", e)
        }
    }

    //更新游戏的基本信息，比如说游戏的名称，游戏icon
    suspend fun updateGameInfo(game: Game) {
        try {
            // 更新普通游戏列表
            val currentList = _gameWrappers.value.toMutableList()
            // The match is by id only, and the whole game object is replaced. lastAccelerateTime
            // and the wrapper's other fields are kept, so the order stays valid without a re-sort.
            val index = currentList.indexOfFirst {
                it.game.id == game.id
            }

            // This path only updates the flow; it writes nothing to the repository cache.
            if (index != -1) {
                // 更新现有游戏信息，保持最后加速时间不变
                val existingWrapper = currentList[index]
                currentList[index] = existingWrapper.copy(game = game)
                _gameWrappers.value = currentList
            }

            // 更新虚拟游戏列表
            updateVirtualGameInfo(game)
        } catch (e: Exception) {
            LogUtils.e(TAG, "更新游戏信息失败", e)
        }
    }

    /**
     * 更新虚拟游戏列表中的游戏信息
     */
    private suspend fun updateVirtualGameInfo(game: Game) {
        // This makes the same id-only replacement in the virtual list, also without a cache write.
        try {
            val currentVirtualList = _virtualGameWrappers.value.toMutableList()
            val index = currentVirtualList.indexOfFirst {
                it.game.id == game.id 
            }

            if (index != -1) {
                // 更新游戏信息
                val existingWrapper = currentVirtualList[index]
                currentVirtualList[index] = existingWrapper.copy(game = game)
                _virtualGameWrappers.value = currentVirtualList
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "更新虚拟游戏信息失败", e)
        }
    }

    /**
     * This rebuilds the virtual list from a scan result. Entries found by the scan keep their
     * timestamps, and temporarily added entries the scan did not return are carried over.
     * originScanPackages decides whether a carried-over entry loses its temporary flag.
     */
    suspend fun updateVirtualGameList(
        newGames: List<Game>,
        originScanPackages: List<String>
    ) {
        try {
            val currentList = _virtualGameWrappers.value
            // An empty scan keeps only the flagged entries; both branches below return that
            // filtered list.
            val updatedList = if (newGames.isEmpty()) {
                // 如果新列表为空，只保留临时添加的游戏
                val temporarilyAddedGames = currentList.filter { it.isTemporarilyAdded }
                if (temporarilyAddedGames.isEmpty()) {
                    emptyList()
                } else {
                    temporarilyAddedGames
                }
            } else {
                val newList = mutableListOf<GameWrapper>()
                val currentTime = System.currentTimeMillis()
                // Carry-over uses this id-only set while reuse matches on id plus name. A flagged
                // wrapper whose id appears in the scan under a different name is neither reused
                // nor carried over, so it is dropped.
                val newGameIds = newGames.map { it.id }.toSet()

                // 处理新列表中的游戏
                newGames.forEachIndexed { index, game ->
                    val existingWrapper = currentList.find {
                        it.game.id == game.id && it.game.gameName == game.gameName
                    }

                    // Reusing the wrapper keeps its lastAccelerateTime and always clears the
                    // temporary flag, because the scan now contains the game.
                    if (existingWrapper != null) {
                        // 如果游戏已存在，保持原有的加速时间并清除临时添加标识
                        val updatedWrapper = if (existingWrapper.lastAccelerateTime == 0L) {
                            existingWrapper.copy(
                                game = game,
                                isTemporarilyAdded = false
                            )
                        } else {
                            existingWrapper.copy(
                                game = game,
                                isTemporarilyAdded = false
                            )
                        }
                        newList.add(updatedWrapper)
                    } else {
                        // 新游戏包装成GameWrapper并添加
                        newList.add(GameWrapper.fromGame(game))
                    }
                }

                // 添加不在新列表中但有临时添加标识的游戏
                currentList.forEach { wrapper ->
                    if (wrapper.game.id !in newGameIds && wrapper.isTemporarilyAdded) {
                        // 如果原始扫描包列表中包含此游戏，则清除临时添加标识
                        if (originScanPackages.contains(wrapper.game.packageId)) {
                            // A flagged entry whose package is in the original scan packages stays
                            // in the list with its flag cleared. Otherwise it is carried over
                            // unchanged.
                            val updatedWrapper = wrapper.copy(isTemporarilyAdded = false)
                            newList.add(updatedWrapper)
                        } else {
                            // 否则保持临时添加标识
                            newList.add(wrapper)
                        }
                    }
                }

                // 去重并排序
                val distinctList = newList.distinctBy { it.game.packageId }
                // distinctBy keeps the first wrapper for each package id. Scan entries were added
                // first, so they win over carried-over ones with the same package.
                distinctList.sortedByAccelerateTime()
            }

            // Both branches publish and cache the result, including an empty list.
            _virtualGameWrappers.value = updatedList
            // 更新配置缓存
            configRepository.cacheVirtualGames(updatedList)
        } catch (e: Exception) {
            LogUtils.e(TAG, "更新虚拟游戏列表失败", e)
        }
    }

    /**
     * 更新游戏列表
     * @param newGames 新扫描到的游戏列表
     */
    suspend fun updateGameList(
        newGames: List<Game>
    ) {
        // The regular list is rebuilt only from the scan. Games missing from newGames are dropped,
        // and an empty scan clears the list and its cache.
        try {
            val currentList = _gameWrappers.value
            val updatedList = if (newGames.isEmpty()) {
                // 如果新列表为空，清空游戏列表
                emptyList()
            } else {
                val newList = mutableListOf<GameWrapper>()
                // 处理新列表中的游戏
                newGames.forEach { game ->
                    // 在当前列表中查找是否存在相同游戏
                    val existingWrapper = currentList.find {
                        // The same id-plus-name rule as the virtual update decides whether a
                        // timestamp is kept.
                        it.game.id == game.id && it.game.gameName == game.gameName
                    }

                    // A matched wrapper keeps its lastAccelerateTime and other fields; only the
                    // game object is replaced.
                    if (existingWrapper != null) {
                        // 如果游戏已存在，保持原有的最后加速时间
                        val updatedWrapper = if (existingWrapper.lastAccelerateTime == 0L) {
                            existingWrapper.copy( 
                                game = game
                            )
                        } else {
                            // 保持原有的加速时间
                            existingWrapper.copy(game = game)
                        }
                        newList.add(updatedWrapper)
                    } else {
                        // 新游戏包装成GameWrapper并添加
                        newList.add(GameWrapper.fromGame(game))
                    }
                }

                // 按照最后加速时间排序
                newList.sortedByAccelerateTime()
            }
            _gameWrappers.value = updatedList
            // 更新配置缓存
            configRepository.cacheLocalGames(updatedList)
        } catch (e: Exception) {
            LogUtils.e(TAG, "更新游戏列表失败", e)
        }
    }
}

/** 判断指定游戏是否为首次加速 */
fun GameOrderManager.isFirstAccelerate(gameId: Long): Boolean {
    // This returns false both for an unknown id and for a game that has been accelerated. It
    // returns true only for a listed game whose time is still 0.
    val game = sortedGamesFlow.value.find { it.game.id == gameId } ?: return false
    return game.lastAccelerateTime == 0L
}

/** 判断指定游戏是否为首次虚拟加速 */
fun GameOrderManager.isFirstVirtualAccelerate(gameId: Long): Boolean {
    // This is the same check against the virtual list. The two lists are tracked separately, so
    // the answers can differ for one id.
    val game = virtualSortedGamesFlow.value.find { it.game.id == gameId } ?: return false
    return game.lastAccelerateTime == 0L
}

/** 按最近加速时间降序排列，未加速过的游戏排在最后 */
internal fun List<GameWrapper>.sortedByAccelerateTime(): List<GameWrapper> {
    // Positive times sort newest first and ahead of zero times. Because sortedWith is stable,
    // zero-time entries keep their input order; for example, [0a, 100, 300, 0b] becomes [300, 100,
    // 0a, 0b].
    return sortedWith { o1, o2 ->
    if (o1.lastAccelerateTime > 0L && o2.lastAccelerateTime > 0L) {
        // The arguments are swapped to get descending order.
        o2.lastAccelerateTime.compareTo(o1.lastAccelerateTime)
    } else if (o1.lastAccelerateTime > 0L && o2.lastAccelerateTime == 0L) {
        -1
    } else if (o1.lastAccelerateTime == 0L && o2.lastAccelerateTime > 0L) {
        // A zero time goes after any positive time.
        1
    } else {
        // Two zero times compare equal, so the stable sort keeps their input order.
        0
    }
}
}
