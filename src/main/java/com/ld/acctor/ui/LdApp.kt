/*
 * Chooses what the app's root shows. LdApp reads the privacy flag from PrivacyAgreementManager and
 * the isDataReady argument, then shows the navigation host, the splash screen, or a waiting
 * screen. The waiting screen draws the splash and puts a modal privacy dialog over it, but only
 * while the network is reported connected. Accepting initializes MainActivity and then passes
 * acceptance to the manager. The root changes only when isPrivacyProcessed emits true, because
 * LdApp's branch is driven by that flow and not by the dialog's own state. The NavController is
 * registered with NavigationManager once for each controller instance.
 */
package com.ld.acctor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.rememberNavController
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.NetworkConnectionState
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.navigation.ProvideNavigation
import com.ld.acc.core.privacy.PrivacyAgreementManager
import com.ld.acc.ui.R
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.scrollbar.scrollbarState
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.getColorSchemeExtend
import com.ld.acctor.MainActivity
import com.ld.acctor.init
import com.ld.acctor.navigation.AppNavHost
import com.ld.monitor.withComposeNavigationTracking

/**
 * Full-screen white splash with a centered mascot and a brand mark near the bottom. The modifier
 * argument goes to the inner Box, not to the scaffold. It is reused by LdApp while data loads and
 * by the privacy waiting screen as its background.
 */
@Composable
fun AppSplashScreen(modifier: Modifier = Modifier){
    // Content window insets are zero and paddingValues is not applied, so the Box is not inset by
    // the scaffold.
    PageScaffold(
        navigationBarColor = Color.White,
        statusBarColor = Color.White,
        contentScale = true,
        bottomContentScale = true,
        containerColor = Color.White,
        contentWindowInsets = WindowInsets(0),
    ) { paddingValues ->
        Box(
            modifier = modifier
                .fillMaxSize(),
                contentAlignment = Alignment.Center
        ) {
            // The bottom padding comes before the size, so the centered node is 264 + 200 = 464dp
            // tall. The image fills its upper 264dp, which puts the mascot's center 100dp above
            // the Box's center.
            Image(
                painter = painterResource(R.drawable.ic_splash_mascot),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
                    .padding(bottom = 200.dp)
                    .height(264.dp)
                    .width(246.dp)
            )
            // Pinned to the bottom center and lifted 40dp above the Box's bottom edge, independent
            // of the mascot's position.
            Image(
                painter = painterResource(R.drawable.ic_splash_brand),
                contentDescription = null,
                modifier = Modifier.align(Alignment.BottomCenter)
                    .padding(bottom = 40.dp)
                    .height(32.dp)
                    .width(115.dp)
            )

        }
    }
}

/**
 * Top-level composable that sets up the main application structure
 *
 * Responsibilities:
 * - Initializes the navigation controller and manager
 * - Sets up the global loading indicator provider
 * - Checks the privacy agreement status
 * - Shows either the main app content, splash screen, or privacy agreement waiting screen
 *
 * @param modifier Optional modifier for styling or layout adjustments
 * @param appNavigator Pre-initialized AppNavigator instance to use for navigation
 * @param navigationManager NavigationManager instance to coordinate navigation events
 * @param privacyAgreementManager Manager for handling privacy agreement logic
 * @param settingsPreferencesUseCase Use case for accessing and updating settings preferences
 * @param networkStateManager Manager for monitoring network connection state
 * @param userReader Reader for the current user state, passed on to the nav host
 * @param isDataReady Whether the app data is fully loaded and ready for display
 */
@Composable
fun LdApp(
    modifier: Modifier = Modifier,
    appNavigator: AppNavigator,
    navigationManager: NavigationManager,
    privacyAgreementManager: PrivacyAgreementManager,
    settingsPreferencesUseCase: SettingsPreferencesUseCase,
    networkStateManager: NetworkStateManager,
    userReader: UserStateReader,
    isDataReady: Boolean
) {
    /**
     * The navigation controller for the application
     */
    val navController = rememberNavController().withComposeNavigationTracking()


    /**
     * State that tracks the status of privacy agreement acceptance
     * When true, the main app content is shown
     * When false, the privacy agreement waiting screen is displayed
     */
    val isPrivacyProcessed by privacyAgreementManager.isPrivacyProcessed.collectAsState()

    // Connect the NavigationManager with the NavController
    RememberedEffect(key = navController) {
        // Keyed on navController, so the controller is handed to NavigationManager again only when
        // a new controller instance is remembered, not on every recomposition.
        navigationManager.setNavController(navController)
    }

    /**
     * The main content of the application wrapped in the global loading provider
     * This handles:
     * - Showing the main app content when both data is ready AND privacy has been accepted
     * - Showing the splash screen while data is not ready
     * - Showing the privacy agreement waiting screen when privacy hasn't been accepted
     */
    GlobalLoadingProvider {
        // The comparison with true sends both false and null to the waiting screen.
        if (isPrivacyProcessed == true){
            // isDataReady is only consulted after privacy is processed. While the agreement is
            // pending, the waiting screen shows regardless of data readiness.
            if (isDataReady) {
                // 使用传入的 appNavigator 而不是创建新的
                ProvideNavigation(appNavigator) {
                    // The host receives the same controller that was registered with
                    // NavigationManager, so the manager and the host navigate one back stack.
                    AppNavHost(
                        navController = navController,
                        userReader = userReader,
                        appNavigator = appNavigator,
                        navigationManager = navigationManager,
                        modifier = modifier.fillMaxSize()
                    )
                }
            }else {
                // Privacy is processed but data is still loading, so only the splash is shown.
                AppSplashScreen()
            }
        }else {
            // The waiting screen gets the caller's modifier with fillMaxSize added. The splash
            // inside it uses its own default modifier.
            PrivacyAgreementWaitingScreen(
                privacyAgreementManager, networkStateManager,
                modifier.fillMaxSize()
            )

        }
    }
}

