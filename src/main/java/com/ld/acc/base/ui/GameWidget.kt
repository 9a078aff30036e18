package com.ld.acc.base.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.typographyExtend

/**
 * Overload that unpacks a GameWidgetState, so callers holding the state need not pass each field.
 */
@Composable
fun AccelerateButton(
    gameWidgetState: GameWidgetState,
    modifier: Modifier = Modifier,
    shape: Shape? = LDRoundedParallelogramShape,
    style: TextStyle? = MaterialTheme.typographyExtend.labelLargeBold,
    horizontalPadding: Dp = 20.dp,
    actionIcon: Int? = AppResources.drawable.ic_thunder,
    iconSize: Dp = 16.dp,
    tint: Color = Color.White,
    iconPadding: PaddingValues? = PaddingValues(start = 2.dp),
) {
    // Named arguments such as game and selectedService pick the overload taking separate fields,
    // so this is not a recursive call. Every state field and styling argument is passed through
    // unchanged.
    AccelerateButton(
        game = gameWidgetState.game,
        selectedService = gameWidgetState.selectedService,
        isRunning = gameWidgetState.isRunning,
        isInstalled = gameWidgetState.isInstalled,
        onAccelerateClick = gameWidgetState.onAccelerateClick,
        onSelectServiceAndAccelerate = gameWidgetState.onSelectServiceAndAccelerate,
        modifier = modifier,
        shape = shape,
        style = style,
        horizontalPadding = horizontalPadding,
        actionIcon = actionIcon,
        iconSize = iconSize,
        tint = tint,
        iconPadding = iconPadding,
    )
}
