/*
 * Keeps entries in an insertion-ordered LinkedHashMap and treats its head as least recently used.
 * Reads and writes move a key to the tail, and putting a new key into a full cache first evicts
 * the head.
 */
package com.ld.acc.ui.utils

import java.util.LinkedHashMap

class LRUCache<K, V>(private val capacity: Int = Int.MAX_VALUE) {

    private val cache = LinkedHashMap<K, V>()

    /**
     * 清空
     */
    fun clear() {
        cache.clear()
    }

    /**
     * 移除
     */
    fun remove(key: K){
        cache.remove(key)
    }

    /**
     * 获取
     */
    operator fun get(key: K): V? {
        // Uses containsKey rather than a null result, so a key mapped to null still counts as a
        // hit and is moved.
        if (!cache.containsKey(key)) {
            return null
        }
        return moveToTail(key)
    }

    /**
     * 存入
     */
    fun put(key: K, value: V): V? {
        var removedValue: V? = null
        // Only a new key can evict. Example: at capacity 2 holding a and b, put(c) removes a and
        // returns its value.
        if (!cache.containsKey(key) && cache.size >= capacity) {
            removedValue = removeHead()
        }
        // An overwritten key moves to the tail. Returns the evicted value, or null.
        cache.remove(key)
        cache[key] = value
        return removedValue
    }

    /**
     *使用过的key自动移动到尾部
     */
    @Suppress("UNCHECKED_CAST")
    private fun moveToTail(key: K): V? {
        val value = cache.remove(key)
        cache[key] = value as V
        return value
    }

    /**
     * 移除头部
     */
    private fun removeHead(): V? {
        return cache.remove(cache.keys.first())
    }
}
