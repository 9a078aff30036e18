/*
 * Declares the suspend request contract for accounts, game libraries, feedback, orders, coupons
 * and articles, so every call must run inside a coroutine. Every member returns its result wrapped
 * in ApiResponse<T>. Several calls come in pairs with identical parameters and return type, one
 * name ending in Cache; the implementing class decides how the two differ. Default arguments such
 * as retServiceInfo = true or topicId = null are declared here, and Kotlin does not let overriding
 * implementations restate them, so changing a default means changing this interface.
 */
package com.ld.acc.core.data.repository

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
import com.ld.acc.core.net.response.ApiResponse

/**
 *
 *@description 账户或者游戏库repository
 */
interface AccountRepository {
    /**
     * 联运检查token
     */
    suspend fun checkToken(packageId: String): ApiResponse<String>
    /**
     * 获取账户信息
     */
    suspend fun getAccountInfo(): ApiResponse<UserAccountInfo>
    /**
     * Same return type as getAccountInfo and also takes no arguments, so callers can switch
     * between the two without touching how they read UserAccountInfo.
     */
    suspend fun getAccountInfoV2(): ApiResponse<UserAccountInfo>
    /**
     * Returns the account payload as a raw String instead of UserAccountInfo, so the caller must
     * parse it itself.
     */
    suspend fun getAccountInfoV2String(): ApiResponse<String>
    /**
     * Same signature as getAccountInfoV2String, so either can feed the same parsing code.
     */
    suspend fun getAccountInfoV2StringCache(): ApiResponse<String>
    /**
     * 获取扣子设置
     */
    suspend fun getProp(): ApiResponse<AppProp>

    /**
     * The payload is a non-null list type, so "no popups" is carried as an empty list rather than
     * a null payload.
     */
    suspend fun getPopupDataList(): ApiResponse<List<PopupDataItem>>

    /**
     * 获取高级版游戏库
     */
    suspend fun getPremiumPackageListCache(): ApiResponse<String>
    /**
     * Like the Cache variant above, the game library comes back as an untyped String that the
     * caller has to parse.
     */
    suspend fun getPremiumPackageList(): ApiResponse<String>

    /**
     * 获取pro游戏库
     */
    suspend fun getPremiumProPackageListCache(): ApiResponse<String>
    /**
     * Same String-returning shape as getPremiumPackageList, only for the pro library.
     */
    suspend fun getPremiumProPackageList(): ApiResponse<String>
    /**
     * 获取游戏详情
     */
    suspend fun gameDetail(gameId: Long, retServiceInfo: Boolean = true): ApiResponse<GameDetail>
    /**
     * Unlike gameDetail, this variant has no retServiceInfo flag, so callers cannot choose whether
     * service info is requested.
     */
    suspend fun gameDetailV2(gameId: Long): ApiResponse<GameDetail>
    /**
     * Guide lookup is keyed only by the numeric gameId.
     */
    suspend fun gameGuide(gameId: Long): ApiResponse<GameGuide>
    /**
     * Same parameters and return type as gameGuide, so the two can be swapped at a call site.
     */
    suspend fun gameGuideCache(gameId: Long): ApiResponse<GameGuide>
    /**
     * 意见反馈列表
     */
    suspend fun getFeedbackList(): ApiResponse<List<FeedbackRecord>>
    /**
     * 根据id获取意见反馈详情
     */
    suspend fun getFeedBackDetailById(id: String): ApiResponse<FeedbackDetail>
    /**
     * 意见反馈
     */
    suspend fun addUserFeedback(
        feedbackInlet: Int,
        feedbackProblemType: Int,
        description: String,
        questionType: Int? = null,
        imageVideoUrls: List<String>? = null,
        contactInformationType: Int? = null,
        phone: String? = null,
        gameName: String? = null,
        packageName: String? = null,
        logUrl:String? = null
    ): ApiResponse<FeedbackRecord>

    /**
     * 申请订单退款
     */
    suspend fun applyRefund(
        phone: String
    ): ApiResponse<String>

    /**
     * 获取退款提示
     */
    suspend fun getRefundOverview(): ApiResponse<OrderRefundOverviewVo>
    /**
     * 文章详情
     */
    suspend fun articleDetail(articleId: Long): ApiResponse<ArticleDetailVo>
    /**
     * 加速详情
     */
    suspend fun getAccToken(
        accPartnerType: AccPartner,
        packageId: String,
        regionId: String?,
    ): ApiResponse<AccTokenInfo>

    /**
     * The only input is the file size as a Long; the returned UploadTokenModel is what the caller
     * uses for the upload.
     */
    suspend fun getOssToken(fileSize: Long): ApiResponse<UploadTokenModel>

