package com.ld.acc.core.net.download

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import okhttp3.ResponseBody

/**
 * 下载服务接口
 * 
 * 定义了用于文件下载的网络接口方法。
 * 支持可选的自定义请求标头。
 * 
 * 使用@Streaming注解支持大文件的流式下载，
 * 避免将整个文件加载到内存中。
 */
interface DownloadService {
    
    /**
     * 从指定URL下载文件
     * 
     * @param url 文件下载地址
     * @param headers 可选的请求标头，默认为空Map
     * @return 包含ResponseBody的Response
     */
    @GET
    @Streaming
    suspend fun downloadFile(
        @Url
        url: String,
        @HeaderMap 
        headers: Map<String, String> = emptyMap()
    ): Response<ResponseBody>
}
