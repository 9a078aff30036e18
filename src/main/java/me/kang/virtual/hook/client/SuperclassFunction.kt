/*
 * Maps a class to its direct superclass; this is null for Object, interfaces and primitive types.
 */
package me.kang.virtual.hook.client

object SuperclassFunction : (Class<*>) -> Class<*>? {
    override fun invoke(clazz: Class<*>): Class<*>? {
        return clazz.superclass
    }
}
