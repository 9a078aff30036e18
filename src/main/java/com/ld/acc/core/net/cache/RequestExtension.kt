/*
 * Helpers that read the CacheType of the Retrofit method behind an OkHttp request, and read or
 * edit the request's tag map obtained through OkHttpUtils.
 */
package com.ld.acc.core.net.cache

import com.ld.acc.core.net.okhttp3.OkHttpUtils
import okhttp3.Request
import retrofit2.Invocation

/**
 * <p>请求的扩展功能
 */

/**
 * 获取方法上的缓存模式注解
 */
fun getCacheMode(request: Request): CacheMode? {
  // Only requests built by Retrofit carry an Invocation tag; without it, or without CacheType on
  // the method, the result is null.
  val invocation: Invocation = request.tag(Invocation::class.java) ?: return null
  val method = (invocation.method() ?: return null)
  for (annotation in method.annotations) {
    if (annotation is CacheType) {
      return annotation.value
    }
  }
  return null
}

/**
 * 获取请求中的 tag
 */
inline fun <reified T> Request.tagOf(): T? = tag(T::class.java)

/**
 * 获取请求中的所有 tag
 */
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
fun Request.tags(): MutableMap<Class<*>, Any> = OkHttpUtils.tags(this)

/**
 * 设置请求中的 tag, 为 null 时移除
 */
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
inline fun <reified T> Request.tagOf(value: T?): Request {
  // The map entry is keyed by T's class, and null removes it.
  if (value == null) {
    tags().remove(T::class.java)
  } else {
    tags()[T::class.java] = value
  }
  return this
}
