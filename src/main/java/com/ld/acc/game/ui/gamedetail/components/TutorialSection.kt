/*
 * Renders a white card that previews a game's tutorial articles: a header row with the title and
 * an optional see-more link, followed by the first tutorial rows, each drawn by the private
 * TutorialItem. TutorialSection receives the list and both callbacks. It wraps each article's
 * click in a closure, so TutorialItem only sees a no-argument onClick. Nothing is held as state,
 * and the whole layout is rebuilt from the passed list on every recomposition.
 */
package com.ld.acc.game.ui.gamedetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.util.DateUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.typographyExtend

/**
 * 游戏详情"教程"区（精简版）。
 * 仅展示教程模块——不含分类 Tab、排序、加载更多。
 * 最多展示两条教程，数量不少于 2 条时显示"查看更多"入口。
 */
@Composable
fun TutorialSection(
    title: String,
    tutorials: List<ArticleDetailVo>,
    onTutorialClick: (ArticleDetailVo) -> Unit,
    onViewMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before the Column means an empty list emits nothing at all, so the caller's
    // modifier, background and padding never show as an empty card with only a title.
    if (tutorials.isEmpty()) {
        return
    }
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween keeps the title at the left and pushes the see-more link to the right edge;
        // when the link is absent, the title simply sits at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorSchemeExtend.onSurface2,
                style =
                    MaterialTheme.typographyExtend.run {
                        // run makes the extended typography the receiver; copy overrides only the
                        // font size and keeps the rest of the titleMediumSmallBold style.
                        titleMediumSmallBold.copy(
                            fontSize = 16.sp
                        )
                    },
            )

            // With one tutorial the header holds only the title; with two or more, the link
            // appears.
            if (tutorials.size >= 2) {
                // clickable comes before padding, so the 8dp start gap is part of the touch
                // target.
                Row(
                    modifier =
                        Modifier
                            .clickable(onClick = onViewMore)
                            .padding(start = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.see_more),
                        color = Color.Black.copy(alpha = 0.5f),
                        style =
                            MaterialTheme.typography.bodySmall.copy(
                                fontSize = 13.sp
                            ),
                    )

                    // The arrow has no content description, so accessibility services announce
                    // only the neighbouring text.
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_forward2),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Black.copy(alpha = 0.3f),
                    )
                }
            }
        }

        Spacer(Modifier.height(14.dp))
        // take(2) returns the whole list when it has fewer than two items, so it does not fail on
        // short lists; shown, not tutorials, supplies lastIndex below, so the spacing matches the
        // rows actually drawn.
        val shown = tutorials.take(2)
        shown.forEachIndexed { index, vo ->
            TutorialItem(
                vo = vo,
                onClick = { onTutorialClick(vo) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Gaps go only between rows: with two rows there is one 12dp spacer after index 0 and
            // none after index 1, so the column's 16dp padding alone sets the bottom edge.
            if (index != shown.lastIndex) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

@Composable
private fun TutorialItem(
    vo: ArticleDetailVo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before clickable, so the press ripple stays inside the 8dp rounded corners; the
    // 2dp vertical padding applied after clickable stays within the touch area.
    Row(
        modifier =
            modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(vertical = 2.dp)
                .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        LdAsyncImage(
            imageUrl = vo.imageUrl,
            cropType = ImageCropType.IMAGE_MID,
            modifier =
                Modifier
                    .width(120.dp)
                    .height(68.dp),
            shape = RoundedCornerShape(8.dp)
        )

        // weight(1f) gives this column the width left over after the 120dp image and the 12dp gap.
        // Its fixed 68dp height matches the image, so SpaceBetween pins the title to the top and
        // the meta row to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(68.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at two lines with an ellipsis, so a long title cannot grow the
            // column past its fixed height.
            Text(
                text = vo.title,
                color = Color.Black.copy(alpha = 0.9f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        lineHeight = 22.sp
                    ),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_time),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Black.copy(alpha = 0.3f),
                    )
                    // The date string comes from DateUtils applied to publicTime and is kept to
                    // one line with an ellipsis.
                    Text(
                        text = DateUtils.formatServerDateToYYYYMMDD(vo.publicTime),
                        color = Color.Black.copy(alpha = 0.3f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_author),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Black.copy(alpha = 0.3f),
                    )
                    // The fixed 70dp width means a long author name ends in an ellipsis instead of
                    // widening the row, and a short name still takes the full 70dp.
                    Text(
                        text = vo.author,
                        modifier = Modifier.width(70.dp),
                        color = Color.Black.copy(alpha = 0.3f),
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
