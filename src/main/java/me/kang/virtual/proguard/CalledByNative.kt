/*
 * Marks functions called from native code, kept in class files but not visible through runtime
 * reflection.
 */
package me.kang.virtual.proguard

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class CalledByNative
