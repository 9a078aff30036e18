/*
 * Registers the "mine" screens in a Compose navigation graph and provides NavController extensions
 * that open them through navigateSafely. mineSection maps MineRoute to the game screen.
 * mineOtherSection registers the other destinations and attaches deep-link patterns taken from
 * each route's DeepLinkRoute instance. Many destinations check, when composed, whether their route
 * is LoginRequired while the user is logged out. If so, they store the route's deep-link URI in
 * NavigationManager, pop themselves and call the login callback. The navigate helpers turn typed
 * arguments into route objects, and each composable decodes them back with toRoute.
 */
package com.ld.acc.mine.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.navigation.AccelerationSubType
import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.navigation.FeedbackType
import com.ld.acc.core.navigation.LoginRequired
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.navigation.buildDeepLinkUri
import com.ld.acc.core.navigation.getDeepLinkRouteInstance
import com.ld.acc.core.navigation.navigateSafely
import com.ld.acc.mine.ui.about.AboutScreen
import com.ld.acc.mine.ui.bindphone.BindPhoneScreen
import com.ld.acc.mine.ui.commonproblem.CommonProblemScreen
import com.ld.acc.mine.ui.coupon.CouponRecordScreen
import com.ld.acc.mine.ui.debug.DebugScreen
import com.ld.acc.mine.ui.deleteaccount.DeleteAccountAgreementScreen
import com.ld.acc.mine.ui.feedback.FeedbackDetailScreen
import com.ld.acc.mine.ui.feedback.FeedbackHistoryScreen
import com.ld.acc.mine.ui.feedback.FeedbackScreen
import com.ld.acc.mine.ui.feedback.SelectInstalledAppScreen
import com.ld.acc.mine.ui.minegame.MineGameScreen
import com.ld.acc.mine.ui.myassets.MyAssetsScreen
import com.ld.acc.mine.ui.myorders.MyOrdersScreen
import com.ld.acc.mine.ui.nickname.NickNameScreen
import com.ld.acc.mine.ui.profile.ProfileScreen
import com.ld.acc.mine.ui.realnameauth.RealNameAuthScreen
import com.ld.acc.mine.ui.redeem.RedeemCodeScreen
import com.ld.acc.mine.ui.redeem.RedeemHistoryScreen
import com.ld.acc.mine.ui.security.AccountSecurityScreen
import com.ld.acc.mine.ui.setting.SettingScreen
import com.ld.acc.mine.ui.vip.VipScreen

/**
 * Registers one destination: MineRoute renders MineGameScreen with no arguments, no deep link and
 * no login check.
 */
fun NavGraphBuilder.mineSection(navController: NavHostController) {

    composable<MineRoute> {
        MineGameScreen()
    }

}

/**
 * 其他页面（部分需要登录验证）
 */
