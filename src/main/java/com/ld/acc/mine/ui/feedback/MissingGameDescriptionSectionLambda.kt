/*
 * Draws the game-feedback section inside a parent Column: a heading, a text input bound to the
 * caller's content and error, and an installed-game picker. Every value and callback comes from
 * the constructor and is read as it is drawn, so the caller keeps all state and reacts through the
 * callbacks.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.R

internal class MissingGameDescriptionSectionLambda(
    private val feedbackContent: String,
    private val onContentChange: (String) -> Unit,
    private val contentError: String?,
    private val selectedAppName: String?,
    private val selectedAppIcon: String?,
    private val onRemoveSelectedApp: () -> Unit,
    private val onSelectInstalledApp: () -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        // The 16dp spacing separates the heading group, the input and the picker group.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = "问题描述",
                    color = Color(0xE6000000),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // Arguments are passed by position, in the order content, change callback, error.
            FeedbackTextInput(
                feedbackContent,
                onContentChange,
                contentError,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(
                    text = "选择手机已安装的游戏",
                    color = Color(0xE6000000),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )

                // Only the name decides the branch. A set name with a null icon still shows the
                // card and passes the null icon on. A set icon with a null name shows the add
                // button.
                if (selectedAppName != null) {
                    SelectedAppCard(
                        selectedAppName,
                        selectedAppIcon,
                        onRemoveSelectedApp
                    )
                } else {
                    // Clip comes before background and clickable, so both the fill and the touch
                    // ripple follow the 35dp rounded shape. Padding comes after clickable, so the
                    // padded area also counts as part of the tap target.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(35.dp))
                            .background(Color(0xFFF5F8FA))
                            .clickable { onSelectInstalledApp() }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A null contentDescription marks the plus icon as decorative, and the
                            // text label next to it carries the meaning.
                            Image(
                                painter = painterResource(R.drawable.ic_add),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                            )
                            Text(
                                text = "选择应用",
                                color = Color(0xB3000000),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
