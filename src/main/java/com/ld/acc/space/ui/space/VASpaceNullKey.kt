package com.ld.acc.space.ui.space

/**
 * items 的默认 key：始终返回 null。
 */
object VASpaceNullKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so Compose falls back to position-based keys.
     */
    override fun invoke(item: Any?): Any? = null
}
