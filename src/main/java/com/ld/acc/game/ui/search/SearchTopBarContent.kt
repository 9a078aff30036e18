/*
 * Renders the search screen's top bar as one row: a rounded, bordered text field with a clear
 * action, and a fixed-width search button beside it. The class keeps no state of its own. The
 * query text, loading flag, hint and every callback come in through the constructor, so the caller
 * owns the text and updates it from onSearchQueryChange. Both the keyboard's Search action and the
 * button hide the soft keyboard first and then call onSearchClick, so a search starts the same way
 * from either. The focus requester is attached to the field so the caller can move focus into it.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.ClearTextField
import com.ld.acc.ui.component.NiaButton

/**
 * 创建顶部搜索栏
 */
class SearchTopBarContent(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val onSearchClick: () -> Unit,
    private val searchQuery: TextFieldValue,
    private val onSearchQueryChange: (TextFieldValue) -> Unit,
    private val onClearSearch: () -> Unit,
    private val initialHint: String,
    private val isLoading: Boolean
) {
    /**
     * Declared as operator invoke so callers inside composition can write
     * SearchTopBarContent(...)() like a composable function. When keyboardController is null, the
     * safe calls below skip hiding the keyboard but still run onSearchClick.
     */
    @Composable
     operator fun invoke() {
        // 顶部搜索栏
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keeps the theme's bodyMedium size and weight but switches the color to onBackground,
            // so typed text follows the theme while the field itself stays white.
            val customTextStyle = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground
            )
            // weight(1f) makes the field take whatever width the 44 dp button leaves. Modifiers
            // apply in order, so the 5 dp end padding comes before background and border. That
            // keeps the white circle and primary-colored border inside the padding, leaving a gap
            // before the button. The transparent container and indicator colors below stop the
            // default filled style from covering that circle and border.
            ClearTextField(
                value = searchQuery,
                onValueChange = onSearchQueryChange,
                onClear = onClearSearch,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .clipToBounds()
                    .weight(1f)
                    .height(36.dp) // 设置固定高度
                    .padding(PaddingValues(top = 0.dp, end = 5.dp, bottom = 0.dp)) // 添加一些padding
                    .background(Color.White, shape = CircleShape) // 背景设置为白色
                    .border(1.dp, MaterialTheme.colorScheme.primary, shape = CircleShape) // 边框
                    .focusRequester(focusRequester),
                placeholder = { SearchTopBarHintContent(initialHint) },
                supportingText = { null },
                textStyle = customTextStyle,
                // 设置键盘选项
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        // 隐藏软键盘
                        keyboardController?.hide()
                        onSearchClick()
                    }
                ),
                // 设置颜色
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent, // 焦点时容器背景透明
                    unfocusedContainerColor = Color.Transparent, // 非焦点时容器背景透明
                    focusedIndicatorColor = Color.Transparent, // 焦点时不显示底部指示线
                    unfocusedIndicatorColor = Color.Transparent // 非焦点时不显示底部指示线
                )
            )

            // 添加搜索按钮
            NiaButton(
                onClick = {
                    // 隐藏软键盘
                    keyboardController?.hide()
                    onSearchClick()
                },
                modifier = Modifier.width(44.dp),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp), // 内边距
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color(0xFF16D998)
                ),
                text = { SearchTopBarTrailingContent(isLoading) }
            )
        }
    }
}
