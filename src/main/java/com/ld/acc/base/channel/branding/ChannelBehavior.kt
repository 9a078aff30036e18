package com.ld.acc.base.channel.branding

/**
 * 渠道行为配置
 *
 * 定义渠道特有的业务行为，如默认入口，特殊修复等
 *
 * @property defaultHomeTab 默认首页Tab（默认为"空间"，部分渠道为"游戏"）
 * @property enableHuaweiNavFix 是否启用华为底部导航修复
 * @property enablePackageInstallMonitoring 是否启用包安装监控
 */
data class ChannelBehavior(
    val defaultHomeTab: HomeTab = HomeTab.SPACE,
    val enableHuaweiNavFix: Boolean = false,
    val enablePackageInstallMonitoring: Boolean = true,
)
