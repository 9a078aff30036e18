/*
 * Draws grey placeholder layouts built from Skeleton shapes that mirror the sections of a game
 * detail page: header, assistant, description, tutorials, recommendations and a bottom action bar.
 * Each section composable applies the caller's modifier to its outer container before adding its
 * own full width and white background, so the caller controls outer sizing and spacing.
 * GameHeaderSectionSkeleton is the only one that needs an extra input, statusBarHeight, which it
 * adds to both the banner box height and the banner top padding. TutorialSectionSkeleton stacks
 * two TutorialItemSkeleton rows. The full-page preview stacks the sections in page order with
 * gaps, and a preview sits after most sections to render that section alone inside NiaTheme.
 */
package com.ld.acc.game.ui.gamedetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.skeleton.Skeleton
import com.ld.acc.ui.theme.NiaTheme

/**
 * One white bar holding a single 42dp rounded placeholder. navigationBarsPadding comes after
 * background, so the white fills behind the navigation bar while the placeholder sits above it;
 * the height is 12 + 42 + 12 = 66dp plus that inset. With only one child, spacedBy(5.dp) adds no
 * visible gap.
 */
@Composable
fun BottomActionButtonsSkeleton(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // With weight(1f) as the only child, the placeholder takes the full row width minus the
        // 32dp horizontal padding, for example 328dp on a 360dp wide screen.
        Skeleton(
            modifier = Modifier
                .weight(1f)
                .height(42.dp),
            shape = RoundedCornerShape(8.dp),
        )
    }
}

@Preview(showBackground = true, name = "Bottom Action Buttons Skeleton")
@Composable
private fun BottomActionButtonsSkeletonPreview() {
    NiaTheme(false) {
        Box(modifier = Modifier.background(Color.White)) {
            BottomActionButtonsSkeleton()
        }
    }
}

/**
 * Title bar 82x18dp, then a row of four equal icon-and-label columns below a 16dp gap.
 */
