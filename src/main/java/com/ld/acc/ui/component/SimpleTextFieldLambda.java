/*
 * Stores the full argument list of a text field composable so Compose can call it again with only
 * a Composer and an int. invoke replays the ten stored values, then the Composer and the int, into
 * one of two helpers.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到 SimpleTextFieldKt 中两个捕获完整参数列表的 Composable lambda 实现。
 */
public final class SimpleTextFieldLambda implements Function2 {
    public final int kind;
    public final String label;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 placeholder;
    public final Function2 supportingText;
    public final boolean enabled;
    public final Function0 onClick;
    public final String hint;
    public final long textSize;
    public final int bits;

    /**
     * kind comes last here although it is the first field. The other ten parameters must follow
     * the order the helpers expect: four Function2 values share a type and two Strings do too, so
     * a swap still compiles.
     */
    public SimpleTextFieldLambda(String label, Function2 leadingIcon, Function2 trailingIcon, Function2 placeholder, Function2 supportingText, boolean enabled, Function0 onClick, String hint, long textSize, int bits, int kind) {
        this.kind = kind;
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.placeholder = placeholder;
        this.supportingText = supportingText;
        this.enabled = enabled;
        this.onClick = onClick;
        this.hint = hint;
        this.textSize = textSize;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object variable, Object item) {
        // Kind 0 redraws the plain field and any other kind the secure field. Both receive
        // identical arguments.
        switch (kind) {
            case 0: return SimpleTextFieldKt.recomposeSimpleTextField(label, leadingIcon, trailingIcon, placeholder, supportingText, enabled, onClick, hint, textSize, bits, (Composer) variable, (int) item);
            default: return SimpleTextFieldKt.recomposeSecureTextField(label, leadingIcon, trailingIcon, placeholder, supportingText, enabled, onClick, hint, textSize, bits, (Composer) variable, (int) item);
        }
    }
}
