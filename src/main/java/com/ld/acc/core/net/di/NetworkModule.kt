/*
 * Provides app-wide networking singletons through Hilt: a Coil image loader, a 10 MB disk cache
 * shared with a forced-cache manager, a lenient Json, and Retrofit services. Services are memoised
 * in one shared ConcurrentHashMap keyed by class name and base URL, so each pair is built once.
 */
package com.ld.acc.core.net.di

import android.content.Context
import coil3.ImageLoader
import coil3.Uri
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.svg.SvgDecoder
import coil3.util.DebugLogger
import coil3.video.VideoFrameDecoder
import com.ld.acc.core.data.service.AccountApiService
import com.ld.acc.core.net.cache.ForceCache
import com.ld.acc.core.net.download.DownloadService
import com.ld.acc.core.net.factory.ApiResponseAdapterFactory
import com.ld.acc.core.net.factory.ApiResponseConverterFactory
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.net.intercepter.CacheInterceptor
import com.ld.acc.core.net.intercepter.ParamsInterceptor
import com.ld.acc.core.net.intercepter.TimeoutInterceptor
import com.ld.acc.core.net.intercepter.logInterceptor
import com.ld.acc.core.net.okhttp3.OkHttpUtils
import com.ld.acc.core.util.getAppContext
import com.ld.monitor.AppMonitor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * 网络相关依赖的提供者
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

  @Singleton
  @Provides
  fun imageLoader(@ApplicationContext application: Context): ImageLoader {
    // Coil fetches Uri data with its own bare OkHttpClient, so the API interceptors and disk cache
    // never touch image loads.
    return ImageLoader.Builder(application).apply {
      components {
        add(
          OkHttpNetworkFetcherFactory(
            callFactory = { OkHttpClient.Builder().build() }
          ),
          Uri::class
        )
        add(SvgDecoder.Factory())
        add(VideoFrameDecoder.Factory())
      }
      if (Host.isFullLog) {
        logger(logger = DebugLogger())
      }
    }.build()
  }

  @Singleton
  @Provides
  fun okHttpCallFactory(
    cache: Cache,
    forceCache: ForceCache,
    paramsInterceptor: ParamsInterceptor
  ): Call.Factory {
    // Application interceptors run in the order added, so CacheInterceptor sees the request after
    // ParamsInterceptor has handled it. Only the connect timeout is set; read and write keep
    // OkHttp's defaults.
    return OkHttpClient.Builder()
      .addInterceptor(paramsInterceptor)
      .addInterceptor(CacheInterceptor(forceCache))
      .addInterceptor(TimeoutInterceptor())
      .addInterceptor(logInterceptor)
      .applyMonitorInstrumentation()
      .cache(cache)
      // 默认是 10s
      .connectTimeout(10L, TimeUnit.SECONDS)
      .build()
  }

  /**
   * 将 AppMonitor 提供的事件监听和拦截器挂到 OkHttpClient 上
   */
  private fun OkHttpClient.Builder.applyMonitorInstrumentation(): OkHttpClient.Builder {
    // A null listener leaves OkHttp's default listener in place. Monitor interceptors are appended
    // after the app's own, so they run after logging.
    val monitor = AppMonitor
    val okHttpEventListener: EventListener? = monitor.getOkHttpEventListener()
    if (okHttpEventListener != null) {
      eventListener(okHttpEventListener)
    }
    for (interceptor: Interceptor in monitor.getOkHttpInterceptors()) {
      addInterceptor(interceptor)
    }
    return this
  }

  /**
   * OkHttp 的磁盘缓存, 大小 10MB
   */
  @Singleton
  @Provides
  fun providesCache(): Cache {
    // 10L * 1024 * 1024 = 10,485,760 bytes, kept under the app cache directory in okhttpCache.
    return Cache(
      File(getAppContext().cacheDir, "okhttpCache"),
      10L * 1024 * 1024
    )
  }

  /**
   * 强制缓存管理
   */
  @Singleton
  @Provides
  fun providesForceCache(cache: Cache): ForceCache {
    // The disk LRU cache is taken from this same Cache instance, so the forced cache and the
    // OkHttp HTTP cache work in one directory.
    return ForceCache(OkHttpUtils.diskLruCache(cache))
  }

  @Singleton
  @Provides
  fun providesNetworkJson(): Json {
    // With explicitNulls off, a missing field decodes as null for a nullable property that has no
    // default, and null properties are left out when encoding.
    return Json {
      ignoreUnknownKeys = true // 忽略未知字段
      coerceInputValues = true // 无效的值使用默认值
      explicitNulls = false
    }
  }

  /**
   * 缓存所有的 service 的地方
   */
  @Singleton
  @Provides
  fun provideServiceCache(): ConcurrentHashMap<String, Any> {
    return ConcurrentHashMap()
  }

  /*
   *
   * Api 接口提供的地方
   * */

  @Singleton
  @Provides
  fun provideUserApiService(
    networkJson: Json,
    okhttpCallFactory: dagger.Lazy<Call.Factory>,
    servicesMap: ConcurrentHashMap<String, Any>
  ): AccountApiService {
    // Because a Lazy is passed, the OkHttp client and its Cache are first created on the first
    // request, not when the service is injected.
    return provideRetrofitService(
      serviceClass = AccountApiService::class.java,
      baseUrl = Host.apiUrl,
      networkJson = networkJson,
      okhttpCallFactory = okhttpCallFactory,
      servicesMap = servicesMap
    )
  }

  @Singleton
  @Provides
  fun provideDownloadService(
    servicesMap: ConcurrentHashMap<String, Any>
  ): DownloadService {
    // Downloads use a plain client with a 10 s connect timeout, so the interceptors, monitor hooks
    // and disk cache above are skipped.
    return provideRetrofitServiceNoLazy(
      serviceClass = DownloadService::class.java,
      baseUrl = Host.apiUrl,
      networkJson = Json(from = Json.Default) {
        ignoreUnknownKeys = true
      },
      okhttpCallFactory = OkHttpClient.Builder().connectTimeout(
        10L,
        TimeUnit.SECONDS
      ).build(),
      servicesMap = servicesMap
    )
  }

  /**
   * 按 "类名#baseUrl" 缓存创建的 service, call factory 延迟获取
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T> provideRetrofitService(
    serviceClass: Class<T>,
    baseUrl: String,
    networkJson: Json,
    okhttpCallFactory: dagger.Lazy<Call.Factory>,
    servicesMap: ConcurrentHashMap<String, Any>
  ): T {
    // For example, AccountApiService at Host.apiUrl is stored under its fully qualified name plus
    // "#" plus that URL. A later call with the same pair returns the stored proxy, and the cast
    // holds because the value came from serviceClass.
    return servicesMap.getOrPut("${serviceClass.name}#$baseUrl") {
      Retrofit.Builder()
        .baseUrl(baseUrl)
        .callFactory { okhttpCallFactory.get().newCall(it) }
        .addCallAdapterFactory(ApiResponseAdapterFactory())
        .addConverterFactory(ApiResponseConverterFactory(networkJson))
        .build()
        .create(serviceClass)
    } as T
  }

  /**
   * 按 "类名#baseUrl" 缓存创建的 service
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T> provideRetrofitServiceNoLazy(
    serviceClass: Class<T>,
    baseUrl: String,
    networkJson: Json,
    okhttpCallFactory: Call.Factory,
    servicesMap: ConcurrentHashMap<String, Any>
  ): T {
    // The client argument is evaluated before this runs, so it is built even when a cached service
    // is returned.
    return servicesMap.getOrPut("${serviceClass.name}#$baseUrl") {
      Retrofit.Builder()
        .baseUrl(baseUrl)
        .callFactory { okhttpCallFactory.newCall(it) }
        .addCallAdapterFactory(ApiResponseAdapterFactory())
        .addConverterFactory(ApiResponseConverterFactory(networkJson))
        .build()
        .create(serviceClass)
    } as T
  }
}