@Composable
fun GameAssistantSectionSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Skeleton(
            modifier = Modifier
                .width(82.dp)
                .height(18.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each of the four columns has weight(1f) and there are three 18dp gaps, so on a 328dp
            // inner width each column gets (328 - 54) / 4 = 68.5dp.
            repeat(4) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A 24dp corner radius on a 48dp square is half the side, so the placeholder
                    // renders as a circle.
                    Skeleton(
                        modifier = Modifier.size(48.dp),
                        shape = RoundedCornerShape(24.dp),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // 0.76 of the column width, about 52dp for a 68.5dp column, so the label reads
                    // narrower than its column.
                    Skeleton(
                        modifier = Modifier
                            .fillMaxWidth(0.76f)
                            .height(12.dp),
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true, name = "Assistant Section Skeleton")
@Composable
private fun GameAssistantSectionSkeletonPreview() {
    NiaTheme(false) {
        Box(modifier = Modifier.background(Color.White)) {
            GameAssistantSectionSkeleton()
        }
    }
}

/**
 * Title bar, then three fixed-size chip placeholders, then five text lines that imitate a
 * paragraph.
 */
@Composable
fun GameDescriptionSectionSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Skeleton(
            modifier = Modifier
                .width(82.dp)
                .height(18.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The chips have fixed 54dp widths and are not weighted, so the row only takes 3 * 54
            // + 2 * 5 = 172dp and does not stretch.
            repeat(3) {
                Skeleton(
                    modifier = Modifier
                        .width(54.dp)
                        .height(24.dp),
                    shape = RoundedCornerShape(6.dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Index 4 is the last of the five lines. It is drawn at 54% width so the block ends like a
        // short final line.
        repeat(5) { index ->
            Skeleton(
                modifier = Modifier
                    .fillMaxWidth(if (index == 4) 0.54f else 1f)
                    .height(14.dp),
            )
            // Spacers go only between lines: four 10dp gaps and none after the last, giving a text
            // block of 5 * 14 + 4 * 10 = 110dp.
            if (index != 4) {
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

@Preview(showBackground = true, name = "Description Section Skeleton")
@Composable
private fun GameDescriptionSectionSkeletonPreview() {
    NiaTheme(false) {
        Box(modifier = Modifier.background(Color.White)) {
            GameDescriptionSectionSkeleton()
        }
    }
}

/**
 * Renders every section in page order on a 360dp wide device. The 0xFFF5F5F5 column background
 * shows through the 8dp spacers between the white sections, and a 20dp gap comes before the bottom
 * bar. The header gets 24dp as its statusBarHeight.
 */
@Preview(
    showBackground = true,
    name = "Full Page Skeleton",
    device = "spec:width=360dp,height=800dp,dpi=480",
)
@Composable
private fun GameDetailFullSkeletonPreview() {
    NiaTheme(false) {
        Column(modifier = Modifier.background(Color(0xFFF5F5F5))) {
            GameHeaderSectionSkeleton(statusBarHeight = 24.dp, modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(8.dp))
            GameAssistantSectionSkeleton(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(8.dp))
            GameDescriptionSectionSkeleton(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(8.dp))
            TutorialSectionSkeleton(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(8.dp))
            RecommendationsSectionSkeleton(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(20.dp))
            BottomActionButtonsSkeleton(modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * statusBarHeight shifts the banner down without changing its size. The box is 252dp +
 * statusBarHeight tall and the banner has top padding 60dp + statusBarHeight plus a 192dp height,
 * so 60 + 192 = 252 and the banner ends exactly at the box bottom. With 24dp, the box is 276dp,
 * the padding 84dp and 84 + 192 = 276.
 */
@Composable
fun GameHeaderSectionSkeleton(
    statusBarHeight: Dp,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(252.dp + statusBarHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Padding is applied before fillMaxWidth and height. The 16dp side insets and the top
            // offset are therefore added outside the 192dp banner rather than taken from it.
            Skeleton(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 60.dp + statusBarHeight,
                        end = 16.dp,
                    )
                    .fillMaxWidth()
                    .height(192.dp),
                shape = RoundedCornerShape(16.dp),
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A 64dp tall info row. The left group holds an icon and two title lines, and the right
        // side holds a two-part badge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets this group take all the width left after the right badge column is
            // measured. The 16dp end padding keeps it apart from the badge.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Skeleton(
                    modifier = Modifier.size(64.dp),
                    shape = RoundedCornerShape(16.dp),
                )
                // The text column is weighted inside the inner row, so it gets the width left
                // after the 64dp icon and the 16dp spacing. Its two lines are 72% and 52% of that
                // width.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Skeleton(
                        modifier = Modifier
                            .fillMaxWidth(0.72f)
                            .height(18.dp),
                    )
                    Skeleton(
                        modifier = Modifier
                            .fillMaxWidth(0.52f)
                            .height(14.dp),
                    )
                }
            }

            // This column has no width modifier, so it wraps to 47dp. It is 28 + 2 + 22 = 52dp
            // tall and is centred in the 64dp row.
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only the top corners are rounded here and only the bottom corners on the next
                // piece, so the two parts with their 2dp gap read as one split badge.
                Skeleton(
                    modifier = Modifier
                        .width(47.dp)
                        .height(28.dp),
                    shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp),
                )
                Skeleton(
                    modifier = Modifier
                        .width(47.dp)
                        .height(22.dp),
                    shape = RoundedCornerShape(bottomStart = 6.dp, bottomEnd = 6.dp),
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Three weighted tiles with two 4dp gaps share the padded width, about (328 - 8) / 3 ≈
            // 106.7dp each on a 360dp screen.
            repeat(3) {
                Skeleton(
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp),
                    shape = RoundedCornerShape(8.dp),
                )
            }
        }
    }
}

@Preview(showBackground = true, name = "Header Section Skeleton")
@Composable
private fun GameHeaderSectionSkeletonPreview() {
    NiaTheme(false) {
        Box(modifier = Modifier.background(Color.White)) {
            GameHeaderSectionSkeleton(statusBarHeight = 24.dp)
        }
    }
}

/**
 * The outer column adds only vertical padding. Horizontal 16dp insets are applied to the title and
 * to the row separately.
 */
@Composable
fun RecommendationsSectionSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding comes before width, so the title keeps its 82dp width and occupies 114dp
        // including insets.
        Skeleton(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .width(82.dp)
                .height(18.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Four fixed 64dp columns with 16dp gaps need 4 * 64 + 3 * 16 = 304dp, which fits the
            // 328dp padded width of a 360dp screen.
            repeat(4) {
                Column(
                    modifier = Modifier.width(64.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A 60dp icon centred in its 64dp column leaves 2dp on each side.
                    Skeleton(
                        modifier = Modifier.size(60.dp),
                        shape = RoundedCornerShape(16.dp),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Two caption lines: the first fills the 64dp column and the second is 72% of
                    // it, about 46dp.
                    Skeleton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(12.dp),
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Skeleton(
                        modifier = Modifier
                            .fillMaxWidth(0.72f)
                            .height(12.dp),
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true, name = "Recommendations Section Skeleton")
@Composable
private fun RecommendationsSectionSkeletonPreview() {
    NiaTheme(false) {
        Box(modifier = Modifier.background(Color.White)) {
            RecommendationsSectionSkeleton()
        }
    }
}

/**
 * Thumbnail placeholder of 120x68dp beside a weighted text column of the same 68dp height. Unlike
 * the sections, it adds no background or padding of its own.
 */
@Composable
fun TutorialItemSkeleton(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Skeleton(
            modifier = Modifier
                .width(120.dp)
                .height(68.dp),
            shape = RoundedCornerShape(8.dp),
        )
        // The fixed 68dp height matches the thumbnail so that SpaceBetween has room to work. The
        // two title lines take 14 + 8 + 14 = 36dp and the meta row 12dp, which leaves a 20dp gap
        // that pins the title to the top and the meta row to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(68.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Skeleton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(14.dp),
                )
                Skeleton(
                    modifier = Modifier
                        .fillMaxWidth(0.72f)
                        .height(14.dp),
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Skeleton(
                    modifier = Modifier
                        .width(68.dp)
                        .height(12.dp),
                )
                Skeleton(
                    modifier = Modifier
                        .width(58.dp)
                        .height(12.dp),
                )
            }
        }
    }
}

/**
 * Header row with a title placeholder at the left and a short 48x14dp placeholder pushed to the
 * right by SpaceBetween, then two tutorial items.
 */
@Composable
fun TutorialSectionSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Skeleton(
                modifier = Modifier
                    .width(90.dp)
                    .height(18.dp),
            )
            Skeleton(
                modifier = Modifier
                    .width(48.dp)
                    .height(14.dp),
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        // The 12dp spacer is added only after the first item, so it separates the two items and
        // nothing trails the second.
        repeat(2) { index ->
            TutorialItemSkeleton()
            if (index == 0) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

@Preview(showBackground = true, name = "Tutorial Section Skeleton")
@Composable
private fun TutorialSectionSkeletonPreview() {
    NiaTheme(false) {
        Box(modifier = Modifier.background(Color.White)) {
            TutorialSectionSkeleton()
        }
    }
}
