package com.ld.acc.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ld.acc.ui.R
import com.ld.acc.ui.component.pressAlphaEffect
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.ui.AutoSizeText

/**
 * 加速按钮内容：按钮文字；有多个服务且未在加速时显示服务选择图标
 */
@Composable
internal fun AccelerateButtonContent(
    buttonText: String,
    running: Boolean,
    finalTextColor: Color,
    hasMultipleServices: Boolean,
    finalTextStyle: TextStyle,
    finalEndingIconSize: Dp,
    showServiceBottomSheet: MutableState<Boolean>
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = AnnotatedString("$buttonText ")
        val color = if (running) MaterialTheme.colorSchemeExtend.fourtiary else finalTextColor
        // 不显示服务选择图标时，文字右侧留出间距
        val modifier = if (!hasMultipleServices && !running) {
            // Weight with fill=false lets the text shrink to leave room for the icon but never
            // stretch past its own width.
            Modifier.padding(end = 2.dp).weight(1f, false)
        } else {
            Modifier.weight(1f, false)
        }
        AutoSizeText(
            text,
            modifier,
            finalTextStyle,
            color,
            1,
            fontStyle = FontStyle.Italic,
            overflow = TextOverflow.Ellipsis
        )
        if (hasMultipleServices && !running) {
            val painter = painterResource(R.drawable.ic_arrow_down_between)
            val contentDescription = stringResource(R.string.game_service_select_title)
            // Remembered without a key, so the lambda keeps the first state object passed in. A
            // different state passed later is not picked up.
            val openServiceBottomSheet = remember { { showServiceBottomSheet.value = true } }
            // The 2dp padding comes after the click modifier, so the whole icon size stays
            // tappable while the drawing is inset.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(finalEndingIconSize)
                    .pressAlphaEffect(onClick = openServiceBottomSheet)
                    .padding(2.dp),
                tint = finalTextColor
            )
        }
    }
}
