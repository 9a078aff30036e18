/*
 * Builds the body of the group communication tab as a BoxScope lambda: a padded, vertically
 * scrolling column that shows the group description as web content, an optional square QR code
 * image and one button. The button hands the group link to the caller's onJumpQQGroup callback, so
 * what happens with the link is decided outside this code. The navigator is only passed through to
 * the description renderer.
 */
package com.ld.acc.game.ui.gameguide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ld.acc.base.webview.LocalWebViewCompose
import com.ld.acc.core.data.module.GroupConfig
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.modifier.prioritizeVerticalScroll

/**
 * The caller's modifier comes first in the chain, then full size and 15dp horizontal padding, so
 * whatever the caller adds is applied before them.
 */
fun groupCommunicationContentBody(groupConfig: GroupConfig, appNavigator: AppNavigator, modifier: Modifier, onJumpQQGroup: (groupLink: String) -> Unit): @Composable BoxScope.() -> Unit =
    {
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp)
        ) {
            // The remembered scroll state keeps the scroll position across recompositions, and
            // each child is separated by 16dp.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .prioritizeVerticalScroll()
                    .padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The group description is rendered through LocalWebViewCompose, which also
                // receives the navigator.
                LocalWebViewCompose(groupConfig.groupDescribe, appNavigator)
                // An empty QR code string skips the image entirely, so no blank placeholder takes
                // up space.
                if (groupConfig.groupQrCode.isNotEmpty()) {

                    // aspectRatio(1f) makes the height equal the full width, so on a 330dp wide
                    // column the image is 330dp tall.
                    LdAsyncImage(
                        groupConfig.groupQrCode,
                        ImageCropType.IMAGE_FULL_MID,
                        Modifier.fillMaxWidth().aspectRatio(1f)
                    )
                }
                // With a single child, weight(1f) makes the button take the whole row width; the
                // 13dp spacing only matters if more buttons are added.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(13.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The link is passed to the callback as is, so an empty link still reaches
                    // onJumpQQGroup.
                    Button(
                        onClick = { onJumpQQGroup(groupConfig.groupLink) },
                        modifier = Modifier
                            .weight(1f) // 平均分配宽度
                            .height(44.dp),
                        shape = LDRoundedParallelogramShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.inverseOnSurface,
                        ),
                        contentPadding = PaddingValues( horizontal = 12.dp)
                    ) {
                        // Color.White here overrides the contentColor set on the button for this
                        // text.
                        Text(
                            text = "添加QQ群快速加入",
                            style = MaterialTheme.typography.titleMedium,
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // Together with the 16dp arrangement gap before it, this leaves 46dp of space
                // below the button at the end of the scroll.
                Spacer(Modifier.height(30.dp))
            }

        }
    }
