package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ld.acc.ui.HostedComposeRule
import com.ld.acc.ui.theme.NiaTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextFieldTest {
    private val hosted = HostedComposeRule()
    private val compose = hosted.compose

    @get:Rule
    val rules = hosted.chain

    @Test
    fun clearButtonShowsOnlyForEditableTextAndEmptiesTheField() {
        var text by mutableStateOf("")
        var readOnly by mutableStateOf(false)
        compose.setContent {
            NiaTheme { ClearTextField(value = text, onValueChange = { text = it }, readOnly = readOnly) }
        }
        compose.onAllNodesWithTag("clearTextFieldClear").assertCountEquals(0)
        text = "昵称"
        readOnly = true
        compose.onAllNodesWithTag("clearTextFieldClear").assertCountEquals(0)
        readOnly = false
        // without onClear the field is emptied through onValueChange
        compose.onNodeWithTag("clearTextFieldClear").performClick()
        assertEquals("", text)
        compose.onAllNodesWithTag("clearTextFieldClear").assertCountEquals(0)
    }

    @Test
    fun verificationCodeKeepsDigitsUpToTheLengthAndReportsCompletion() {
        val completed = mutableListOf<String>()
        var code = ""
        compose.setContent {
            NiaTheme {
                Column {
                    var value by remember { mutableStateOf("") }
                    VerificationCodeInputField(
                        value = value,
                        onValueChange = { value = it; code = it },
                        onComplete = { completed += it },
                        codeLength = 4,
                        autoFocus = false,
                    )
                }
            }
        }
        compose.onNodeWithTag("verificationCodeInput").performTextInput("1a2")
        assertEquals("12", code)
        compose.onNodeWithTag("verificationCodeInput").performTextInput("3456")
        assertEquals("1234", code)
        assertEquals(listOf("1234"), completed)
    }
}