    /**
     * Takes no arguments; its result type EarlyInitAccSdkVo is the only input it hands to the
     * acceleration SDK setup.
     */
    suspend fun earlyInit(): ApiResponse<EarlyInitAccSdkVo>
    /**
     * 游戏列表按条件查询
     */
    suspend fun getGameMoreList(
        id: Long,
        currentPage: Int,
        size: Int,
        topicId: Long? = null
    ): ApiResponse<List<Game>>
    /**
     * 游戏库根据packageIdList查询
     */
    suspend fun getPackageListSupport(
        packageIdList: List<String>,
        isVirtualApp: Boolean
    ): ApiResponse<List<Game>>
    /**
     * 游戏搜索
     */
    suspend fun searchGame(keyword: String): ApiResponse<List<Game>>
    /**
     * 查询排行榜根据分类id
     */
    suspend fun getRankList(rankId: Long): ApiResponse<List<Game>>
    /**
     * 获取排行榜 TAB标题
     */
    suspend fun getRankTabs(): ApiResponse<List<GameTab>>
    /**
     * 根据ip地址获取游戏
     */
    suspend fun getProxyGame(proxyRule: ProxyRule): ApiResponse<Game?>

    /**
     * 上报错误日志
     */
    suspend fun reportError(params: Map<String, Any?>): ApiResponse<String>

    /**
     * 获取推荐游戏
     */
    suspend fun getGameRecommModules(): ApiResponse<GameHomeIndex>
    /**
     * Same signature as getGameRecommModules, returning the full GameHomeIndex.
     */
    suspend fun getGameRecommModulesCache(): ApiResponse<GameHomeIndex>
    /**
     * HotSearchList is imported from the data package itself, not from data.module like the other
     * models.
     */
    suspend fun hotSearch(): ApiResponse<HotSearchList>
    /**
     * Same signature as hotSearch, so either can drive the same search screen code.
     */
    suspend fun hotSearchCache(): ApiResponse<HotSearchList>
    /**
     * Returns the same ArticleDetailVo type that articleDetail returns for a single article.
     */
    suspend fun commonProblemList(): ApiResponse<List<ArticleDetailVo>>

    /**
     * The brand string alone selects which article is returned.
     */
    suspend fun getSpeedPermArticle(brand: String): ApiResponse<ArticleDetailVo>

    suspend fun gameStrategyAcceleratorList(
        gameId: Long,
    ): ApiResponse<GameStrategyAcceleratorListVo>

    /**
     * Paging is explicit: currentPage and pageSize within one articleCategoryId, and the result is
     * an ArticleList wrapper rather than a bare list.
     */
    suspend fun gameMoreStrategyAcceleratorList(
        gameId: Long,
        articleCategoryId: Int,
        currentPage: Int,
        pageSize: Int,
    ): ApiResponse<ArticleList>

    /**
     * Recommendations are keyed by gameId and come back as plain Game entries.
     */
    suspend fun gameRecommendations(gameId: Long): ApiResponse<List<Game>>

    //获取权益
    suspend fun getCoupons(type: Int):ApiResponse<List<Coupon>>




    //创建订单
    suspend fun createOrder(
        planId:String,couponId:Int?):ApiResponse<OrderInfo>
    //兑换码
    suspend fun redeemCode(code: String):ApiResponse<RedeemCodeData>

    //领取免费体验
    suspend fun claimTrial():ApiResponse<Boolean>
    //付费记录
    suspend fun myAssets(assetsStatus: Int? = null):ApiResponse<List<ConsumptionRecord?>>

    //检查更新
    suspend fun checkUpgrade():ApiResponse<UpdateInfo>


    /**
     * 检查回复状态
     * @return 是否有新的反馈回复 true-有新反馈回复 false-无新反馈
     */
    suspend fun getReplyState(): ApiResponse<Boolean>


    /**
     * 兑换记录
     */
    suspend fun getRedeemHistory():ApiResponse<List<RedeemCodeRecord>>

    /**
     * 用户标记反馈已解决
     */
    suspend fun feedbackUserResolved(userFeedbackId: String):ApiResponse<String>

    /**
     * The payload type is nullable, so a response may carry no QukebaUidInfo and callers must
     * check for null before using it.
     */
    suspend fun getBindQukebaUid(phone: String): ApiResponse<QukebaUidInfo?>

    /**
     * 获取红点数据
     */
    suspend fun fetchBadgeCountInfo(): ApiResponse<OrderBadgeInfo>

    /**
     * Takes only free text, unlike addUserFeedback with its typed fields, and returns a String
     * payload.
     */
    suspend fun feedback(content:String): ApiResponse<String>
}
