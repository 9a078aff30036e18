package com.ld.acc.core.net.annotation

import java.util.concurrent.TimeUnit

/**
 * 表明这个请求需要多少超时
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val value: Long, val unit: TimeUnit = TimeUnit.SECONDS)
