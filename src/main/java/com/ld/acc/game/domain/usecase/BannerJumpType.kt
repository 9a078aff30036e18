package com.ld.acc.game.domain.usecase

/**
 * Banner 跳转类型密封类
 * 使用 kotlinx.serialization 实现类型安全的序列化
 */
@kotlinx.serialization.Serializable
sealed class BannerJumpType {
    /**
     * 不跳转
     */
    @kotlinx.serialization.Serializable
    data object None : BannerJumpType()

    /**
     * 游戏详情页跳转
     * @param gameId 游戏ID（long格式）
     */
    @kotlinx.serialization.Serializable
    data class GameDetail(val gameId: Long) : BannerJumpType()

    /**
     * 游戏列表页跳转
     * @param categoryId 游戏分类ID，可为null
     * @param title 页面标题，可为null
     */
    @kotlinx.serialization.Serializable
    data class GameList(val categoryId: Long? = null, val title: String? = null) :
        BannerJumpType()

    /**
     * H5页面应用内打开
     * @param url H5页面地址
     * @param title 页面标题，可选
     * @param enableJSBridge 是否启用JS桥接
     */
    @kotlinx.serialization.Serializable
    data class H5Internal(
        val url: String,
        val title: String? = null,
        val enableJSBridge: Boolean = true
    ) : BannerJumpType()

    /**
     * 外部链接
     * @param url 外部链接地址
     */
    @kotlinx.serialization.Serializable
    data class ExternalLink(val url: String) : BannerJumpType()
}
