/*
 * Turns a banner jump type into a cold flow that emits Loading and then one final Success or
 * Error. Validation runs before navigation, so navigate is reached only for types that pass the
 * checks. An exception thrown by either step becomes an Error rather than ending the flow. Only
 * GameDetail calls AppNavigator.
 */
package com.ld.acc.game.domain.usecase

import com.ld.acc.core.navigation.AppNavigator

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Banner跳转用例
 * 处理不同类型的Banner跳转逻辑
 */
@Singleton
class BannerJumpUseCase @Inject constructor(
    private val appNavigator: AppNavigator
) {
    
    /**
     * 执行Banner跳转
     * 
     * @param jumpType 跳转类型
     * @return Flow<BannerJumpResult> 跳转结果流
     */
    fun executeJumpType(jumpType: BannerJumpType): Flow<BannerJumpResult> = flow {
        // Each collection reruns the whole validate-then-navigate sequence and emits Loading
        // before any check.
        emit(BannerJumpResult.Loading)
        
        // Every branch and the catch produce a value, so exactly one result follows Loading.
        val result: BannerJumpResult = try {
            // 验证跳转类型
            val validationResult = validateJumpType(jumpType)
            if (!validationResult.isValid) {
                // Yields Error, so navigate never runs and no Success follows.
                BannerJumpResult.Error(validationResult.errorMessage)
            } else {
                // 执行导航
                navigate(jumpType)
                // Reached only when navigate returns without throwing.
                BannerJumpResult.Success(jumpType)
            }
            
        } catch (e: Exception) {
            // If e.message is null, the text ends with "null".
            BannerJumpResult.Error("跳转失败: ${e.message}")
        }
        emit(result)
    }
    
    /**
     * 导航到指定页面
     */
    fun navigate(jumpType: BannerJumpType) {
        when (jumpType) {
            is BannerJumpType.GameDetail -> {
                appNavigator.navigateToGameDetail(jumpType.gameId)
            }
            
            is BannerJumpType.GameList -> {
                // 游戏列表暂时忽略
            }
            
            is BannerJumpType.H5Internal -> {
                // H5页面暂不实现导航
            }
            
            is BannerJumpType.ExternalLink -> {
                // 外部链接暂不处理
            }
            
            is BannerJumpType.None -> {
                // 无导航操作
            }
        }
    }
    
    /**
     * 验证跳转类型是否有效
     */
    private fun validateJumpType(jumpType: BannerJumpType): ValidationResult {
        // This when is used as an expression with no else branch, so it must cover every
        // BannerJumpType, and a new subtype needs a branch here.
        return when (jumpType) {
            is BannerJumpType.GameDetail -> {
                // Zero and negative ids fail, so gameId 0 gives "游戏ID无效" and gameId 1 passes.
                if (jumpType.gameId <= 0) {
                    ValidationResult(false, "游戏ID无效")
                } else {
                    ValidationResult(true)
                }
            }
            
            is BannerJumpType.GameList -> {
                ValidationResult(true)
            }
            
            is BannerJumpType.H5Internal -> {
                // The blank check comes first, so "   " is reported as empty rather than as a bad
                // format.
                if (jumpType.url.isBlank()) {
                    ValidationResult(false, "H5链接不能为空")
                } else if (!isValidUrl(jumpType.url)) {
                    ValidationResult(false, "H5链接格式无效")
                } else {
                    ValidationResult(true)
                }
            }
            
            is BannerJumpType.ExternalLink -> {
                if (jumpType.url.isBlank()) {
                    ValidationResult(false, "外部链接不能为空")
                } else if (!isValidUrl(jumpType.url)) {
                    ValidationResult(false, "外部链接格式无效")
                } else {
                    ValidationResult(true)
                }
            }
            
            is BannerJumpType.None -> {
                // None never passes, so it always ends in Error.
                ValidationResult(false, "无跳转配置")
            }
        }
    }
    
    /**
     * 验证URL格式
     */
    private fun isValidUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }
    
    /**
     * 验证结果
     */
    data class ValidationResult(
        val isValid: Boolean,
        val errorMessage: String = ""
    )
}
