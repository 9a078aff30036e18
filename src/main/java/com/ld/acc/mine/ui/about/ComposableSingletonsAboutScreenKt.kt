package com.ld.acc.mine.ui.about

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingState

/**
 * Holds each composable lambda once, so every caller shares the same instance instead of building
 * a new one. Declaration order matters: `lambda-3` reads `lambda-2` during initialization, so
 * moving it above `lambda-2` would hand Surface a null content.
 */
internal object ComposableSingletonsAboutScreenKt {
    // Close icon shown while an update is downloading
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_close
            ),
            contentDescription = "取消下载",
            tint = Color(0xFF969998)
        );
    }

    // About content with a sample state and no-op callbacks
    internal val `lambda-2`: @Composable () -> Unit = {
        AboutContent(
            state = AboutUiState(
                versionName = "v1.09.01",
                loadingState = LoadingState.Success
            ),
            onUpdateClick = {},
            onLinkFirst = {},
            onLinkSecond = {},
            onUserProtocolClick = {},
            onUserPrivacyClick = {},
            onThirdListClick = {},
            onDownloadCancel = {},
            onCardClick = {}
        );
    }

    // Wraps the sample About content in a light grey surface
    internal val `lambda-3`: @Composable () -> Unit = {
        Surface(
            color = Color(0xFFF5F5F5),
            content = `lambda-2`
        );
    }
}
