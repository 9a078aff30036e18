/*
 * Builds each account, game, order and feedback request for the remote API and hands it to the
 * injected AccountApiService, returning that service's ApiResponse as is. Calls that need a body
 * turn a Kotlin map into a JSON RequestBody. The recursive toRequestBody path is used when values
 * can be lists or nested maps, and the flat toRequestBodySimple path is used for scalar-only maps.
 * Other calls pass ids or flags straight through as arguments. The class holds no state of its own
 * beyond the service and the shared Json instance.
 */
package com.ld.acc.core.data.repository.impl

import com.ld.acc.core.data.HotSearchList
import com.ld.acc.core.data.module.AccPartner
import com.ld.acc.core.data.module.AccTokenInfo
import com.ld.acc.core.data.module.AppProp
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.module.ArticleList
import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.core.data.module.Coupon
import com.ld.acc.core.data.module.EarlyInitAccSdkVo
import com.ld.acc.core.data.module.FeedbackDetail
import com.ld.acc.core.data.module.FeedbackRecord
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.core.data.module.GameGuide
import com.ld.acc.core.data.module.GameHomeIndex
import com.ld.acc.core.data.module.GameStrategyAcceleratorListVo
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.core.data.module.OrderBadgeInfo
import com.ld.acc.core.data.module.OrderInfo
import com.ld.acc.core.data.module.OrderRefundOverviewVo
import com.ld.acc.core.data.module.PopupDataItem
import com.ld.acc.core.data.module.ProxyRule
import com.ld.acc.core.data.module.QukebaUidInfo
import com.ld.acc.core.data.module.RedeemCodeData
import com.ld.acc.core.data.module.RedeemCodeRecord
import com.ld.acc.core.data.module.UpdateInfo
import com.ld.acc.core.data.module.UploadTokenModel
import com.ld.acc.core.data.module.UserAccountInfo
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.service.AccountApiService
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.util.AESUtils
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected as a singleton. Every method is a suspend call that does no retrying, caching or error
 * mapping itself, so failures and cached variants come from whatever the matching
 * AccountApiService method does.
 */
