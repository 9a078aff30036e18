/*
 * Builds a community announcement dialog card: a green header with illustration, title and
 * optional subtitle tag, above a white area holding scrollable HTML body text and a single centred
 * close button. CommunityAnnouncementDialog clips and insets the card,
 * CommunityAnnouncementContent caps its height and stacks TopDecorSection over
 * WhiteContentSection, and WhiteContentSection places ContentScrollArea above the button. The
 * announcement's title, subtitle and content flow down into these sections, and the onConfirm
 * callback is handed down unchanged to the button's onClick.
 */
package com.ld.acc.base.ui.dialog

import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.CommunityAnnouncement
import com.ld.acc.ui.R
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.component.shape.RoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme

/**
 * 公告正文滚动区域。
 *
 * 正文可滚动且尚未滚动到底部时，在底部显示渐变遮罩。
 */
@Composable
private fun ContentScrollArea(
    html: String,
    modifier: Modifier = Modifier,
) {
    // One scroll state drives both the verticalScroll modifier and the two derived flags below, so
    // all three see the same position and bounds.
    val scrollState = rememberScrollState()
    // maxValue is the content height minus the viewport height, so it stays 0 when the whole text
    // fits and the fade is never needed.
    val canScroll by remember { derivedStateOf { scrollState.maxValue > 0 } }
    // Wrapped in derivedStateOf so recomposition happens only when the boolean flips, not on every
    // scroll pixel; with maxValue 0 the value 0 also counts as at the end.
    val atEnd by remember { derivedStateOf { scrollState.value >= scrollState.maxValue } }
    // Parses again only when html changes; toString keeps just the plain text, so spans such as
    // bold or links from the markup are not carried into the AnnotatedString.
    val annotatedString = remember(html) {
        AnnotatedString(
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString(),
        )
    }

    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
        ) {
            // The colour is ARGB, so 0xE6 gives black at about 90 percent opacity.
            Text(
                text = annotatedString,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xE6000000),
                fontSize = 12.sp,
                lineHeight = 20.sp,
            )
        }
        // For example, with maxValue 300 and value 120 the fade is drawn, and once value reaches
        // 300 it disappears.
        if (canScroll && !atEnd) {
            // Drawn after the Column inside the Box, so it sits on top of the last 20dp of visible
            // text; an endY of infinity stretches the gradient over the whole strip height.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.White.copy(alpha = 0.8f),
                                Color.White,
                            ),
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY,
                        ),
                    ),
            )
        }
    }
}

/**
 * 业务函数：公告弹窗上部装饰区域。
 */
@Composable
private fun TopDecorSection(
    painter: Painter,
    titleText: String,
    subtitleText: String,
    modifier: Modifier = Modifier,
) {
    // The header can be at most 100dp tall, while the illustration below asks for at least 100dp,
    // which in practice fixes the header at 100dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 100.dp)
            .background(Color(0xFF6FE97A)),
    ) {
        // Takes the right 48 percent of the width, and Fit scales the painter without cropping
        // inside that area.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .fillMaxWidth(0.48f)
                .heightIn(min = 100.dp),
            contentScale = ContentScale.Fit,
        )
        // At 60 percent of the width, the text column overlaps the illustration's left edge by
        // about 8 percent, drawing over it because it comes later.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp, top = 6.dp, end = 16.dp)
                .fillMaxWidth(0.6f),
        ) {
            // A blank subtitle removes the yellow tag entirely, leaving the title as the first
            // row.
            if (subtitleText.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .background(
                            color = Color(0xFFFFF200),
                            shape = RoundedParallelogramShape(
                                slantAngle = 8f,
                                topStartRadiusRatio = 0.333f,
                                bottomStartRadiusRatio = 0.25f,
                                topEndRadiusRatio = 0.333f,
                                bottomEndRadiusRatio = 0.25f,
                            ),
                        )
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                ) {
                    Text(
                        text = subtitleText,
                        color = Color(0xFF333333),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    )
                }
            }
            Text(
                text = titleText,
                modifier = Modifier.padding(top = 8.dp),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Start,
                lineHeight = 22.sp,
            )
            // A fixed decorative drawable is placed under the title and is not affected by the
            // painter parameter.
            Image(
                painter = painterResource(R.drawable.ic_bg_announce_decor),
                contentDescription = null,
            )
        }
    }
}

/**
 * 业务函数：公告弹窗内容区域（正文 + 按钮）。
 */
@Composable
private fun WhiteContentSection(
    content: String,
    onClick: () -> Unit,
) {
    // The two padding calls add up, giving 16dp on each side, 12dp at the top and 16dp at the
    // bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp, bottom = 16.dp),
    ) {
        // Weighted children are measured after the button, so the button keeps its 60dp (44dp plus
        // 16dp padding), and the text takes whatever height is left. With fill set to false, short
        // text does not stretch to fill that space.
        ContentScrollArea(
            html = content,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp)
                .weight(1f, fill = false),
        )
        // The fixed 140 by 44dp button uses the shared parallelogram shape and the theme's primary
        // colours; its label is looked up by resource name.
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(top = 16.dp)
                .width(140.dp)
                .height(44.dp)
                .align(Alignment.CenterHorizontally),
            shape = LDRoundedParallelogramShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
            content = {
                Text(
                    text = stringResourceByName("ld_feedback_close"),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
                )
            },
        )
    }
}

/**
 * 公告弹窗主体内容：由顶部装饰区和下方正文组成。
 */
@Composable
private fun CommunityAnnouncementContent(
    announcement: CommunityAnnouncement,
    painter: Painter,
    onClick: () -> Unit,
) {
    // The 480dp cap is what bounds the white section, and so the scroll area, below the header.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 480.dp),
    ) {
        TopDecorSection(
            painter = painter,
            titleText = announcement.title,
            subtitleText = announcement.subtitle,
            modifier = Modifier.fillMaxWidth(),
        )
        // The body gets the height left after the header, within the 480dp limit.
        WhiteContentSection(content = announcement.content, onClick = onClick)
    }
}

/**
 * 社区公告弹窗，采用单按钮样式，按钮居中展示。
 *
 * @param announcement 当前要展示的公告数据。
 * @param onFirstAction 未使用的回调。
 * @param onConfirm 用户点击按钮时触发的回调。
 * @param painter 公告右上方的插画，默认使用项目默认图。
 */
@Composable
fun CommunityAnnouncementDialog(
    announcement: CommunityAnnouncement,
    onFirstAction: () -> Unit = {},
    onConfirm: () -> Unit = {},
    painter: Painter = painterResource(R.drawable.ic_bg_announce_logo),
) {
    // Padding comes before clip, so the 24dp rounded corners apply to the inset card and not to
    // the outer 48dp margin.
    Box(
        modifier = Modifier
            .padding(horizontal = 48.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(24.dp)),
    ) {
        // onConfirm is the only callback passed down, and it becomes the close button's click
        // handler.
        CommunityAnnouncementContent(
            announcement = announcement,
            painter = painter,
            onClick = onConfirm,
        )
    }
}

/**
 * Renders the dialog inside the app theme with short sample data and no-op callbacks for the IDE
 * preview.
 */
@Preview(name = "社区公告弹窗", showBackground = true)
@Composable
private fun CommunityAnnouncementDialogPreview() {
    NiaTheme {
        CommunityAnnouncementDialog(
            announcement = CommunityAnnouncement(
                id = 1,
                title = "活动公告",
                subtitle = "重要",
                content = "公告内容",
            ),
            onFirstAction = {},
            onConfirm = {},
            painter = painterResource(R.drawable.ic_bg_announce_logo),
        )
    }
}
