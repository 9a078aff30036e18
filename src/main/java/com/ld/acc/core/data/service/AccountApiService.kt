/*
 * Declares the Retrofit contract for the account backend: each suspend method maps to one HTTP
 * endpoint whose relative path is resolved against the Retrofit base URL, and Retrofit builds the
 * implementation, so every call must run inside a coroutine. Results arrive wrapped in ApiResponse
 * with the payload type as its parameter. Several endpoints are declared twice, with the same path
 * and parameters, once marked CacheMode.WRITE and once CacheMode.READ, so callers can pick either
 * mode for the same request; what each mode does is left to the layer that reads @CacheType. Most
 * POST methods take a ready-made RequestBody, so building and serializing the payload falls to the
 * caller.
 */
package com.ld.acc.core.data.service

import com.ld.acc.core.data.HotSearchList
import com.ld.acc.core.data.module.AccTokenInfo
import com.ld.acc.core.data.module.AppProp
import com.ld.acc.core.data.module.AppScriptList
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
import com.ld.acc.core.data.module.QukebaUidInfo
import com.ld.acc.core.data.module.RedeemCodeData
import com.ld.acc.core.data.module.RedeemCodeRecord
import com.ld.acc.core.data.module.SpacePromotedInfo
import com.ld.acc.core.data.module.UpdateInfo
import com.ld.acc.core.data.module.UploadTokenModel
import com.ld.acc.core.data.module.UserAccountInfo
import com.ld.acc.core.net.annotation.Timeout
import com.ld.acc.core.net.cache.CacheMode
import com.ld.acc.core.net.cache.CacheType
import com.ld.acc.core.net.response.ApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 账号服务 Api
 *
 */
interface AccountApiService {
    @GET("api/start/version")
    suspend fun checkUpgrade(): ApiResponse<UpdateInfo>
    
    /**
     * 检查app start 约束接口
     */
    @Timeout(3)
    @CacheType(CacheMode.REQUEST_THEN_READ)
    @GET("api/start")
    suspend fun getProp(): ApiResponse<AppProp>
    /**
     * Shares the api/start prefix with checkUpgrade and getProp but has no caching or timeout
     * annotation, so each call goes out as a plain GET.
     */
    @GET("api/start/scripts")
    suspend fun getStartScripts(): ApiResponse<AppScriptList>
    /**
     * The redeem payload is passed through as a prebuilt RequestBody, and the result comes back as
     * RedeemCodeData.
     */
    @POST("api/redeem")
    suspend fun redeemCode(@Body body: RequestBody): ApiResponse<RedeemCodeData>

    /**
     * Takes no parameters, so the server has to pick which records to return without any query or
     * body; the result is a list of RedeemCodeRecord.
     */
    @GET("api/redeem/history")
    suspend fun getRedeemHistory(): ApiResponse<List<RedeemCodeRecord>>

    /**
     * 获取游戏首页数据
     */
    @POST("api/game/index")
    @CacheType(CacheMode.WRITE)
    suspend fun getGameRecommModules(
        @Body body: RequestBody
    ): ApiResponse<GameHomeIndex>

    /**
     * 获取缓存数据 游戏首页数据
     */
    @POST("api/game/index")
    @CacheType(CacheMode.READ)
    suspend fun getGameRecommModulesCache(
        @Body body: RequestBody
    ): ApiResponse<GameHomeIndex>

    /**
     * 热搜关键字
     */
    @POST("api/gameSearch/selectList")
    @CacheType(CacheMode.WRITE)
    suspend fun hotSearch(): ApiResponse<HotSearchList>
    /**
     * 热搜关键字 缓存读取
     */
    @POST("api/gameSearch/selectList")
    @CacheType(CacheMode.READ)
    suspend fun hotSearchCache(): ApiResponse<HotSearchList>
    /**
     * 搜索结果
     */
    @GET("api/game/searchGameV2")
    suspend fun searchGame(@Query("keyword") keyword: String): ApiResponse<List<Game>>
    
    /**
     * 查询游戏详情
     */
    @GET("api/game/detail")
    suspend fun gameDetail(
        @Query("gameId") gameId: Long,
        @Query("retServiceInfo") retServiceInfo: Boolean
    ): ApiResponse<GameDetail>
    /**
     * 游戏下载指南 缓存写入
     */
    @GET("api/game/downloadGuide")
    @CacheType(CacheMode.WRITE)
    suspend fun gameGuide(@Query("gameId") gameId: Long): ApiResponse<GameGuide>
    /**
     * 游戏下载指南 缓存读取
     */
    @GET("api/game/downloadGuide")
    @CacheType(CacheMode.READ)
    suspend fun gameGuideCache(@Query("gameId") gameId: Long): ApiResponse<GameGuide>
    /**
     * 获取游戏更多列表
     */
    @POST("api/game/more")
    suspend fun getGameMoreList(
        @Body body: RequestBody
    ): ApiResponse<List<Game>>
    /**
     * 检查Token是否有效
     */
    @POST("api/acc/checkAgain?version=v2")
    suspend fun checkToken(@Body body: RequestBody): ApiResponse<String>
    /**
     * 获取Token
     */
    @POST("api/acc/token")
    suspend fun getAccToken(@Body body: RequestBody): ApiResponse<AccTokenInfo>

