package com.ld.acc.core.net.cache

/**
 * Selected per Retrofit method with CacheType; getCacheMode returns null when a method has no
 * CacheType annotation.
 */
enum class CacheMode {

  /**
   * 只读缓存
   */
  READ,

  /**
   * 写入缓存, 并缓存到本地
   */
  WRITE,

  /**
   * 先从缓存读取, 然后再去请求网络
   */
  READ_THEN_REQUEST,

  /**
   * 先请求网络, 然后读取缓存
   */
  REQUEST_THEN_READ
}
