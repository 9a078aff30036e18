/*
 * Draws the Google account dialog: a full-width backdrop that dismisses on tap, a rounded card
 * with a title, a scrolling account list, a sign-out-all link and an add button, and an icon
 * overlapping the card's top edge. The class keeps no state of its own. Every account, the busy
 * marker and every action come through the constructor and are read when Content composes. Taps
 * inside the card are absorbed, so only taps outside it reach the dismissing backdrop.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.base.channel.branding.ChannelBrandingProvider
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.ui.R
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * loadingAccountName marks the operation in progress. The value "adding" disables the add button,
 * and the same value is passed to every row and to the button label so they can render their own
 * busy state.
 */
internal class GoogleAccountDialogContent(
    private val modifier: Modifier,
    private val onDismiss: () -> Unit,
    private val accounts: List<VirtualAppManager.GoogleAccountInfo>,
    private val loadingAccountName: String?,
    private val onRemoveAccount: (String) -> Unit,
    private val onAddAccount: () -> Unit,
    private val onRemoveAllAccounts: () -> Unit
) {
    /**
     * This needs a ColumnScope receiver, so it can only be called inside a Column. The incoming
     * modifier is applied to the outer backdrop box, not to the card.
     */
    @Composable
    fun ColumnScope.Content() {
        // The backdrop is capped at 600dp tall and calls onDismiss on any tap without a ripple.
        // Bottom alignment pins the card to its lower edge.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(max = 600.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Outer padding is applied before the clip and the tap-absorbing clickable, so taps in
            // the 12dp side margins or the 56dp top strip still reach the backdrop and dismiss.
            // The six gradient stops are spread evenly, so the light blue fades to white over the
            // first fifth of the card's height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 56.dp, bottom = 10.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0xFFCCEEFF),
                                Color.White,
                                Color.White,
                                Color.White,
                                Color.White,
                                Color.White
                            )
                        )
                    )
                    // Swallows taps so they don't reach the dismissing backdrop
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    )
                    .padding(horizontal = 12.dp)
                    .padding(top = 12.dp, bottom = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A full-width box lets the close button sit at the card's top-right corner. It
                // calls the same onDismiss as a backdrop tap.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Close button
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier.align(Alignment.TopEnd).size(24.dp)
                    ) {
                    }
                }
                // The title comes from the channel branding provider rather than a string
                // resource, so it can differ per channel.
                Text(
                    text = ChannelBrandingProvider.getGoogleAccountDialogTitle(),
                    modifier = Modifier.padding(top = 18.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                )

                // Account list
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 12.dp)
                        .padding(bottom = 15.dp)
                        .fillMaxWidth()
                        .heightIn(max = 274.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Rows are keyed by account name, so names must be unique within the list,
                    // because Compose rejects duplicate keys. The keys also keep each row's state
                    // with its account when other accounts are removed.
                    items(
                        items = accounts,
                        key = { it.name }
                    ) { account ->
                        GoogleAccountItem(
                            account = account,
                            loadingAccountName = loadingAccountName,
                            onRemoveAccount = onRemoveAccount
                        )
                    }
                }

                // 退出全部账号（有账号时显示，确认后移除）
                if (accounts.isNotEmpty()) {
                    // The tap calls onRemoveAllAccounts directly. Nothing here asks for
                    // confirmation, so any prompt has to come from that callback.
                    Text(
                        text = "退出全部账号",
                        modifier = Modifier.clickable(onClick = onRemoveAllAccounts).padding(8.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // Add account button
                Button(
                    onClick = onAddAccount,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .height(44.dp),
                    enabled = loadingAccountName != "adding",
                    shape = LDRoundedParallelogramShape
                ) {
                    // The label gets the same busy marker that decides enabled. For example,
                    // "adding" both greys out the button and is passed here.
                    GoogleAccountLoadingLabel(loadingAccountName = loadingAccountName)
                }
            }
            // The icon is drawn after the card, so it paints on top. Aligned to the box's top, its
            // 96dp height extends 40dp past the 56dp top padding and overlaps the card.
            Icon(
                painter = painterResource(R.drawable.ic_pop_account),
                contentDescription = null,
                modifier = Modifier.size(96.dp).align(Alignment.TopCenter),
                tint = Color.Unspecified
            )
        }
    }
}
