/*
 * Packages the arguments of an expandable-text composable call so the call can be run again. Each
 * instance holds one call's arguments, and invoke replays them with the Composer and int it is
 * given. The two constructors choose the target: kind 0 takes String text and calls
 * simpleExpandableText, and kind 1 takes an AnnotatedString and calls
 * simpleExpandableTextAnnotated. Kind is the only thing that tells invoke which cast to apply to
 * textValue.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

public final class AnnotatedExpandableText implements Function2 {
    public final int kind;
    /**
     * Typed as CharSequence so one field can hold either a String or an AnnotatedString. The
     * constructor that stored it also fixes kind, which keeps the casts in invoke valid.
     */
    public final CharSequence textValue;
    public final Modifier modifier;
    public final TextStyle style;
    public final long textColor;
    public final int maxLines;
    public final String primaryText;
    public final String secondaryText;
    public final long expandTextColor;
    public final long collapseTextColor;
    public final boolean showCollapse;
    public final int changed;
    public final int defaults;

    /**
     * The parameter order differs from the annotated constructor. Here primaryText comes first,
     * and the String text sits between secondaryText and expandTextColor, matching the argument
     * order of simpleExpandableText.
     */
    public AnnotatedExpandableText(String primaryText, Modifier modifier, TextStyle style, long textColor, int maxLines, String secondaryText, String textValue, long expandTextColor, long collapseTextColor, boolean showCollapse, int changed, int defaults) {
        kind = 0;
        this.primaryText = primaryText;
        this.modifier = modifier;
        this.style = style;
        this.textColor = textColor;
        this.maxLines = maxLines;
        this.secondaryText = secondaryText;
        this.textValue = textValue;
        this.expandTextColor = expandTextColor;
        this.collapseTextColor = collapseTextColor;
        this.showCollapse = showCollapse;
        this.changed = changed;
        this.defaults = defaults;
    }

    public AnnotatedExpandableText(AnnotatedString textValue, Modifier modifier, TextStyle style, long textColor, int maxLines, String primaryText, String secondaryText, long expandTextColor, long collapseTextColor, boolean showCollapse, int changed, int defaults) {
        kind = 1;
        this.textValue = textValue;
        this.modifier = modifier;
        this.style = style;
        this.textColor = textColor;
        this.maxLines = maxLines;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.expandTextColor = expandTextColor;
        this.collapseTextColor = collapseTextColor;
        this.showCollapse = showCollapse;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        switch (kind) {
            case 0:
                // p1 is cast to Integer and passed on boxed. The changed and defaults values are
                // forwarded exactly as stored.
                return ExpandableTextKt.simpleExpandableText(primaryText, modifier, style, textColor, maxLines, secondaryText, (String) textValue, expandTextColor, collapseTextColor, showCollapse, changed, defaults, composer, (Integer) p1);
            default:
                return ExpandableTextKt.simpleExpandableTextAnnotated((AnnotatedString) textValue, modifier, style, textColor, maxLines, primaryText, secondaryText, expandTextColor, collapseTextColor, showCollapse, changed, defaults, composer, (Integer) p1);
        }
    }
}
