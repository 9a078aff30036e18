/*
 * Builds the header row of the user card and returns it as a ColumnScope content lambda for a
 * caller's Column to run. The isLoggedIn flag controls the avatar source, the avatar border, the
 * title text and whether the subtitle appears. The name and avatar values are used only when
 * logged in. Only the trailing arrow icon calls onUserInfoClick: its 34dp touch area is clipped to
 * a circle, and 5dp of inner padding leaves 24dp for the drawing. All arguments are captured when
 * the lambda is created, so showing new values needs a new lambda.
 */
package com.ld.acc.mine.ui.mine.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ld.acc.ui.R
import com.ld.acc.ui.component.LdAvatarImage
import com.ld.acc.ui.component.pressAlphaEffect

/**
 * 用户信息卡片内容
 */
internal fun userInfoCardContent(
    isLoggedIn: Boolean,
    avatar: String?,
    avatarPlaceholder: Painter,
    onUserInfoClick: () -> Unit,
    name: String
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Logged-in avatars get a 2dp white circular border.
        val borderModifier = if (isLoggedIn) {
            Modifier
                .size(60.dp)
                .border(
                    width = 2.dp,
                    color = Color.White,
                    shape = CircleShape
                )
        } else {
            // Both branches keep the 60dp size, so the row does not shift when the login state
            // changes.
            Modifier.size(60.dp)
        }
        // When logged out the image URL is null, so any stored avatar string is ignored. The same
        // painter is supplied as both placeholder and error image.
        LdAvatarImage(
            imageUrl = if (isLoggedIn) avatar else null,
            modifier = borderModifier,
            placeholder = avatarPlaceholder,
            errorPainter = avatarPlaceholder
        )

        // 用户名和登录提示
        Spacer(
            modifier = Modifier.width(10.dp)
        )
        // Weight 1f gives this column all the width left after the 60dp avatar, the 10dp spacer
        // and the 34dp icon, which pushes the icon to the row's end.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows the name as given when logged in and a fixed login prompt otherwise; an
                // empty name leaves the title blank.
                Text(
                    text = if (isLoggedIn) name
                    else stringResource(R.string.profile_login_title),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // This gap is added in both states, so it also sits below the title when there is no
            // subtitle.
            Spacer(modifier = Modifier.height(2.dp))

            // Only logged-out users see this hint, drawn in black at 50% alpha rather than a theme
            // color.
            if (isLoggedIn.not()) {
                Text(
                    text = stringResource(R.string.profile_login_subtitle),
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.Black.copy(alpha = 0.5f)
                )
            }
        }

        // 查看详情按钮
        Icon(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = stringResource(R.string.profile_view_details),
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .pressAlphaEffect(
                    onClick = { onUserInfoClick() }
                )
                .padding(5.dp),
            tint = Color.Unspecified
        )
    }
}
