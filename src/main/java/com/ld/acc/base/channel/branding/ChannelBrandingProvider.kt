/*
 * Gives the rest of the app one place to read channel branding. The first getter call asks
 * ChannelBrandingFactory for a config and stores it in config. Every later getter reads its field
 * from that same stored object until resetForTesting clears it.
 */
package com.ld.acc.base.channel.branding

import androidx.annotation.DrawableRes
import com.ld.acc.ui.R

/**
 * 渠道品牌配置提供者（统一对外接口）
 *
 * 🎯 职责：
 * - 作为品牌配置的唯一访问入口
 * - 缓存配置，避免重复创建
 * - 提供类型安全的访问方法
 */
object ChannelBrandingProvider {

    // 缓存的配置
    private var config: ChannelBrandingConfig? = null

    /**
     * 获取配置（惰性初始化）
     *
     * @return ChannelBrandingConfig
     */
    private fun getConfig(): ChannelBrandingConfig {
        // The channel is evaluated only once, so later getters keep returning the first result; a
        // change in what LDChannelReader reports is not picked up without a reset.
        if (config == null) {
            config = ChannelBrandingFactory.createConfig()
        }
        return config!!
    }

    // ==================== 谷歌账号相关 ====================

    /**
     * 获取谷歌账号标题
     *
     * @return 账号标题（如："游戏账号"）
     */
    fun getGoogleAccountTitle(): String {
        return getConfig().googleAccount.title
    }

    /**
     * 获取谷歌账号对话框标题
     *
     * @return 对话框标题（如："游戏账号管理"）
     */
    fun getGoogleAccountDialogTitle(): String {
        return getConfig().googleAccount.dialogTitle
    }

    /**
     * 获取谷歌账号管理入口标题
     *
     * @return 入口标题（如："游戏账号"）
     */
    fun getGoogleAccountEntranceTitle(): String {
        return getConfig().googleAccount.entranceTitle
    }

    // ==================== 谷歌服务相关 ====================

    /**
     * 获取谷歌服务名称
     *
     * @param serviceId 服务ID
     * @return 服务名称（如："游戏服务框架"）
     */
    fun getGoogleServiceName(serviceId: Long): String {
        // IDs outside the three keys that both factory configs fill in fall back to the neutral
        // text "服务框架", whichever branding is active.
        return getConfig().googleServices.names[serviceId] ?: "服务框架"
    }

    /**
     * 获取谷歌服务图标资源ID
     *
     * @param serviceId 服务ID
     * @return 图标资源ID
     */
    @DrawableRes
    fun getGoogleServiceIcon(serviceId: Long): Int {
        // Unknown IDs get the neutral framework icon ic_lib_1gms, even when the default Google
        // branding, which uses ic_lib_gms, is active.
        return getConfig().googleServices.icons[serviceId] ?: R.drawable.ic_lib_1gms
    }

    // ==================== 首页Tab相关 ====================

    /**
     * 获取默认首页Tab
     *
     * @return HomeTab 枚举
     */
    fun getDefaultHomeTab(): HomeTab {
        return getConfig().behavior.defaultHomeTab
    }

    // ==================== 特殊修复相关 ====================

    /**
     * 是否启用华为导航修复
     *
     * @return true=启用，false=禁用
     */
    fun isHuaweiNavFixEnabled(): Boolean {
        return getConfig().behavior.enableHuaweiNavFix
    }

    /**
     * 是否启用包安装监控
     *
     * @return true=启用，false=禁用
     */
    fun isPackageInstallMonitoringEnabled(): Boolean {
        return getConfig().behavior.enablePackageInstallMonitoring
    }

    // ==================== 工具方法 ====================

    /**
     * 重置配置（测试用）
     *
     * ⚠️ 仅用于单元测试，生产代码禁止调用
     */
    @Deprecated(message = "仅供测试使用，生产代码禁止调用", level = DeprecationLevel.ERROR)
    internal fun resetForTesting() {
        // Setting null makes the next getter call rebuild the config from the factory; the ERROR
        // deprecation level turns any call site into a compile error unless suppressed.
        config = null
    }
}
