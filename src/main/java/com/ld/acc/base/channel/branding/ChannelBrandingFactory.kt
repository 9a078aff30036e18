/*
 * Chooses one of three branding setups based on the current channel, and builds a fresh
 * ChannelBrandingConfig on each createConfig call. createConfig checks LDChannelReader in a fixed
 * order. The neutral and default builders fill in account texts, plus service names and icons
 * keyed by the three AppConstance service IDs. The LDMNQ Google builder copies the default config
 * and replaces only its behavior.
 */
package com.ld.acc.base.channel.branding

import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.ui.R

/**
 * 渠道品牌配置工厂
 *
 * 🎯 职责：
 * - 分析当前渠道特征
 * - 创建相应的品牌配置
 * - 隔离渠道判断逻辑
 *
 * 💡 设计说明：
 * 1. 黑名单渠道 / 华为渠道 → 脱敏配置（品牌中立）
 * 2. LDMNQ 谷歌渠道 → 特殊配置
 * 3. 其他渠道 → 默认谷歌品牌
 */
object ChannelBrandingFactory {

    /**
     * 创建品牌配置（核心入口）
     */
    fun createConfig(): ChannelBrandingConfig {
        // Branch order decides overlaps, because the first true condition wins: a channel that is
        // both blacklisted or Huawei and LDMNQ Google gets the neutral config.
        return when {
            shouldUseBrandNeutral() -> createBrandNeutralConfig()
            LDChannelReader.isLdmnqGoogleChannel() -> createLdmnqGoogleConfig()
            else -> createDefaultConfig()
        }
    }

    /**
     * 品牌中立配置
     *
     * 使用场景：
     * - 黑名单渠道
     * - 华为渠道
     */
    private fun createBrandNeutralConfig(): ChannelBrandingConfig {
        // Only reached for blacklisted or Huawei channels, so the Honor check below matters only
        // for a blacklisted Honor channel. For example, a blacklisted Honor channel gets the nav
        // fix on but package install monitoring off, while a Huawei channel gets both on.
        return ChannelBrandingConfig(
            googleAccount = GoogleAccountBranding(
                title = "游戏账号",
                dialogTitle = "游戏账号管理",
                entranceTitle = "游戏账号"
            ),
            googleServices = GoogleServicesBranding(
                names = mapOf(
                    AppConstance.GOOGLE_SERVICES_FRAMEWORK_ID to "游戏服务框架",
                    AppConstance.GOOGLE_ACCOUNT_MANAGER_ID to "游戏账号管理程序",
                    AppConstance.GOOGLE_PLAY_SERVICES_ID to "游戏服务"
                ),
                icons = mapOf(
                    AppConstance.GOOGLE_SERVICES_FRAMEWORK_ID to R.drawable.ic_lib_1gms,
                    AppConstance.GOOGLE_ACCOUNT_MANAGER_ID to R.drawable.ic_lib_1gfs,
                    AppConstance.GOOGLE_PLAY_SERVICES_ID to R.drawable.ic_lib_1gp
                )
            ),
            behavior = ChannelBehavior(
                defaultHomeTab = HomeTab.SPACE,           // 进入空间
                // 华为/荣耀渠道启用底部导航修复
                enableHuaweiNavFix = LDChannelReader.isHuaWei() || LDChannelReader.isHonor(),
                enablePackageInstallMonitoring = LDChannelReader.isHuaWei()
            )
        )
    }

    /**
     * 默认配置（谷歌品牌）
     */
    private fun createDefaultConfig(): ChannelBrandingConfig {
        // Google-branded texts and icons for every channel not caught by the two earlier checks;
        // its behavior equals ChannelBehavior's defaults, spelled out here.
        return ChannelBrandingConfig(
            googleAccount = GoogleAccountBranding(
                title = "谷歌账号",
                dialogTitle = "谷歌账号管理",
                entranceTitle = "谷歌账号"
            ),
            googleServices = GoogleServicesBranding(
                names = mapOf(
                    AppConstance.GOOGLE_SERVICES_FRAMEWORK_ID to "Google 服务框架",
                    AppConstance.GOOGLE_ACCOUNT_MANAGER_ID to "Google 账号管理程序",
                    AppConstance.GOOGLE_PLAY_SERVICES_ID to "Google Play服务"
                ),
                icons = mapOf(
                    AppConstance.GOOGLE_SERVICES_FRAMEWORK_ID to R.drawable.ic_lib_gms,
                    AppConstance.GOOGLE_ACCOUNT_MANAGER_ID to R.drawable.ic_lib_gfs,
                    AppConstance.GOOGLE_PLAY_SERVICES_ID to R.drawable.ic_lib_gp
                )
            ),
            behavior = ChannelBehavior(
                defaultHomeTab = HomeTab.SPACE,           // 进入空间
                enableHuaweiNavFix = false,               // 不需要华为修复
                enablePackageInstallMonitoring = true     // 默认渠道启用包安装监控
            )
        )
    }

    /**
     * LDMNQ 谷歌渠道配置
     *
     * ✅ 保留默认品牌（谷歌相关逻辑）
     * 🔥 仅修改：入口自动进入游戏
     */
    private fun createLdmnqGoogleConfig(): ChannelBrandingConfig {
        // ✅ 复用默认品牌配置，仅修改行为
        // 🔥 注意：copy() 会使用相同的图标和文本，只替换 behavior
        return createDefaultConfig().copy(
            behavior = ChannelBehavior(
                defaultHomeTab = HomeTab.GAME, // 自动进入游戏
                enableHuaweiNavFix = false,   // 不需要华为修复
                enablePackageInstallMonitoring = true  // 谷歌渠道启用包安装监控
            )
        )
    }

    /**
     * 判断是否应使用品牌中立配置
     *
     * 1. 黑名单渠道 → 脱敏配置（品牌中立）
     * 2. 华为渠道 → 脱敏配置（品牌中立）
     * 3. 其他渠道 → 默认品牌
     */
    private fun shouldUseBrandNeutral(): Boolean {
        // Honor is not part of this test, so an Honor channel that is not blacklisted falls
        // through to the LDMNQ check or to the default Google branding.
        return LDChannelReader.isAppStoreBlackListChannel() || LDChannelReader.isHuaWei()
    }

}
