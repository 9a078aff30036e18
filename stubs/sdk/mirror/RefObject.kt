// Stand-in for the engine's reflection-mirror field handle (mirror layer not rebuilt): one real framework field, read by reflection.
package mirror

class RefObject<T>(type: Class<*>, name: String) {

    private val field = runCatching { type.getDeclaredField(name).apply { isAccessible = true } }.getOrNull()

    /** 字段值；字段不存在时为 null */
    @Suppress("UNCHECKED_CAST")
    fun get(obj: Any?): T? = field?.get(obj) as T?
}
