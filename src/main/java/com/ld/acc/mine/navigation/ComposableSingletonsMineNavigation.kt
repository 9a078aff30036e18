/*
 * Holds one stored composable lambda per screen of the mine section, each drawing its screen for a
 * navigation back-stack entry. Most ignore the entry, while three decode a typed route from it
 * with toRoute and pass its fields on as screen arguments. Two signatures appear: some lambdas
 * take AnimatedContentScope as receiver, the rest take only the entry.
 */
package com.ld.acc.mine.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ld.acc.mine.ui.about.AboutScreen
import com.ld.acc.mine.ui.bindphone.BindPhoneScreen
import com.ld.acc.mine.ui.commonproblem.CommonProblemScreen
import com.ld.acc.mine.ui.debug.DebugScreen
import com.ld.acc.mine.ui.deleteaccount.DeleteAccountAgreementScreen
import com.ld.acc.mine.ui.feedback.SelectInstalledAppScreen
import com.ld.acc.mine.ui.mine.MineScreen
import com.ld.acc.mine.ui.nickname.NickNameScreen
import com.ld.acc.mine.ui.realnameauth.RealNameAuthScreen
import com.ld.acc.mine.ui.security.AccountSecurityScreen
import com.ld.acc.mine.ui.setting.SettingScreen
import com.ld.acc.mine.ui.vip.VipScreen

@Suppress("unused")
internal object ComposableSingletonsMineNavigation {
    /**
     * The AnimatedContentScope receiver and the entry are both unused here; the screen takes no
     * arguments.
     */
    val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        MineScreen()
    }

    /**
     * This lambda has no AnimatedContentScope receiver, so its type differs from lambda_1.
     */
    val lambda_2: @Composable (NavBackStackEntry) -> Unit = {
        SettingScreen()
    }

    val lambda_3: @Composable (NavBackStackEntry) -> Unit = {
        CommonProblemScreen()
    }

    /**
     * The VipRoute decoded from the entry supplies url, which the screen receives as source.
     */
    val lambda_4: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
        VipScreen(source = backStackEntry.toRoute<VipRoute>().url)
    }

    val lambda_5: @Composable (NavBackStackEntry) -> Unit = {
        AboutScreen()
    }

    val lambda_6: @Composable (NavBackStackEntry) -> Unit = {
        RealNameAuthScreen()
    }

    val lambda_7: @Composable (NavBackStackEntry) -> Unit = {
        AccountSecurityScreen()
    }

    val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        NickNameScreen()
    }

    /**
     * Decodes the route once and reads two fields, with oldPhone passed on as phoneNumber.
     */
    val lambda_9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val route = backStackEntry.toRoute<BindPhoneRoute>()
        BindPhoneScreen(type = route.type, phoneNumber = route.oldPhone)
    }

    /**
     * The decoded route's currentPackageName is passed to the screen as packageName.
     */
    val lambda_10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        SelectInstalledAppScreen(
            packageName = backStackEntry.toRoute<SelectInstalledAppRoute>().currentPackageName
        )
    }

    val lambda_11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DebugScreen()
    }

    val lambda_12: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DeleteAccountAgreementScreen()
    }
}
