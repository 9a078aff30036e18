/*
 * Draws a one-row phone-number input built on ClearTextField. The class holds the text to show, an
 * editable flag and a change callback, and invoke draws the field from them. Typing and clearing
 * both report through that same callback, so the caller owns the value, and the shown text changes
 * only when a new instance carries it. When not editable, the field is read-only and its text is
 * dimmed.
 */
package com.ld.acc.mine.ui.bindphone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.ld.acc.ui.component.ClearTextField
import com.ld.acc.ui.component.ClearTextFieldConfig

class PhoneNumberInputContent(
    private val isEditable: Boolean,
    private val displayPhoneNumber: String,
    private val onPhoneNumberChange: (String) -> Unit,
    private val placeholder: String
) {
    /**
     * Clearing sends an empty string through the change callback instead of changing the text
     * here, because displayPhoneNumber is fixed for this instance.
     */
    private fun clearPhoneNumber() {
        onPhoneNumberChange("")
    }
    /**
     * As an operator, this lets a column's content call the instance directly, as content(this).
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The 48dp height minus 4dp of padding above and below leaves 40dp for the field.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(start = 18.dp)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The remember call keyed on onPhoneNumberChange keeps one onClear lambda across
            // recompositions until the callback changes.
            ClearTextField(
                value = displayPhoneNumber,
                onValueChange = onPhoneNumberChange,
                onClear = remember(onPhoneNumberChange) { { clearPhoneNumber() } },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaddingValues(top = 0.dp, end = 4.dp, bottom = 0.dp)),
                readOnly = !isEditable,
                textStyle = with(MaterialTheme.typography.bodyLarge) {
                    copy(color = if (isEditable) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        // An alpha of 0.38 is the Material opacity for disabled content, so
                        // read-only text looks disabled.
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                    })
                },
                placeholder = { Text(text = placeholder) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                colors  = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor =  Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    ),
                clear =  ClearTextFieldConfig(isEditable)
            )
        }
    }
}
