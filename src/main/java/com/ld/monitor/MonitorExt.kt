/*
 * Connects Compose screens and navigation to Sentry. MonitorTraced, monitorTag and
 * reportFullyDisplayed hand their arguments straight to Sentry's Compose and core APIs.
 * withComposeNavigationTracking registers a destination listener on the controller. On each
 * change, that listener derives a display name and passes it to addNavigationBreadcrumb, which
 * builds the breadcrumb, copies the arguments that pass a key filter, and submits it to Sentry.
 * LocalMonitorActive is a composition local that defaults to true when no provider supplies a
 * value.
 */
package com.ld.monitor

import android.os.Bundle
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.compose.SentryModifier.sentryTag
import io.sentry.compose.SentryTraced
import io.sentry.compose.withSentryObservableEffect
import kotlin.ReplaceWith

/**
 * 标记 Monitor 是否处于活动状态，默认 true。
 */
val LocalMonitorActive: ProvidableCompositionLocal<Boolean> = compositionLocalOf { true }

/**
 * 包装 Compose 节点，自动创建 Sentry Span。
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun MonitorTraced(
    tag: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // All four parameters pass unchanged to SentryTraced, so the span, modifier and enabled
    // behaviour are Sentry's own.
    SentryTraced(tag, modifier, enabled, content)
}

/**
 * 修饰符版本的 MonitorTraced。
 */
fun Modifier.monitorTag(tag: String): Modifier = sentryTag(tag)

/** 报告首屏 TTFD 完成。 */
fun reportFullyDisplayed() {
    Sentry.reportFullyDisplayed()
}

/**
 * 为 NavController 启用基于 addOnDestinationChangedListener 的 Compose 导航追踪。
 *
 * 替代官方 sentry.compose 的 withSentryObservableEffect：
 * 官方实现仅支持 AndroidX Navigation (Fragment)，不支持 Compose Navigation。
 * 此扩展在 Compose Navigation 环境下手动监听目标变更并创建面包屑追踪。
 */
@Composable
fun NavHostController.withComposeNavigationTracking(): NavHostController {
    // Keyed on this controller, so the listener is registered when this first composes and again
    // only if a different controller instance is passed.
    LaunchedEffect(this) {
        // The screen name prefers the current back-stack entry's route, cut to the text after the
        // last dot. For example, "com.app.HomeRoute" becomes "HomeRoute", while "settings" stays
        // as is. Without an entry or route, it falls back to the destination's raw route, then to
        // "unknown".
        addOnDestinationChangedListener { _, destination, arguments ->
            val screen = currentBackStackEntry?.destination?.route
                ?.substringAfterLast(".")
                ?: destination.route
                ?: "unknown"
            addNavigationBreadcrumb(
                route = destination.route,
                displayName = screen,
                arguments = arguments
            )
        }
    }
    // Returning the same controller lets the call be chained where the controller is created.
    return this
}

/**
 * 旧版 withSentryObservableEffect 包装。
 * @deprecated 此方法仅支持 AndroidX Navigation (Fragment)，不支持 Compose Navigation。
 *             请改用 [withComposeNavigationTracking]。
 */
@Deprecated(
    message = "withSentryObservableEffect only supports AndroidX Navigation (Fragment), not Compose Navigation",
    replaceWith = ReplaceWith("NavHostController.withComposeNavigationTracking()")
)
@Composable
fun NavHostController.withMonitorObservableEffect(
    trackNavigation: Boolean = true,
    trackDestinations: Boolean = true
): NavHostController {
    // Both tracking flags are forwarded unchanged to Sentry's effect.
    return withSentryObservableEffect(trackNavigation, trackDestinations)
}

/**
 * A null route is stored as "unknown", so the route field is always set.
 */
private fun addNavigationBreadcrumb(
    route: String?,
    displayName: String,
    arguments: android.os.Bundle?
) {
    val breadcrumb = Breadcrumb()
    breadcrumb.type = "navigation"
    breadcrumb.category = "navigation"
    breadcrumb.message = "Navigated to $displayName"
    breadcrumb.setData("route", route ?: "unknown")
    breadcrumb.setData("screen", displayName)

    // 过滤可能包含敏感信息的参数
    arguments?.let { args ->
        args.keySet().forEach { key ->
            if (!key.contains("password", ignoreCase = true) &&
                !key.contains("token", ignoreCase = true) &&
                !key.contains("secret", ignoreCase = true)
            ) {
                // Keys are dropped by case-insensitive substring match, so "userToken" or
                // "PASSWORD_HASH" never reach Sentry. Kept values are stored under "arg_" plus the
                // key as their toString text, and null values become the text "null".
                breadcrumb.setData("arg_$key", args.get(key)?.toString() ?: "null")
            }
        }
    }

    // The breadcrumb goes onto Sentry's current scope, so events captured after this navigation
    // carry it.
    Sentry.addBreadcrumb(breadcrumb)
}
