/*
 * Adds fixed app identity headers to every outgoing request: platform, package name, version name,
 * version code and channel. It adds auth headers when a user is logged in. header() replaces any
 * value of the same name already on the request.
 */
package com.ld.acc.core.net.intercepter

import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.util.AppVersionUtils
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求默认获取token和默认参数
 */
@Singleton
class ParamsInterceptor @Inject constructor(private val userState: UserStateReader) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 创建合并后的请求头
        val request =
            chain.request().newBuilder().header("Platform", "1").header(
                "PackageName",
                AppVersionUtils.getPackageName()
            ).header(
                "AppVersion",
                AppVersionUtils.getVersionName()
            ).header(
                "VersionCode",
                AppVersionUtils.getVersionCode().toString()
            ).header(
                "Channel",
                LDChannelReader.getChannelName()
            )
        if (userState.isLogin()) {
            // Authorization and Uid are sent together, only for a logged-in user whose token is
            // non-null and not blank. Otherwise neither header is added.
            userState.token()?.takeIf { it.isNotBlank() }?.let { token ->
                request.header("Authorization", token)
                request.header("Uid", userState.userId())
            }
        }
        if ("".isNotEmpty()) {
            request.header("Env", "")
        }
        return chain.proceed(request.build())
    }
}
