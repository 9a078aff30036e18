/*
 * LRU map built on an insertion-ordered LinkedHashMap. get and put remove a key and reinsert it,
 * so the first key is always the least recently used; put evicts that key when the map is full.
 */
package com.ld.acc.core.util

/**
 * LRU 缓存实现
 * 使用 LinkedHashMap 保持插入顺序，访问时重新插入，确保最近访问的 key 总是在链表尾部
 */
class LRUCache<K, V>(private val capacity: Int = Int.MAX_VALUE) {
    private val cache = LinkedHashMap<K, V>()

    /**
     * 获取缓存值
     * 如果存在则移动到尾部并返回，不存在返回 null
     */
    fun get(key: K): V? {
        if (!cache.containsKey(key)) return null
        return moveToTail(key)
    }

    fun put(key: K, value: V): V? {
        var cacheValue: V? = null
        // Removing the key first means that replacing a key at full capacity frees its own slot,
        // so nothing is evicted and null is returned.
        cache.remove(key)
        // 如果容量已满，移除最久未使用的数据
        if (cache.size >= capacity) {
            cacheValue = removeHead()
        }
        cache[key] = value
        return cacheValue
    }


    fun remove(key: K){
        cache.remove(key)
    }

    fun clear() = cache.clear()

    fun size(): Int = cache.size


    /**
     * 将指定 key 移动到尾部（表示最近使用）
     * 实现：移除后重新插入，保证插入顺序 = 访问顺序
     */
    @Suppress("UNCHECKED_CAST")
    private fun moveToTail(key: K): V? {
        val value = cache.remove(key)
        cache[key] = value as V
        return value
    }

    private fun removeHead(): V? {
        val oldestKey = cache.keys.first()
        return cache.remove(oldestKey)
    }
}
