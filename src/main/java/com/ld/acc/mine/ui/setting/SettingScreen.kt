/*
 * Builds the settings page in Jetpack Compose. SettingScreen collects a StateFlow from
 * SettingViewModel, turns its success and error messages into toasts, and lays out groups of rows
 * on a grey background. Toggle rows, navigation rows and the logout row are drawn by the internal
 * composables below, and each is wrapped in SettingItemGroup. Taps are forwarded to the view model
 * or its navigator. The rows keep no state of their own, so their checked and busy flags come from
 * uiState. The account security and logout groups are composed only when the view model reports a
 * logged-in user.
 */
package com.ld.acc.mine.ui.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.appContext
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.monitor.MonitorTraced

@Composable
fun SettingScreen(
    model: SettingViewModel = hiltViewModel(),
) {
    // Collecting as state makes each new uiState value recompose this screen, which re-reads the
    // message keys and row flags below.
    val uiState by model.uiState.collectAsState()

    // 显示成功消息
    RememberedEffect(uiState.successMessage) {
        // Success text gets a short toast and is then handed back to the view model to be cleared.
        // A null message does nothing.
        uiState.successMessage?.let {
            ToastUtils.showShortToast(it)
            model.clearSuccessMessage()
        }
    }

    // 显示错误消息
    RememberedEffect(uiState.error) {
        // Errors get a long toast, so they stay visible longer than success notes, and are then
        // cleared the same way.
        uiState.error?.let {
            ToastUtils.showLongToast(it)
            model.clearErrorMessage()
        }
    }

    PageTracking("Settings")
    MonitorTraced("Settings") {
        // The scaffold padding is applied before the background modifier, so the grey colour fills
        // only the area inside that padding, below the top bar.
        PageScaffold(
            containerColor = MaterialTheme.colorScheme.background,
            statusBarDarkIcons = true,
            topBar = {
                LdTopAppBarWithBack(
                    title = stringResource(AppResources.string.settings_title),
                    onNavigateBack = { model.navigator.navigateBack() }
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(
                        Color(0xFFF0F2F6)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                // First group holds two toggles. The Boolean passed by each row is ignored,
                // because the view model flips its own stored flag. The switch then shows whatever
                // uiState holds after the toggle.
                SettingItemGroup {
                    SettingSwitchItem(
                        title = stringResource(AppResources.string.settings_game_auto_start),
                        checked = uiState.isGameAutoStart,
                        onCheckedChange = { model.toggleGameAutoStart() }
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                    SettingSwitchItem(
                        title = stringResource(AppResources.string.settings_stable_dual_acceleration),
                        checked = uiState.isStableDualAcceleration,
                        onCheckedChange = { model.toggleStableDualAcceleration() }
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                SettingItemGroup {
                    Spacer(modifier = Modifier.height(1.dp))
                    // stringResource can only be called during composition, so inside this click
                    // lambda the web page title is read from the app context instead.
                    SettingClickableItem(
                        title = stringResource(AppResources.string.settings_third_party_info),
                        onClick = {
                            model.navigator.navigateToWeb(
                                url = AppConstance.urlThirdPrivacyList,
                                title = appContext.getString((AppResources.string.settings_third_party_info))
                            )
                        }
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                    SettingClickableItem(
                        title = stringResource(AppResources.string.settings_about),
                        onClick = { model.navigator.navigateToAbout() }
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The account security group and its trailing 8dp gap are composed only for a
                // logged-in user. isLogin is asked of the view model at composition time rather
                // than read from uiState.
                if (model.isLogin()) {
                    SettingItemGroup {
                        SettingClickableItem(
                            title = stringResource(AppResources.string.settings_account_security),
                            onClick = { model.navigator.navigateToAccountSecurity() }
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (model.isLogin()) {
                    SettingItemGroup {
                        // Tapping only asks the view model to show a logout dialog. isLoggingOut
                        // is passed as enabled. While it is true the row ignores taps and shows a
                        // spinner, so repeated taps during logout have no effect.
                        SettingLogoutItem(
                            title = stringResource(AppResources.string.settings_logout),
                            onClick = {
                                model.showLogoutDialog()
                            },
                            enabled = uiState.isLoggingOut
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun SettingSwitchItem(
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both the whole row and the track below flip the value, so a tap anywhere on the row toggles.
    // The callback always receives the negation of the current checked value.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(horizontal = 15.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the 33dp gap and the 48dp
        // track. Long titles therefore wrap instead of pushing the switch off the row.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default
                )
            )
            subtitle?.let {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = it,
                    style = TextStyle(
                        color = Color(0xFF969998),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.Default
                    )
                )
            }
        }
        Spacer(modifier = Modifier.width(33.dp))
        // The track is a pill because its 13dp corner radius is half of its 26dp height. The 20dp
        // knob is aligned to the end when checked and to the start otherwise, then offset 3dp
        // inward. Vertically (26 − 20) / 2 = 3dp is left on each side, matching that 3dp
        // horizontal inset.
        Box(
            modifier = Modifier
                .size(48.dp, 26.dp)
                .clip(RoundedCornerShape(13.dp))
                .background(
                    if (checked) Color(0xFF16D998) else Color(0xFFC8CCC9)
                )
                .clickable { onCheckedChange(!checked) },
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            // A 10dp radius on a 20dp box makes the knob a circle, and its white fill stands out
            // on both the green and the grey track.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .offset(x = if (checked) (-3).dp else 3.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
            )
        }
    }
}

/**
 * Row that runs onClick when tapped. The enabled flag works in reverse: true disables the click
 * and swaps the trailing arrow for a 16dp spinner. The default false leaves the row tappable with
 * the arrow shown.
 */
@Composable
internal fun SettingClickableItem(
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit,
    enabled: Boolean = false,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = !enabled) { onClick() }
            .padding(horizontal = 15.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default
            ),
            modifier = Modifier
                .weight(1f)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The optional subtitle sits just before the trailing arrow or spinner, with a 4dp
            // gap. A null subtitle leaves only the trailing icon.
            subtitle?.let {
                Text(
                    text = it,
                    style = TextStyle(
                        color = Color(0xFF969998),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.Default
                    )
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            if (enabled) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 1.5.dp,
                    color = Color(0xFF242424)
                )
            } else {
                Icon(
                    painter = painterResource(AppResources.drawable.ic_arrow_forward),
                    contentDescription = "查看详情",
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}

/**
 * Groups rows on a flat white band with square corners and zero elevation. Groups show only as
 * white blocks against the screen's grey background, separated by the 8dp spacers between them.
 */
@Composable
internal fun SettingItemGroup(
    content: @Composable () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        content()
    }
}

/**
 * Centred logout row in red. enabled works as in SettingClickableItem: true blocks the click.
 */
@Composable
internal fun SettingLogoutItem(
    title: String,
    onClick: () -> Unit,
    enabled: Boolean = false,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = !enabled) { onClick() }
            .padding(horizontal = 15.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While busy, a red 16dp spinner and an 8dp gap are placed before the title. Because the
        // row centres its content, the title shifts right to make room for them.
        if (enabled) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                strokeWidth = 1.5.dp,
                color = Color(0xFFFF5C33)
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = title,
            style = TextStyle(
                color = Color(0xFFFF5C33),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default
            )
        )
    }
}
