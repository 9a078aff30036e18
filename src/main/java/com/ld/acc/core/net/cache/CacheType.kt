/*
 * A function annotation, readable at runtime, that carries a CacheMode, WRITE unless given.
 */
package com.ld.acc.core.net.cache

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheType(val value: CacheMode = CacheMode.WRITE)
