package com.ld.acc

import android.content.Context
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.repository.impl.ConfigRepositoryImpl
import com.ld.acc.core.data.service.AccountApiService
import com.ld.acc.core.data.storage.AppSettingsStorage
import com.ld.acc.core.data.storage.ChannelGameIdStorage
import com.ld.acc.core.data.storage.FeedbackBadgeStorage
import com.ld.acc.core.data.storage.JsScriptStorage
import com.ld.acc.core.data.storage.LocalGamesCacheStorage
import com.ld.acc.core.data.storage.PopupStorage
import com.ld.acc.core.data.storage.PromotionFilter
import com.ld.acc.core.data.storage.PromotionStorage
import com.ld.acc.core.data.storage.SearchHistoryStorage
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.net.intercepter.ParamsInterceptor
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json

/** The main API service as the app's network module builds it; requests carry [userState]'s session. */
fun appApiService(json: Json, userState: UserStateManager): AccountApiService {
    val cache = NetworkModule.providesCache()
    val callFactory = NetworkModule.okHttpCallFactory(cache, NetworkModule.providesForceCache(cache), ParamsInterceptor(userState))
    return NetworkModule.provideUserApiService(json, { callFactory }, ConcurrentHashMap())
}

/** The configuration repository as Hilt builds it, over [context]'s storages and the API [api] gives. */
fun appConfigRepository(context: Context, json: Json, api: () -> AccountApiService) = ConfigRepositoryImpl(
    context, json, LocalGamesCacheStorage(context, json), AppSettingsStorage(context, json), FeedbackBadgeStorage(context),
    PromotionStorage(context, json), ChannelGameIdStorage(context, json), SearchHistoryStorage(context), PromotionFilter(),
    { api() }, PopupStorage(context, json), { JsScriptStorage(context) },
)
