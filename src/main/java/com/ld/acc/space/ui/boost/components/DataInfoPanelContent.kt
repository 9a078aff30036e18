/*
 * Draws a row of three latency cards showing the readings before acceleration, at the gateway and
 * after acceleration. The constructor captures every value, and invoke() only reads them while
 * composing. A null latency is shown as "--" in each card. The first two cards are transparent and
 * have a fixed width, while the last one uses themed gradient brushes and fills the rest of the
 * row.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R
import com.ld.acc.ui.theme.ExtendedColors
import com.ld.acc.ui.theme.tankerRegularFamily

class DataInfoPanelContent(
    private val modifier: Modifier,
    private val beforeLatency: Int?,
    private val gatewayLatency: Int?,
    private val gatewayStatus: Int?,
    private val gatewayValueColor: Color,
    private val extendedColors: ExtendedColors,
    private val afterLatency: Int?
) {


    @Composable
    operator fun invoke() {
        // 延迟信息卡片
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(72.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each card is wrapped in a distinct key, which gives it a stable identity in
            // composition.
            key("before_latency") {
                DataInfoCard(
                    label = stringResource(R.string.boost_before_latency),
                    value = beforeLatency?.toString() ?: "--",
                    unit = "ms",
                    backgroundColor = Color.Transparent,
                    labelColor = Color.White,
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(88.dp),
                    fontFamily = tankerRegularFamily
                )
            }
            // A null gatewayStatus counts as 0, so the warning style appears only when the status
            // is exactly 1. Any other code, including 2 or a negative value, shows the normal
            // style.
            key("gateway_latency") {
                DataInfoCard(
                    label = stringResource(R.string.boost_gateway_latency),
                    value = gatewayLatency?.toString() ?: "--",
                    unit = "ms",
                    backgroundColor = Color.Transparent,
                    isWarning = (gatewayStatus ?: 0) == 1,
                    labelColor = gatewayValueColor,
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(88.dp),
                    fontFamily = tankerRegularFamily
                )
            }
            key("after_latency") {
                // Both brushes are remembered against their theme gradient objects. They are
                // rebuilt only when the theme supplies a different gradient, not on every
                // recomposition.
                val backgroundGradient = remember(extendedColors.boostResultCardGradient) {
                    Brush.horizontalGradient(
                        listOf(
                            extendedColors.boostResultCardGradient.top,
                            extendedColors.boostResultCardGradient.bottom
                        )
                    )
                }
                val borderGradient = remember(extendedColors.boostResultCardBorderGradient) {
                    Brush.horizontalGradient(
                        listOf(
                            extendedColors.boostResultCardBorderGradient.top,
                            extendedColors.boostResultCardBorderGradient.bottom
                        )
                    )
                }

                // weight(1f) gives this card whatever width the two 88 dp cards and two 6 dp gaps
                // leave free. For example, a 360 dp row leaves 360 − 188 = 172 dp. backgroundColor
                // is passed together with the brushes, and how they combine depends on
                // DataInfoCard.
                DataInfoCard(
                    label = stringResource(R.string.boost_after_latency),
                    value = afterLatency?.toString() ?: "--",
                    unit = "ms",
                    backgroundColor = extendedColors.boostServerBg,
                    labelColor = extendedColors.boostFtActive,
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    backgroundBrush = backgroundGradient,
                    borderBrush = borderGradient,
                    fontFamily = tankerRegularFamily
                )
            }
        }
    }
}
