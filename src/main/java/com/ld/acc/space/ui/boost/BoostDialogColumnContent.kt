/*
 * Builds the body of the boost usage-access dialog: a title and explanation, a rounded panel
 * playing a Lottie animation, then cancel and confirm buttons side by side. Everything comes in
 * through the constructor. The animation's composition and progress are driven by the caller and
 * only read here, and the callbacks go to the buttons unchanged. The cancel label is delegated to
 * BoostDialogCancelButtonContent with the same primary color, while the confirm label is inlined.
 */
package com.ld.acc.space.ui.boost

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.ld.acc.ui.R
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.typographyExtend

/**
 * Nothing is stored or mutated here, so the caller owns the animation state and decides what
 * cancel and confirm do.
 */
class BoostDialogColumnContent(private val titleText: AnnotatedString, private val progress: LottieAnimationState, private val compositionResult: LottieCompositionResult, private val onCancel: () -> Unit, private val primaryColor: Color, private val onConfirm: () -> Unit) {
    @Composable
    fun ColumnScope.Content() {
        // Used by the cancel button; the confirm button names the same shape object directly.
        val shape = LDRoundedParallelogramShape
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            val titleMedium = MaterialTheme.typography.titleMedium
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
                // fillMaxWidth is what lets TextAlign.Center take effect, since the enclosing
                // column aligns children to the start; line height equals the 20sp size.
                Text(style = titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp), text = titleText, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
                val text = stringResource(R.string.google_play_background_boost_usage_access_content)
                val typographyBodyMedium = MaterialTheme.typography.bodyMedium
                Text(style = typographyBodyMedium.copy(fontWeight = FontWeight.Normal, lineHeight = 24.sp, fontSize = 14.sp), text = text, color = Color.Black.copy(alpha = 0.9f), textAlign = TextAlign.Start, modifier = Modifier.fillMaxWidth())
            }
            // The panel keeps its 165dp height, rounded clip and background even when empty, so
            // the layout does not shift once the composition arrives.
            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxWidth().height(165.dp).clip(RoundedCornerShape(16.dp)).background(Color(4294244090))) {
                val boostScreenKt = compositionResult.value
                // The result's value stays null until loading succeeds, so nothing is drawn while
                // loading or after a failure.
                if (boostScreenKt != null) {
                    // Progress goes in as a lambda so the state is read when the animation draws,
                    // not while this function composes.
                    LottieAnimation(modifier = Modifier.fillMaxSize(), composition = boostScreenKt, progress = { progressValueLambda(progress) })
                }
            }
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Both buttons take weight 1f, so they split the row width equally after the 8dp
                // gap.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth().height(44.dp)) {
                    // Cancel uses primaryColor at 10% alpha as its container and full primaryColor
                    // for content.
                    Button(onClick = onCancel, modifier = Modifier.weight(1f).height(44.dp), shape = shape, colors = ButtonDefaults.buttonColors(containerColor = primaryColor.copy(alpha = 0.1f), contentColor = primaryColor), contentPadding = PaddingValues(horizontal = 8.dp), content = {
                        BoostDialogCancelButtonContent(primaryColor).run { Content() }
                    })
                    // Confirm takes its colors from the theme's primary and onPrimary rather than
                    // primaryColor, so the two buttons can diverge if a caller passes another
                    // color.
                    Button(onClick = onConfirm, modifier = Modifier.weight(1f).height(44.dp), shape = LDRoundedParallelogramShape, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary, contentColor = MaterialTheme.colorScheme.onPrimary), contentPadding = PaddingValues(horizontal = 8.dp), content = {
                        AutoSizeText(
                            text = stringResource(R.string.google_play_background_boost_usage_access_confirm),
                            style = MaterialTheme.typographyExtend.labelLargeLarge,
                            maxLines = 1,
                            minSize = 10.sp
                        )
                    })
                }
            }
        }
    }

    companion object {
        /**
         * Returns the current animation progress; only the progress lambda above calls it.
         */
        private fun progressValueLambda(state: LottieAnimationState): Float = state.value
    }
}