/**
 * 预览应用的主UI组件
 */
@Preview
@Composable
fun LdAppPreview() {
    // Renders the theme with empty content, so this preview shows no app UI.
    NiaTheme{}
}



/**
 * Modal dialog whose only exits are the two buttons. Back press and outside taps are disabled and
 * onDismissRequest does nothing, so it stays visible until the caller stops composing it.
 */
@Composable
private fun PrivacyAgreementDialog(
    title: AnnotatedString,
    content:AnnotatedString,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    BasicAlertDialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    ) {
        // This list state is shared with the LazyColumn below, which holds the scrollable
        // agreement text.
        val listState = rememberLazyListState()
        listState.scrollbarState(
            itemsAvailable = 1,
        )

        // The two vertical paddings add up, so the card keeps 20 + 16 = 36dp above and below and
        // 10dp at each side inside the dialog window.
        Card(
            modifier = Modifier
                .padding(vertical = 20.dp)
                .wrapContentHeight()
                .padding(horizontal = 10.dp, vertical = 16.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.headlineSmall,
                        modifier = Modifier
                            .padding(horizontal = 14.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Start
                    )
                    Spacer(
                        modifier = Modifier
                            .height(12.dp)
                    )
                    // A weight with fill = false lets the list shrink to its content but never
                    // exceed the space left after the title and buttons. Long agreement text
                    // scrolls while the buttons stay visible.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = 14.dp)
                            .weight(1f,false),
                        state = listState
                    ) {

                        item {
                            // Dp.toSp divides by the font scale, so the 14dp size and 18dp line
                            // height keep the same physical size whatever the user's text-size
                            // setting is. At font scale 2, for example, 14dp becomes 7sp.
                            Text(
                                text = content,
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    lineHeight = with(LocalDensity.current) { 18.dp.toSp() }
                                ),
                                fontSize = with(LocalDensity.current) { 14.dp.toSp() },
                                textAlign = TextAlign.Start
                            )
                        }
                        item {
                            Row(
                                modifier = Modifier.padding()
                            ) {

                            }

                        }
                    }
                    // Both buttons carry weight 1f, so they split the row's width equally with a
                    // 16dp gap between them.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 14.dp)
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Decline button: it calls onCancel and uses the extended cancel container
                        // color with half-transparent black text.
                        Button(
                            onClick = onCancel,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.getColorSchemeExtend().buttonCancelContainer,
                                contentColor = Color.Black.copy(alpha = 0.5f)
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp),
                        ) {
                            Text("不同意并退出",
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Accept button: it calls onConfirm and uses the primary color with white
                        // text.
                        Button(
                            onClick = onConfirm,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = Color.White
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp),
                        ) {
                            Text(
                                "同意并进入",
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }

                }

        }

    }
}

/**
 * Shown until privacy is processed. It starts network monitoring, keeps the splash as the
 * background, and overlays the agreement dialog while it is still unanswered and the network is
 * connected.
 */
@Composable
private fun PrivacyAgreementWaitingScreen(
    privacyAgreementManager: PrivacyAgreementManager,
    networkStateManager: NetworkStateManager,
    modifier: Modifier = Modifier
) {

    // Local to this composition. Once either button sets it to false, the dialog never comes back
    // here, even if the network state changes later.
    val privacyMsgShow = remember {mutableStateOf(true)}

    val context = LocalContext.current
    // 在Composable中启动监听
    RememberedEffect {
        // The effect has no key, so monitoring is started once while this screen stays composed,
        // not on each recomposition.
        networkStateManager.startMonitoring()
    }
    // 获取网络状态
    val networkState by networkStateManager.networkState.collectAsState()

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The splash is drawn first, so it stays visible behind the dialog and after the dialog is
        // hidden.
        AppSplashScreen()
        // If the connection drops, the dialog disappears. It reappears on reconnect as long as
        // privacyMsgShow is still true. Decline clears the flag before telling the manager about
        // the rejection.
        if (privacyMsgShow.value && networkState.connectionState == NetworkConnectionState.CONNECTED){
            PrivacyAgreementDialog(
                title = privacyAgreementManager.privacyDialogTitle,
                content = privacyAgreementManager.privacyDialogContent,
                onConfirm = {
                    if (networkState.isAvailable){
                        // networkState is a delegated property, so the lambda reads its current
                        // value at tap time. If isAvailable is false, the tap does nothing and the
                        // dialog stays open.
                        privacyMsgShow.value = false
                        // The app-level init runs only when the hosting context is MainActivity.
                        // In any other context it is skipped, but the manager is still notified
                        // below.
                        if (context is MainActivity){
                            context.init()
                        }

                        // This runs after the dialog is hidden and MainActivity is initialized, so
                        // any state change the manager makes follows that initialization.
                        privacyAgreementManager.handlePrivacyAgreementAccepted(context)
                    }
                },
                onCancel = {
                    privacyMsgShow.value = false
                    // Delegate to PrivacyAgreementManager to handle rejection logic
                    privacyAgreementManager.handlePrivacyAgreementRejected()
                }
            )


        }
    }
}
