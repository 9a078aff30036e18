package com.ld.acc.mine.navigation

import kotlinx.serialization.Serializable

/**
 * 注销账号协议页面路由
 */
@Serializable
data object DeleteAccountAgreementRoute
