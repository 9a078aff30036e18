/*
 * Holds every argument of one auth input field call and, when invoked with a Composer and a boxed
 * int, forwards them to AuthInputFieldKt. String input goes to restartAuthInputField and
 * TextFieldValue input to restartAuthInputFieldValue. The two constructors fix kind, 0 for String
 * and 1 for TextFieldValue, so the constructor used decides which target invoke reaches. The
 * shared input field is typed Object and cast back in invoke.
 */
package com.ld.acc.base.ui.components;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AuthInputFieldContent implements Function2 {
    public final int kind;
    /**
     * Holds the TextFieldValue when kind is 1; when kind is 0 it holds the String constructor's
     * errorText argument, which invoke casts back to String.
     */
    public final Object input;
    public final String label;
    public final Function1 onValueChange;
    public final String placeholder;
    public final Modifier modifier;
    public final TextStyle textStyle;
    public final Alignment alignment;
    public final boolean enabled;
    public final long colorArgb;
    public final BorderStroke borderStroke;
    public final long backgroundColor;
    /**
     * changedFirst and changedSecond sit before the content arguments, while flagsFirst,
     * flagsSecond and flagsThird come after the validator; all five are forwarded unchanged in
     * both branches.
     */
    public final int changedFirst;
    public final int changedSecond;
    public final String supportingText;
    public final Function2 trailingContent;
    public final int maxLines;
    public final Function0 leadingContent;
    public final String errorText;
    public final Function1 validator;
    public final int flagsFirst;
    public final int flagsSecond;
    public final int flagsThird;

    // Constructor for TextFieldValue input
    public AuthInputFieldContent(TextFieldValue input,
                               Function1 onValueChange,
                               String label,
                               Modifier modifier,
                               TextStyle textStyle,
                               Alignment alignment,
                               boolean enabled,
                               long colorArgb,
                               BorderStroke borderStroke,
                               long backgroundColor,
                               int changedFirst,
                               int changedSecond,
                               String placeholder,
                               Function2 trailingContent,
                               int maxLines,
                               Function0 leadingContent,
                               String supportingText,
                               String errorText,
                               Function1 validator,
                               int flagsFirst,
                               int flagsSecond,
                               int flagsThird) {
        // Fixing kind at 1 here sends invoke to the TextFieldValue branch. Every argument is
        // stored in the field of the same name, and invoke reads them back in parameter order.
        this.kind = 1;
        this.input = input;
        this.onValueChange = onValueChange;
        this.label = label;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.alignment = alignment;
        this.enabled = enabled;
        this.colorArgb = colorArgb;
        this.borderStroke = borderStroke;
        this.backgroundColor = backgroundColor;
        this.changedFirst = changedFirst;
        this.changedSecond = changedSecond;
        this.placeholder = placeholder;
        this.trailingContent = trailingContent;
        this.maxLines = maxLines;
        this.leadingContent = leadingContent;
        this.supportingText = supportingText;
        this.errorText = errorText;
        this.validator = validator;
        this.flagsFirst = flagsFirst;
        this.flagsSecond = flagsSecond;
        this.flagsThird = flagsThird;
    }

    // Constructor for String input
    public AuthInputFieldContent(String input,
                                Function1 onValueChange,
                                String placeholder,
                                Modifier modifier,
                                TextStyle textStyle,
                                Alignment alignment,
                                boolean enabled,
                                long colorArgb,
                                BorderStroke borderStroke,
                                long backgroundColor,
                                int changedFirst,
                                int changedSecond,
                                String label,
                                Function2 trailingContent,
                                int maxLines,
                                Function0 leadingContent,
                                String supportingText,
                                String errorText,
                                Function1 validator,
                                int flagsFirst,
                                int flagsSecond,
                                int flagsThird) {
        // Fixing kind at 0 sends invoke to the String branch. Four values are stored crosswise:
        // input goes to label, label to supportingText, supportingText to errorText and errorText
        // to input, while the others keep their names. Invoke's kind 0 branch reads label,
        // supportingText, errorText and input at exactly those parameters' positions, so the
        // restart call gets the arguments in this constructor's order. Changing these assignments
        // without the matching reads there would shift the arguments.
        this.kind = 0;
        this.label = input;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.alignment = alignment;
        this.enabled = enabled;
        this.colorArgb = colorArgb;
        this.borderStroke = borderStroke;
        this.backgroundColor = backgroundColor;
        this.changedFirst = changedFirst;
        this.changedSecond = changedSecond;
        this.supportingText = label;
        this.trailingContent = trailingContent;
        this.maxLines = maxLines;
        this.leadingContent = leadingContent;
        this.errorText = supportingText;
        this.input = errorText;
        this.validator = validator;
        this.flagsFirst = flagsFirst;
        this.flagsSecond = flagsSecond;
        this.flagsThird = flagsThird;
    }

    @Override
    public final Object invoke(Object receiver, Object switchBits) {
        int bits = (Integer) switchBits;
        int i = this.kind;
        Composer composer = (Composer) receiver;
        switch (i) {
            case 0:
                // Position 1 carries the String constructor's input argument, 13 its label, 17 its
                // supportingText and 18, the cast input field, its errorText, matching that
                // constructor's parameter order.
                return AuthInputFieldKt.restartAuthInputField(
                        this.label,
                        this.onValueChange,
                        this.placeholder,
                        this.modifier,
                        this.textStyle,
                        this.alignment,
                        this.enabled,
                        this.colorArgb,
                        this.borderStroke,
                        this.backgroundColor,
                        this.changedFirst,
                        this.changedSecond,
                        this.supportingText,
                        this.trailingContent,
                        this.maxLines,
                        this.leadingContent,
                        this.errorText,
                        (String)this.input,
                        this.validator,
                        this.flagsFirst,
                        this.flagsSecond,
                        this.flagsThird,
                        composer,
                        bits
                        );
            default:
                // Kind is final and only the TextFieldValue constructor sets it nonzero, so only
                // objects from that constructor reach this branch. The cast therefore sees a
                // TextFieldValue or null, and the fields go out in that constructor's parameter
                // order.
                return AuthInputFieldKt.restartAuthInputFieldValue(
                        (TextFieldValue) this.input,
                        this.onValueChange,
                        this.label,
                        this.modifier,
                        this.textStyle,
                        this.alignment,
                        this.enabled,
                        this.colorArgb,
                        this.borderStroke,
                        this.backgroundColor,
                        this.changedFirst,
                        this.changedSecond,
                        this.placeholder,
                        this.trailingContent,
                        this.maxLines,
                        this.leadingContent,
                        this.supportingText,
                        this.errorText,
                        this.validator,
                        this.flagsFirst,
                        this.flagsSecond,
                        this.flagsThird,
                        composer,
                        bits
                        );
        }
    }
}