    /**
     * The payload type is declared nullable, unlike the other methods here, so a caller has to
     * handle a response that carries no QukebaUidInfo even when the call itself succeeds.
     */
    @POST("api/account/queryQuKe8UserUidByPhone")
    suspend fun getBindQukebaUid(
        @Body body: RequestBody
    ): ApiResponse<QukebaUidInfo?>

    /**
     * 获取游戏推荐
     */
    @GET("api/articleInformation/recommendGames")
    suspend fun gameRecommendations(@Query("gameId") gameId: Long): ApiResponse<List<Game>>

    @POST("api/resourceSlots/getResourceSlots")
    suspend fun getPopupDataList():ApiResponse<List<PopupDataItem>>

    /**
     * Although it is a POST that takes a body, the response holds a single ArticleDetailVo, the
     * same type that articleDetail and commonProblemList return.
     */
    @POST("api/articleInformation/getSpeedPermArticleList")
    suspend fun getSpeedPermArticle(@Body body : RequestBody) : ApiResponse<ArticleDetailVo>
    /**
     * 获取OssToken
     */
    @POST("api/tools/stsToken")
    suspend fun getOssToken(@Body body: RequestBody): ApiResponse<UploadTokenModel>

    /**
     * 待支持游戏列表
     */
    @POST("api/game/packageList")
    suspend fun getPackageListSupport(
        @Body body: RequestBody
    ): ApiResponse<List<Game>>

    /**
     * 上报崩溃信息
     */
    @POST("api/tools/reportError")
    suspend fun reportError(@Body body: RequestBody): ApiResponse<String>

    /**
     * The type argument is sent as the type query parameter, so a call with 2 requests
     * api/coupon/user/list?type=2.
     */
    @GET("api/coupon/user/list")
    suspend fun getCoupons(
        @Query("type") type: Int
    ): ApiResponse<List<Coupon>>

    /**
     * 获取浮动banner数据
     */
    @POST("api/game/fastBannerList")
    @CacheType(CacheMode.WRITE)
    suspend fun getSpacePromotedInfo(): ApiResponse<SpacePromotedInfo>

    /**
     * 获取浮动banner数据 缓存读取
     */
    @POST("api/game/fastBannerList")
    @CacheType(CacheMode.READ)
    suspend fun getSpacePromotedInfoCache(): ApiResponse<SpacePromotedInfo>


    /**
     * 获取会员套餐列表
     * @param vipType 会员类型 1=高级会员， 2=专业会员
     */
    @GET("api/membership/vipOrSVipPlans")
    @CacheType(CacheMode.WRITE)
    suspend fun getPremiumPackageList(@Query("vipType") vipType: Int = 1): ApiResponse<String>

    /**
     * 获取高级会员套餐列表 缓存读取
     * @param vipType 会员类型 1=高级会员， 2=专业会员
     */
    @GET("api/membership/vipOrSVipPlans")
    @CacheType(CacheMode.READ)
    suspend fun getPremiumPackageListCache(@Query("vipType") vipType: Int = 1): ApiResponse<String>

    /**
     * 获取专业会员套餐列表
     * @param vipType 会员类型 1=高级会员， 2=专业会员
     */
    @GET("api/membership/vipOrSVipPlans")
    @CacheType(CacheMode.WRITE)
    suspend fun getPremiumProPackageList(@Query("vipType") vipType: Int = 2): ApiResponse<String>

    /**
     * 获取专业会员套餐列表 缓存读取
     * @param vipType 会员类型 1=高级会员， 2=专业会员
     */
    @GET("api/membership/vipOrSVipPlans")
    @CacheType(CacheMode.READ)
    suspend fun getPremiumProPackageListCache(@Query("vipType") vipType: Int = 2): ApiResponse<String>

    /**
     * 账号获取相关
     */
    @GET("api/account/getAccountInfo")
    suspend fun getAccountInfo(): ApiResponse<UserAccountInfo>

    /**
     * 账号获取相关 缓存写入
     */
    @GET("api/account/getAccountInfoV2")
    @CacheType(CacheMode.WRITE)
    suspend fun getAccountInfoV2String(): ApiResponse<String>

    /**
     * 账号获取相关 缓存读取
     */
    @GET("api/account/getAccountInfoV2")
    @CacheType(CacheMode.READ)
    suspend fun getAccountInfoV2StringCache(): ApiResponse<String>