@Singleton
class AccountRepositoryImpl @Inject constructor(
    private val accountApiService: AccountApiService,
    private val json: Json
) : AccountRepository{
    /**
     * Converts an arbitrary value into a JsonElement by recursing into maps, lists and arrays, so
     * nested structures become nested JSON objects and arrays. For example, mapOf("current" to 1,
     * "size" to 20) becomes {"current":1,"size":20}.
     */
    private fun toJsonElement(value: Any?): JsonElement {
        return when (value) {
            // The cast selects the String? overload of JsonPrimitive, which yields JsonNull for
            // null, so null values are written as JSON null rather than dropped.
            null -> JsonPrimitive(null as String?)
            is String -> JsonPrimitive(value)
            is Int -> JsonPrimitive(value)
            is Long -> JsonPrimitive(value)
            is Float -> JsonPrimitive(value)
            is Double -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Map<*, *> -> buildJsonObject {
                // Map keys of any type are written with toString(), so a non-string key such as 5
                // becomes the JSON key "5".
                value.forEach { (k, v) -> 
                    put(k.toString(), toJsonElement(v))
                }
            }
            is List<*> -> buildJsonArray {
                // Each list element is converted recursively, so a list of strings such as image
                // URLs becomes a JSON array of strings.
                value.forEach { add(toJsonElement(it)) }
            }
            is Array<*> -> buildJsonArray {
                // Arrays take the same path as lists, because an Array is not a List and would
                // otherwise fall to the toString branch.
                value.forEach { add(toJsonElement(it)) }
            }
            else -> JsonPrimitive(value.toString())
        }
    }
    
    /**
     * Wraps the top-level map in a JsonObject, converting each value through toJsonElement, and
     * serialises it as an application/json body. Use this helper whenever a value can be a list or
     * nested map.
     */
    private fun toRequestBody(map: Map<String, Any?>): RequestBody {
        val jsonObject = buildJsonObject {
            map.forEach { (key, value) ->
                put(key, toJsonElement(value))
            }
        }
        // The explicit JsonObject serializer is passed, so the shared Json configuration controls
        // the encoding of the already-built tree.
        return json.encodeToString(JsonObject.serializer(), jsonObject)
            .toRequestBody("application/json".toMediaType())
    }
    
    /**
     * A flat variant that only maps scalar values to primitives. Any other value, including null,
     * a list or a nested map, is turned into its toString() text and sent as a JSON string. Only
     * use it for maps whose values are strings, numbers or booleans.
     */
    private fun toRequestBodySimple(map: Map<String, Any?>): RequestBody {
        val jsonElements: Map<String, JsonElement> = map.mapValues { (_, value) -> 
            when (value) {
                is String -> JsonPrimitive(value)
                is Int -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                is Double -> JsonPrimitive(value)
                is Float -> JsonPrimitive(value)
                is Long -> JsonPrimitive(value)
                else -> JsonPrimitive(value.toString())
            }
        }
        // The reified encodeToString picks the Map<String, JsonElement> serializer, producing a
        // single flat JSON object.
        return json.encodeToString(jsonElements)
            .toRequestBody("application/json".toMediaType())
    }

    /**
     * Sends a feedback record with three required fields and up to seven optional ones.
     */
    override suspend fun addUserFeedback(
        feedbackInlet: Int,
        feedbackProblemType: Int,
        description: String,
        questionType: Int?,
        imageVideoUrls: List<String>?,
        contactInformationType: Int?,
        phone: String?,
        gameName: String?,
        packageName: String?,
        logUrl: String?
    ): ApiResponse<FeedbackRecord> {
        // The map is typed Any rather than Any?, so optional fields are added only when present. A
        // null argument leaves its key out of the JSON entirely instead of sending null.
        val params = mutableMapOf<String, Any>(
            "feedbackInlet" to feedbackInlet,
            "feedbackProblemType" to feedbackProblemType,
            "description" to description
        )
        // Each optional field is added only when it is non-null.
        questionType?.let { params["questionType"] = it }
        // The URL list is why toRequestBody is used here: it becomes a JSON array, whereas the
        // simple helper would send its toString text.
        imageVideoUrls?.let { params["imageVideoUrls"] = it }
        contactInformationType?.let { params["contactInformationType"] = it }
        phone?.let { params["phone"] = it }
        gameName?.let { params["gameName"] = it }
        packageName?.let { params["packageName"] = it }
        // The log URL is sent under the key "logsFile", not under "logUrl".
        logUrl?.let { params["logsFile"] = it }
        return accountApiService.addUserFeedback(toRequestBody(params))
    }

    /**
     * Sends {"phone": phone} as the body of a refund request.
     */
    override suspend fun applyRefund(phone: String): ApiResponse<String> {
        return accountApiService.applyRefund(
            toRequestBodySimple(
                mapOf("phone" to phone)
            )
        )
    }

    override suspend fun articleDetail(articleId: Long): ApiResponse<ArticleDetailVo> {
        return accountApiService.articleDetail(articleId)
    }

    /**
     * Sends the package id together with a fixed platformType of 1. The same constant is also sent
     * by getAccToken.
     */
    override suspend fun checkToken(packageId: String): ApiResponse<String> {
        return accountApiService.checkToken(
            toRequestBodySimple(
                mapOf(
                    "packageId" to packageId,
                    "platformType" to 1
                )
            )
        )
    }

    override suspend fun checkUpgrade(): ApiResponse<UpdateInfo> {
        return accountApiService.checkUpgrade()
    }

    override suspend fun claimTrial(): ApiResponse<Boolean> {
        return accountApiService.claimTrial()
    }

    override suspend fun commonProblemList(): ApiResponse<List<ArticleDetailVo>> {
        return accountApiService.commonProblemList()
    }

    /**
     * Builds a flat body holding planId and couponId.
     */
    override suspend fun createOrder(
        planId: String,
        couponId: Int?
    ): ApiResponse<OrderInfo> {
        return accountApiService.createOrder(
            toRequestBodySimple(
                mapOf(
                    "planId" to planId,
                    "couponId" to couponId
                )
            )
        )
    }

    override suspend fun earlyInit(): ApiResponse<EarlyInitAccSdkVo> {
        return accountApiService.earlyInit()
    }

    /**
     * Sends the free text as {"content": content}.
     */
    override suspend fun feedback(content: String): ApiResponse<String> {
        return accountApiService.feedback(
            toRequestBodySimple(
                mapOf("content" to content)
            )
        )
    }

    override suspend fun feedbackUserResolved(userFeedbackId: String): ApiResponse<String> {
        return accountApiService.feedbackUserResolved(userFeedbackId)
    }

    override suspend fun fetchBadgeCountInfo(): ApiResponse<OrderBadgeInfo> {
        return accountApiService.getBadgeCountInfo()
    }

    /**
     * Lets the caller choose whether service information is included in the game detail.
     */
    override suspend fun gameDetail(
        gameId: Long,
        retServiceInfo: Boolean
    ): ApiResponse<GameDetail> {
        return accountApiService.gameDetail(gameId, retServiceInfo)
    }

    /**
     * Uses the same endpoint as gameDetail, with retServiceInfo fixed to true.
     */
    override suspend fun gameDetailV2(gameId: Long): ApiResponse<GameDetail> {
        return accountApiService.gameDetail(gameId, true)
    }

    override suspend fun gameGuide(gameId: Long): ApiResponse<GameGuide> {
        return accountApiService.gameGuide(gameId)
    }

    override suspend fun gameGuideCache(gameId: Long): ApiResponse<GameGuide> {
        return accountApiService.gameGuideCache(gameId)
    }

    /**
     * Builds a paged query. For gameId 10, category 3, page 1 and size 20, the body is
     * {"articleCategoryId":3,"gameId":10,"pageDto":{"current":1,"size":20}}.
     */
    override suspend fun gameMoreStrategyAcceleratorList(
        gameId: Long,
        articleCategoryId: Int,
        currentPage: Int,
        pageSize: Int
    ): ApiResponse<ArticleList> {
        // toRequestBody is needed here because pageDto is a nested map that must become a JSON
        // object.
        return accountApiService.gameMoreStrategyAcceleratorList(
            toRequestBody(
                mapOf(
                    "articleCategoryId" to articleCategoryId,
                    "gameId" to gameId,
                    "pageDto" to mapOf(
                        "current" to currentPage,
                        "size" to pageSize
                    )
                )
            )
        )
    }

    override suspend fun gameRecommendations(gameId: Long): ApiResponse<List<Game>> {
        return accountApiService.gameRecommendations(gameId)
    }

    override suspend fun gameStrategyAcceleratorList(gameId: Long): ApiResponse<GameStrategyAcceleratorListVo> {
        return accountApiService.gameStrategyAcceleratorList(gameId)
    }

    /**
     * Requests a token from the partner identified by accPartnerType.value, for the given package
     * and an optional region.
     */
    override suspend fun getAccToken(
        accPartnerType: AccPartner,
        packageId: String,
        regionId: String?
    ): ApiResponse<AccTokenInfo> {
        // A null regionId is replaced with an empty string, so the regionId key is always present
        // in the body.
        return accountApiService.getAccToken(
            toRequestBodySimple(
                mapOf(
                    "tokenType" to accPartnerType.value,
                    "platformType" to 1,
                    "packageId" to packageId,
                    "regionId" to (regionId ?: "")
                )
            )
        )
    }

    override suspend fun getAccountInfo(): ApiResponse<UserAccountInfo> {
        return accountApiService.getAccountInfo()
    }

    override suspend fun getAccountInfoV2(): ApiResponse<UserAccountInfo> {
        return accountApiService.getAccountInfoV2()
    }

    override suspend fun getAccountInfoV2String(): ApiResponse<String> {
        return accountApiService.getAccountInfoV2String()
    }

    override suspend fun getAccountInfoV2StringCache(): ApiResponse<String> {
        return accountApiService.getAccountInfoV2StringCache()
    }

    /**
     * The phone number is never sent in plain text. It is encrypted with AES-GCM through
     * AESUtils.encryptGcm, using the key returned by QukebaPhoneCryptoKey.getValue(), and the
     * resulting ciphertext string is the value of "phone".
     */
    override suspend fun getBindQukebaUid(phone: String): ApiResponse<QukebaUidInfo?> {
        return accountApiService.getBindQukebaUid(
            toRequestBody(
                mapOf(
                    "phone" to AESUtils.encryptGcm(phone, QukebaPhoneCryptoKey.getValue())
                )
            )
        )
    }

    override suspend fun getCoupons(type: Int): ApiResponse<List<Coupon>> {
        return accountApiService.getCoupons(type)
    }

    override suspend fun getFeedBackDetailById(id: String): ApiResponse<FeedbackDetail> {
        return accountApiService.getFeedBackDetailById(id)
    }

    override suspend fun getFeedbackList(): ApiResponse<List<FeedbackRecord>> {
        return accountApiService.getFeedbackList()
    }

    /**
     * Pages through the games of a module, optionally filtered by an activity topic.
     */
    override suspend fun getGameMoreList(
        id: Long,
        currentPage: Int,
        size: Int,
        topicId: Long?
    ): ApiResponse<List<Game>> {
        return accountApiService.getGameMoreList(
            toRequestBody(
                buildMap<String, Any> {
                    // The module id is sent as "moduleId", and the page settings are nested under
                    // "pageDto" in the same current/size form used by
                    // gameMoreStrategyAcceleratorList.
                    put("moduleId", id)
                    put("pageDto", mapOf("current" to currentPage, "size" to size))
                    // "activityTopicId" is added only when topicId is non-null, so an unfiltered
                    // request omits the key.
                    topicId?.let { put("activityTopicId", it) }
                }
            )
        )
    }

    /**
     * The body is built from mapOf("" to ""), so the request always carries a one-entry JSON
     * object even though the method takes no parameters.
     */
    override suspend fun getGameRecommModules(): ApiResponse<GameHomeIndex> {
        return accountApiService.getGameRecommModules(
            toRequestBodySimple(
                mapOf("" to "")
            )
        )
    }

    /**
     * Builds the same body as getGameRecommModules and calls the service's cache variant.
     */
    override suspend fun getGameRecommModulesCache(): ApiResponse<GameHomeIndex> {
        return accountApiService.getGameRecommModulesCache(
            toRequestBodySimple(
                mapOf("" to "")
            )
        )
    }

    /**
     * Asks for an upload token for a file of the given size, with the file type always declared as
     * ".png" whatever is being uploaded.
     */
    override suspend fun getOssToken(fileSize: Long): ApiResponse<UploadTokenModel> {
        return accountApiService.getOssToken(
            toRequestBody(
                mapOf(
                    "fileSize" to fileSize,
                    "fileType" to ".png"
                )
            )
        )
    }

    /**
     * Checks which of the given package ids are supported, and always asks for service information
     * in the result.
     */
    override suspend fun getPackageListSupport(
        packageIdList: List<String>,
        isVirtualApp: Boolean
    ): ApiResponse<List<Game>> {
        return accountApiService.getPackageListSupport(
            toRequestBody(
                buildMap<String, Any> {
                    // The id list becomes a JSON array through toRequestBody.
                    put("packageIds", packageIdList)
                    put("retServiceInfo", true)
                    if (isVirtualApp) {
                        // "cloudSpaceSwitch" is sent as 1 only for virtual apps. For other apps
                        // the key is left out rather than sent as 0.
                        put("cloudSpaceSwitch", 1)
                    }
                }
            )
        )
    }

    override suspend fun getPopupDataList(): ApiResponse<List<PopupDataItem>> {
        return accountApiService.getPopupDataList()
    }

    override suspend fun getPremiumPackageList(): ApiResponse<String> {
        return accountApiService.getPremiumPackageList()
    }

    override suspend fun getPremiumPackageListCache(): ApiResponse<String> {
        return accountApiService.getPremiumPackageListCache()
    }

    override suspend fun getPremiumProPackageList(): ApiResponse<String> {
        return accountApiService.getPremiumProPackageList()
    }

    override suspend fun getPremiumProPackageListCache(): ApiResponse<String> {
        return accountApiService.getPremiumProPackageListCache()
    }

    override suspend fun getProp(): ApiResponse<AppProp> {
        return accountApiService.getProp()
    }

    /**
     * Only the rule's key is sent, under the name "httpProxyRule".
     */
    override suspend fun getProxyGame(proxyRule: ProxyRule): ApiResponse<Game> {
        return accountApiService.getProxyGame(
            toRequestBodySimple(
                mapOf("httpProxyRule" to proxyRule.key)
            )
        )
    }

    override suspend fun getRankList(rankId: Long): ApiResponse<List<Game>> {
        return accountApiService.getRankList(rankId)
    }

    override suspend fun getRankTabs(): ApiResponse<List<GameTab>> {
        return accountApiService.getRankTabs()
    }

    override suspend fun getRedeemHistory(): ApiResponse<List<RedeemCodeRecord>> {
        return accountApiService.getRedeemHistory()
    }

    override suspend fun getRefundOverview(): ApiResponse<OrderRefundOverviewVo> {
        return accountApiService.getRefundOverview()
    }

    override suspend fun getReplyState(): ApiResponse<Boolean> {
        return accountApiService.getReplyState()
    }

    /**
     * Sends the device brand string as {"brand": brand}.
     */
    override suspend fun getSpeedPermArticle(brand: String): ApiResponse<ArticleDetailVo> {
        return accountApiService.getSpeedPermArticle(
            toRequestBodySimple(
                mapOf("brand" to brand)
            )
        )
    }

    override suspend fun hotSearch(): ApiResponse<HotSearchList> {
        return accountApiService.hotSearch()
    }

    override suspend fun hotSearchCache(): ApiResponse<HotSearchList> {
        return accountApiService.hotSearchCache()
    }

    /**
     * With a status value the body is {"assetsStatus": n}. With null it is an empty JSON object
     * {}, so the request still has a body.
     */
    override suspend fun myAssets(assetsStatus: Int?): ApiResponse<List<ConsumptionRecord>> {
        return accountApiService.myAssets(
            if (assetsStatus != null) {
                toRequestBodySimple(mapOf("assetsStatus" to assetsStatus))
            } else {
                toRequestBodySimple(emptyMap())
            }
        )
    }

    /**
     * Sends the user-entered code as {"code": code}.
     */
    override suspend fun redeemCode(code: String): ApiResponse<RedeemCodeData> {
        return accountApiService.redeemCode(
            toRequestBodySimple(
                mapOf("code" to code)
            )
        )
    }

    /**
     * Forwards the caller's map unchanged through the recursive converter, so nested maps, lists
     * and null values in an error report are all encoded as structured JSON.
     */
    override suspend fun reportError(params: Map<String, Any?>): ApiResponse<String> {
        return accountApiService.reportError(
            toRequestBody(params)
        )
    }

    /**
     * The keyword is passed directly to the service, with no trimming or empty-string check here.
     */
    override suspend fun searchGame(keyword: String): ApiResponse<List<Game>> {
        return accountApiService.searchGame(keyword)
    }
}
