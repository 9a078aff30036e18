/*
 * Captures every argument of a skewed text call so it can be replayed later as a function of a
 * Composer and an int. Kind 0 replays through CustomSkewTextKt.invokeCustomSkewText with the text
 * cast to String. Any other kind replays through invokeCustomSkewTextAnnotated with the text cast
 * to AnnotatedString. All other values pass through unchanged in the same order.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for skewed text: plain (kind 0) or annotated (other kinds). */
public final class TextComposeLambda implements Function2 {
    public final int kind;
    /**
     * Declared as CharSequence so one field can hold either text type. It must match kind: a
     * String under a non-zero kind, or an AnnotatedString under kind 0, throws a
     * ClassCastException when invoke runs.
     */
    public final CharSequence text;
    public final Modifier modifier;
    public final float skew;
    /**
     * color, fontSize, letterSpacing and lineHeight are kept as raw long values and forwarded with
     * no conversion in this class.
     */
    public final long color;
    public final long fontSize;
    public final FontStyle fontStyle;
    public final FontWeight fontWeight;
    public final FontFamily fontFamily;
    public final long letterSpacing;
    public final TextDecoration textDecoration;
    public final TextAlign textAlign;
    public final long lineHeight;
    /**
     * overflow, maxLines and minLines are forwarded without any range check here. For example, a
     * minLines greater than maxLines is not rejected by this class.
     */
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final Function1 onTextLayout;
    public final TextStyle style;
    /**
     * changed, changed1 and defaultFlags are passed straight to the target, ahead of the Composer
     * and int given to invoke, and invoke alters none of them.
     */
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    public TextComposeLambda(CharSequence text, Modifier modifier, float skew, long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style, int changed, int changed1, int defaultFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.skew = skew;
        this.color = color;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fontFamily = fontFamily;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onTextLayout = onTextLayout;
        this.style = style;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Integer, or the cast or unboxing throws.
        switch (this.kind) {
            case 0:
                return CustomSkewTextKt.invokeCustomSkewText((String) this.text, this.modifier, this.skew, this.color, this.fontSize, this.fontStyle, this.fontWeight, this.fontFamily, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLines, this.onTextLayout, this.style, this.changed, this.changed1, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                return CustomSkewTextKt.invokeCustomSkewTextAnnotated((AnnotatedString) this.text, this.modifier, this.skew, this.color, this.fontSize, this.fontStyle, this.fontWeight, this.fontFamily, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLines, this.onTextLayout, this.style, this.changed, this.changed1, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