    /**
     * 账号获取相关 缓存写入
     */
    @GET("api/account/getAccountInfoV2")
    @CacheType(CacheMode.WRITE)
    suspend fun getAccountInfoV2(): ApiResponse<UserAccountInfo>

    /**
     * 意见反馈
     */
    @POST("api/account/feedback")
    suspend fun feedback(@Body body: RequestBody): ApiResponse<String>

    /**
     * 添加用户反馈
     */
    @POST("api/userFeedBack/add")
    suspend fun addUserFeedback(@Body body: RequestBody): ApiResponse<FeedbackRecord>

    /**
     * A POST with no parameters, so Retrofit sends an empty body and the result is the full list
     * of FeedbackRecord that the server returns.
     */
    @POST("api/userFeedBack/list")
    suspend fun getFeedbackList(): ApiResponse<List<FeedbackRecord>>

    /**
     * The Kotlin parameter is named id, but it goes out under the query name userFeedbackId, the
     * same key that feedbackUserResolved uses.
     */
    @GET("api/userFeedBack/getFeedBackDetailById")
    suspend fun getFeedBackDetailById(@Query("userFeedbackId") id: String): ApiResponse<FeedbackDetail>

    /**
     * The Boolean reply state is fetched with no parameters.
     */
    @GET("api/userFeedBack/getReplyState")
    suspend fun getReplyState(): ApiResponse<Boolean>

    /**
     * Although this is a POST, the feedback id goes into the query string rather than a body, so
     * Retrofit sends an empty request body.
     */
    @POST("api/userFeedBack/userResolved")
    suspend fun feedbackUserResolved(@Query("userFeedbackId") userFeedbackId: String): ApiResponse<String>

    /**
     *订单相关
     */
    @GET("api/quke8/order/count")
    suspend fun getBadgeCountInfo(): ApiResponse<OrderBadgeInfo>

    /**
     * 创建订单
     */
    @POST("api/order/generateOrder")
    suspend fun createOrder(@Body body: RequestBody): ApiResponse<OrderInfo>

    /**
     * 会员的消费记录
     */
    @POST("api/membership/myAssets")
    suspend fun myAssets(@Body body: RequestBody): ApiResponse<List<ConsumptionRecord>>

    /**
     * 获取退款概览
     */
    @GET("api/membership/refund/overview")
    suspend fun getRefundOverview(): ApiResponse<OrderRefundOverviewVo>

    /**
     * 申请退款
     */
    @POST("api/membership/refund/apply")
    suspend fun applyRefund(@Body body: RequestBody): ApiResponse<String>

    /**
     * 领取试用
     */
    @POST("api/membership/claimTrial")
    suspend fun claimTrial(): ApiResponse<Boolean>

    /**
     * 加速 SDK 预初始化
     */
    @POST("api/acc/earlyInit")
    suspend fun earlyInit(): ApiResponse<EarlyInitAccSdkVo>

    /**
     * Returns the rank categories as a list of GameTab; getRankList below takes a rank category id
     * as a Long and sends it as rankCategoryId.
     */
    @GET("api/rank/categories")
    suspend fun getRankTabs(): ApiResponse<List<GameTab>>

    /**
     * The parameter rankId is sent under the query name rankCategoryId, so a call with 5 requests
     * api/rank/games?rankCategoryId=5.
     */
    @GET("api/rank/games")
    suspend fun getRankList(@Query("rankCategoryId") rankId: Long): ApiResponse<List<Game>>
    /**
     * The path segment ArticleDetail starts with a capital letter, and Retrofit sends the path
     * exactly as written; articleId goes in the query string.
     */
    @GET("api/articleInformation/ArticleDetail")
    suspend fun articleDetail(@Query("articleId") articleId: Long): ApiResponse<ArticleDetailVo>
    /**
     * Returns a list built from the same ArticleDetailVo type that articleDetail uses for a single
     * article.
     */
    @GET("api/articleInformation/commonProblemList")
    suspend fun commonProblemList(): ApiResponse<List<ArticleDetailVo>>
    /**
     * Looks up by gameId in the query string and returns a GameStrategyAcceleratorListVo, whereas
     * the POST below takes a full body and returns an ArticleList.
     */
    @GET("api/articleInformation/gameStrategyAcceleratorList")
    suspend fun gameStrategyAcceleratorList(@Query("gameId") gameId: Long): ApiResponse<GameStrategyAcceleratorListVo>
    /**
     * The caller builds the whole request body, so every filter for this list is set there rather
     * than in query parameters.
     */
    @POST("api/articleInformation/gameMoreStrategyAcceleratorList")
    suspend fun gameMoreStrategyAcceleratorList(@Body body: RequestBody): ApiResponse<ArticleList>

    /**
     * Although it takes a body, this call returns a single Game rather than a list.
     */
    @POST("api/game/proxyGames")
    suspend fun getProxyGame(@Body body: RequestBody): ApiResponse<Game>


}