fun NavGraphBuilder.mineOtherSection(
    navController: NavHostController,
    userState: UserStateReader,
    navigationManager: NavigationManager,
    onNavigateToLogin: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 设置页面
    composable<SettingRoute>(
        deepLinks = listOf(
            navDeepLink { uriPattern = getDeepLinkRouteInstance(SettingRoute::class.java)?.deepLinkPattern ?: throw IllegalStateException("Cannot get deepLinkPattern from SettingRoute. Make sure it's a data object or has a no-arg constructor.") }
        )
    ) {
        // The pattern above is resolved while the graph is being built. If
        // getDeepLinkRouteInstance returns null for SettingRoute, the IllegalStateException
        // escapes mineOtherSection, so every route registered this way must give an instance. The
        // destinations registered this way do no login check.
        SettingScreen()
    }
    // 常见问题入口页面
    composable<CommonProblemRoute>(
        deepLinks = listOf(
            navDeepLink { uriPattern = getDeepLinkRouteInstance(CommonProblemRoute::class.java)?.deepLinkPattern ?: throw IllegalStateException("Cannot get deepLinkPattern from CommonProblemRoute. Make sure it's a data object or has a no-arg constructor.") }
        )
    ) {
        CommonProblemScreen()
    }
    // Vip页面
    composable<VipRoute>(
        deepLinks = listOf(
            navDeepLink { uriPattern = getDeepLinkRouteInstance(VipRoute::class.java)?.deepLinkPattern ?: throw IllegalStateException("Cannot get deepLinkPattern from VipRoute. Make sure it's a data object or has a no-arg constructor.") }
        )
    ) {
        // url is read from the VipRoute decoded from this entry's arguments, whether it came from
        // navigateToVipGame or from a deep link matching the pattern.
        VipScreen(it.toRoute<VipRoute>().url)
    }
    //关于页面
    composable<AboutRoute>(
        deepLinks = listOf(
            navDeepLink { uriPattern = getDeepLinkRouteInstance(AboutRoute::class.java)?.deepLinkPattern ?: throw IllegalStateException("Cannot get deepLinkPattern from AboutRoute. Make sure it's a data object or has a no-arg constructor.") }
        )
    ) {
        // Same fail-fast deep-link registration as SettingRoute, with no arguments passed to the
        // screen.
        AboutScreen()
    }
    //实名认证
    composable<RealNameAuthRoute>(
        deepLinks = listOf(
            navDeepLink { uriPattern = getDeepLinkRouteInstance(RealNameAuthRoute::class.java)?.deepLinkPattern ?: throw IllegalStateException("Cannot get deepLinkPattern from RealNameAuthRoute. Make sure it's a data object or has a no-arg constructor.") }
        )
    ) {
        // Real-name auth is not gated here: the screen composes even when userState reports no
        // login.
        RealNameAuthScreen()
    }
    //账号安全
    composable<AccountSecurityRoute>(
        deepLinks = listOf(
            navDeepLink { uriPattern = getDeepLinkRouteInstance(AccountSecurityRoute::class.java)?.deepLinkPattern ?: throw IllegalStateException("Cannot get deepLinkPattern from AccountSecurityRoute. Make sure it's a data object or has a no-arg constructor.") }
        )
    ) {
        AccountSecurityScreen()
    }
    //个人信息
    composable<ProfileRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(ProfileRoute::class.java)) {
            // Unlike the destinations above, a failure to get the pattern does not stop graph
            // construction. Any exception, or a null instance, leaves ProfileRoute with no deep
            // link.
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(ProfileRoute::class.java)
                deepLinkInstance?.let {
                    // A deep link is registered only when the instance exists, and its pattern is
                    // copied as is.
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            // Routes that don't implement DeepLinkRoute get no deep link and can only be reached
            // by in-app navigation.
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<ProfileRoute>()
        // route is typed Any so the LoginRequired and DeepLinkRoute checks run on the decoded
        // instance at runtime. A route class that implements neither always takes the else branch
        // and shows the screen.
        if (route is LoginRequired && !userState.isLogin()) {
            // The URI saved for after login is the route's own deep link. A LoginRequired route
            // that is not a DeepLinkRoute stores an empty string instead.
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            // Keyed on Unit, so the redirect runs once while this entry stays composed, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                // The pending link is stored before anything is popped, so it is already in
                // NavigationManager when login starts.
                navigationManager.setPendingDeepLink(deepLinkUri)
                // Removes this gated entry from the back stack so it is not left under the login
                // screen.
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            // Reached when the route is not LoginRequired or userState reports a login.
            ProfileScreen()
        }
    }
    //意见反馈入口(登录)
    composable<FeedbackRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(FeedbackRoute::class.java)) {
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(FeedbackRoute::class.java)
                deepLinkInstance?.let {
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<FeedbackRoute>()
        // Same login gate as ProfileRoute. Only the screen shown in the else branch differs.
        if (route is LoginRequired && !userState.isLogin()) {
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            LaunchedEffect(Unit) {
                navigationManager.setPendingDeepLink(deepLinkUri)
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            // 从 backStackEntry 获取参数
            val feedbackRoute = backStackEntry.toRoute<FeedbackRoute>()
            // The route is decoded again with its concrete type because route above is typed Any.
            // These are the raw values that navigateToFeedback stored.
            val feedbackInlet = feedbackRoute.feedbackInletCode
            // Null when the caller passed no FeedbackType. The same holds for the acceleration
            // value below.
            val feedbackType = feedbackRoute.feedbackTypeProblemType
            val accelerationSubTypeQuestionType = feedbackRoute.accelerationSubTypeQuestionType
            FeedbackScreen(
                feedbackInlet = feedbackInlet,
                feedbackType = feedbackType,
                accelerationSubTypeQuestionType = accelerationSubTypeQuestionType
            )
        }
    }
    // 意见反馈历史记录
    composable<FeedbackHistoryRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(FeedbackHistoryRoute::class.java)) {
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(FeedbackHistoryRoute::class.java)
                deepLinkInstance?.let {
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<FeedbackHistoryRoute>()
        // Same gate. When logged in, the history screen takes no arguments.
        if (route is LoginRequired && !userState.isLogin()) {
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            LaunchedEffect(Unit) {
                navigationManager.setPendingDeepLink(deepLinkUri)
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            FeedbackHistoryScreen()
        }
    }
    // 意见反馈详情
    composable<FeedbackDetailRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(FeedbackDetailRoute::class.java)) {
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(FeedbackDetailRoute::class.java)
                deepLinkInstance?.let {
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<FeedbackDetailRoute>()
        // Same gate. When it redirects, the stored URI is built from this route, so it carries the
        // feedbackId.
        if (route is LoginRequired && !userState.isLogin()) {
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            LaunchedEffect(Unit) {
                navigationManager.setPendingDeepLink(deepLinkUri)
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            // 从 backStackEntry 获取 feedbackId
            val feedbackId = backStackEntry.toRoute<FeedbackDetailRoute>().feedbackId
            // feedbackId is the Long passed to navigateToFeedbackDetail, or the value parsed from
            // a matching deep link.
            FeedbackDetailScreen(
                feedbackId = feedbackId
            )
        }
    }
    // 我的资产
    composable<MyAssetsRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(MyAssetsRoute::class.java)) {
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(MyAssetsRoute::class.java)
                deepLinkInstance?.let {
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<MyAssetsRoute>()
        // Same gate. The asset screen needs no route data.
        if (route is LoginRequired && !userState.isLogin()) {
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            LaunchedEffect(Unit) {
                navigationManager.setPendingDeepLink(deepLinkUri)
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            MyAssetsScreen()
        }
    }
    // 兑换码
    composable<RedeemCodeRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(RedeemCodeRoute::class.java)) {
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(RedeemCodeRoute::class.java)
                deepLinkInstance?.let {
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<RedeemCodeRoute>()
        // Same gate for the redeem-code entry.
        if (route is LoginRequired && !userState.isLogin()) {
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            LaunchedEffect(Unit) {
                navigationManager.setPendingDeepLink(deepLinkUri)
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            RedeemCodeScreen()
        }
    }
    // 兑换码兑换记录
    composable<RedeemHistoryRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(RedeemHistoryRoute::class.java)) {
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(RedeemHistoryRoute::class.java)
                deepLinkInstance?.let {
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<RedeemHistoryRoute>()
        // Same gate for the redeem history list.
        if (route is LoginRequired && !userState.isLogin()) {
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            LaunchedEffect(Unit) {
                navigationManager.setPendingDeepLink(deepLinkUri)
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            RedeemHistoryScreen()
        }
    }
    // 优惠券
    composable<CouponRecordRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(CouponRecordRoute::class.java)) {
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(CouponRecordRoute::class.java)
                deepLinkInstance?.let {
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<CouponRecordRoute>()
        // Same gate. The redirect URI is built from this route, so it carries its type.
        if (route is LoginRequired && !userState.isLogin()) {
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            LaunchedEffect(Unit) {
                navigationManager.setPendingDeepLink(deepLinkUri)
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            // type goes to the screen as status and may be null when navigateToCoupon was called
            // without one.
            CouponRecordScreen(status = backStackEntry.toRoute<CouponRecordRoute>().type)
        }
    }
    // 我的订单
    composable<MyOrdersRoute>(
        deepLinks = if (DeepLinkRoute::class.java.isAssignableFrom(MyOrdersRoute::class.java)) {
            try {
                val deepLinkInstance = getDeepLinkRouteInstance(MyOrdersRoute::class.java)
                deepLinkInstance?.let {
                    listOf(navDeepLink { uriPattern = it.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    ) { backStackEntry ->
        val route: Any = backStackEntry.toRoute<MyOrdersRoute>()
        // Same gate. The tab value is kept in the stored URI only as far as buildDeepLinkUri
        // includes it.
        if (route is LoginRequired && !userState.isLogin()) {
            val deepLinkUri = if (route is DeepLinkRoute) {
                route.buildDeepLinkUri()
            } else {
                ""
            }
            LaunchedEffect(Unit) {
                navigationManager.setPendingDeepLink(deepLinkUri)
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            // 从 backStackEntry 获取参数
            val tabKey = backStackEntry.toRoute<MyOrdersRoute>().tab
            // tab is nullable. null reaches MyOrdersScreen unchanged as initialTabKey.
            MyOrdersScreen(initialTabKey = tabKey)
        }
    }
    // 修改昵称
    composable<NickNameRoute>(
        deepLinks = emptyList()
    ) {
        // No deep link and no login check. This screen opens only through
        // navigateToNicknameModify.
        NickNameScreen()
    }
    // 绑定手机号
    composable<BindPhoneRoute>(
        deepLinks = emptyList()
    ) {
        // There is no login gate here.
        val route = it.toRoute<BindPhoneRoute>()
        // type defaults to BIND_NEW_PHONE in navigateToBindPhone. oldPhone is null unless the
        // caller supplied it.
        BindPhoneScreen(type = route.type, phoneNumber = route.oldPhone)
    }
    // 选择应用
    composable<SelectInstalledAppRoute>(
        deepLinks = emptyList()
    ) {
        // currentPackageName is null when nothing was selected before, and is passed to the screen
        // unchanged.
        SelectInstalledAppScreen(packageName = it.toRoute<SelectInstalledAppRoute>().currentPackageName)
    }
    // 调试
    composable<DebugRoute>(
        deepLinks = emptyList()
    ) {
        // No deep link or login gate. It is reached only through navigateToDebugScreen.
        DebugScreen()
    }
    // 删除账号协议
    composable<DeleteAccountAgreementRoute>(
        deepLinks = emptyList()
    ) {
        // No deep link or login gate, and no route data.
        DeleteAccountAgreementScreen()
    }
}

/**
 * This helper and navigateToCoupon are the only ones here that expose isDebounce. The others use
 * navigateSafely's default.
 */
fun NavController.navigateToMine(navOptions: NavOptions? = null, isDebounce: Boolean = true) {
    navigateSafely(MineRoute, navOptions, isDebounce = isDebounce)
}

/**
 * 跳转到积分任务页面
 */
fun NavController.navigateToMineGame(navOptions: NavOptions? = null) {
    // Targets MineGameRoute, a different route object from the MineRoute that mineSection
    // registers.
    navigateSafely(MineGameRoute, navOptions)
}

/**
 * 跳转到消息页面
 */
fun NavController.navigateToMessageGame(navOptions: NavOptions? = null) {
    // Navigates to MessageRoute, passing navOptions through unchanged.
    navigateSafely(MessageRoute, navOptions)
}

/**
 * 跳转到vip游戏页面
 */
fun NavController.navigateToVipGame(
    url: String,
    navOptions: NavOptions? = null
) {
    // The url becomes part of VipRoute and is read back by the VipRoute destination.
    navigateSafely(VipRoute(url), navOptions)
}

/**
 * 跳转到设置页面
 */
fun NavController.navigateToSetting(navOptions: NavOptions? = null) {
    // Opens SettingRoute, which has no arguments and no login check.
    navigateSafely(SettingRoute, navOptions)
}

/**
 * 跳转到意见反馈页面（登录验证由 App 状态自动触发）
 * @param feedbackInlet 入口标识
 * @param feedbackType 问题类型（可选）
 * @param accelerationSubType 加速子类型（可选）
 */
fun NavController.navigateToFeedback(
    feedbackInlet: FeedbackInlet,
    feedbackType: FeedbackType? = null,
    accelerationSubType: AccelerationSubType? = null,
    navOptions: NavOptions? = null
) {
    // Enums are reduced to their codes before navigation. For example, feedbackType = null and
    // accelerationSubType = null produce a FeedbackRoute with only feedbackInletCode set and the
    // other two fields null.
    navigateSafely(
        FeedbackRoute(
            feedbackInletCode = feedbackInlet.code,
            feedbackTypeProblemType = feedbackType?.problemType,
            accelerationSubTypeQuestionType = accelerationSubType?.questionType
        ),
        navOptions
    )
}


/**
 * 跳转到个人信息页面
 */
fun NavController.navigateToProfile(
    navOptions: NavOptions? = null
) {
    // No login check is made here. If ProfileRoute is LoginRequired and the user is logged out,
    // its destination redirects to login after it is entered.
    navigateSafely(ProfileRoute, navOptions)
}

/**
 * 跳转到账号安全页面
 */
fun NavController.navigateToAccountSecurity(navOptions: NavOptions? = null) {
    // Plain navigation to AccountSecurityRoute. Its destination does no login check.
    navigateSafely(AccountSecurityRoute, navOptions)
}

/**
 * 跳转到修改昵称页面
 */
fun NavController.navigateToNicknameModify(navOptions: NavOptions? = null) {
    // Opens NickNameRoute, which has no arguments.
    navigateSafely(NickNameRoute, navOptions)
}

/**
 * 跳转到绑定手机号页面
 * @param type 页面类型
 * @param oldPhone 旧手机号（可选）
 */
fun NavController.navigateToBindPhone(
    type: BindPhoneRouteType = BindPhoneRouteType.BIND_NEW_PHONE,
    oldPhone: String? = null,
    navOptions: NavOptions? = null
) {
    // With the defaults this opens BindPhoneRoute(type = BIND_NEW_PHONE, oldPhone = null).
    navigateSafely(
        BindPhoneRoute(
            type = type,
            oldPhone = oldPhone
        ),
        navOptions
    )
}


/**
 * 跳转到常见问题页面
 */
fun NavController.navigateToCommonProblem(navOptions: NavOptions? = null) {
    // Plain navigation. CommonProblemRoute carries no data.
    navigateSafely(CommonProblemRoute, navOptions)
}

/**
 * 跳转到实名认证页面
 */
fun NavController.navigateToRealNameAuth(navOptions: NavOptions? = null) {
    // Plain navigation to RealNameAuthRoute.
    navigateSafely(RealNameAuthRoute, navOptions)
}

/**
 * 跳转到关于页面
 */
fun NavController.navigateToAbout(navOptions: NavOptions? = null) {
    // Plain navigation to AboutRoute.
    navigateSafely(AboutRoute, navOptions)
}

/**
 * 跳转到意见反馈历史记录页面
 */
fun NavController.navigateToFeedbackHistory(navOptions: NavOptions? = null) {
    // The history destination may redirect to login, as described in its composable.
    navigateSafely(FeedbackHistoryRoute, navOptions)
}

/**
 * 跳转到意见反馈详情页面
 * @param feedbackId 反馈ID
 */
fun NavController.navigateToFeedbackDetail(feedbackId: Long, navOptions: NavOptions? = null) {
    // The id is stored in the route and read back as FeedbackDetailRoute.feedbackId by the
    // destination.
    navigateSafely(FeedbackDetailRoute(feedbackId), navOptions)
}

/**
 * 跳转到选择应用页面
 * @param currentPackageName 当前已选中的应用包名（可选）
 */
fun NavController.navigateToSelectInstalledApp(
    currentPackageName: String? = null,
    navOptions: NavOptions? = null
) {
    // Wraps the optional package name, which may be null, in SelectInstalledAppRoute.
    navigateSafely(SelectInstalledAppRoute(currentPackageName = currentPackageName), navOptions)
}

/**
 * 跳转到调试页面
 */
fun NavController.navigateToDebugScreen(navOptions: NavOptions? = null) {
    // Plain navigation to DebugRoute.
    navigateSafely(DebugRoute, navOptions)
}

/**
 * 跳转到我的资产页面
 */
fun NavController.navigateToMyAssets(navOptions: NavOptions? = null) {
    // Any login redirect happens in the MyAssetsRoute destination, not here.
    navigateSafely(MyAssetsRoute, navOptions)
}

/**
 * 跳转到兑换码页面（登录验证由 App 状态自动触发）
 */
fun NavController.navigateToRedeemCode(navOptions: NavOptions? = null) {
    // Plain navigation. Any login redirect happens in the destination.
    navigateSafely(RedeemCodeRoute, navOptions)
}

/**
 * 跳转到兑换码记录页面
 */
fun NavController.navigateToRedeemHistory(navOptions: NavOptions? = null) {
    // Plain navigation to RedeemHistoryRoute.
    navigateSafely(RedeemHistoryRoute, navOptions)
}

/**
 * 跳转到优惠券页面（登录验证由 App 状态自动触发）
 * @param type 页面类型，可选
 */
fun NavController.navigateToCoupon(
    type: String? = null,
    navOptions: NavOptions? = null,
    isDebounce: Boolean = true // 是否防抖处理
) {
    // Forwards isDebounce explicitly, so callers can turn it off, for example
    // navigateToCoupon(type = null, isDebounce = false).
    navigateSafely(CouponRecordRoute(type = type), navOptions, isDebounce = isDebounce)
}

/**
 * 跳转到我的订单页面（登录验证由 App 状态自动触发）
 * @param tab 标签页，可选
 */
fun NavController.navigateToMyOrders(
    tab: String? = null,
    navOptions: NavOptions? = null
) {
    // tab stays null unless given. The orders destination passes it on as initialTabKey.
    navigateSafely(MyOrdersRoute(tab = tab), navOptions)
}

/**
 * 跳转到删除账号协议页面
 */
fun NavController.navigateToDeleteAccountAgreement(navOptions: NavOptions? = null) {
    // Plain navigation to DeleteAccountAgreementRoute.
    navigateSafely(DeleteAccountAgreementRoute, navOptions)
}
