package com.ld.acc.game.domain.usecase

/**
 * Banner跳转结果封装
 */
sealed class BannerJumpResult {
    /**
     * 跳转成功
     */
    data class Success(val jumpType: BannerJumpType) : BannerJumpResult()
    
    /**
     * 跳转失败
     */
    data class Error(val message: String) : BannerJumpResult()
    
    /**
     * 跳转中
     */
    object Loading : BannerJumpResult()
}
