/*
 * Captures every argument of an expandable-text composable that takes an explicit expanded flag,
 * an enabled flag and an onExpandChange callback, so it can be called again with a new Composer
 * and int. As in AnnotatedExpandableText, the constructor overload decides kind. Kind in turn
 * decides whether textValue is a String sent to expandableText or an AnnotatedString sent to
 * expandableTextAnnotated. invoke only casts and forwards and keeps no state between calls.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

public final class ExpandableTextComposable implements Function2 {
    public final int kind;
    public final CharSequence textValue;
    public final boolean expanded;
    public final boolean enabled;
    /**
     * Passed through to the target untouched; invoke never calls it itself.
     */
    public final Function2 onExpandChange;
    public final Modifier modifier;
    public final TextStyle style;
    public final long textColor;
    public final int maxLines;
    public final String primaryText;
    public final String secondaryText;
    public final long expandTextColor;
    public final long collapseTextColor;
    /**
     * Kept separate from maxLines and forwarded next to it; this class does not compare or
     * validate the two.
     */
    public final int collapsedMaxLines;
    public final boolean showCollapse;
    public final int changed;
    /**
     * A second flag word forwarded alongside changed. Both of them, and defaults, reach the target
     * exactly as given to the constructor.
     */
    public final int changed1;
    public final int defaults;

    /**
     * In the String variant, primaryText is the first parameter and the String text comes after
     * secondaryText, mirroring the expandableText parameter list. Swapping these String arguments
     * still compiles but shows the wrong text.
     */
    public ExpandableTextComposable(String primaryText, boolean expanded, boolean enabled, Function2 onExpandChange, Modifier modifier, TextStyle style, long textColor, int maxLines, String secondaryText, String textValue, long expandTextColor, long collapseTextColor, int collapsedMaxLines, boolean showCollapse, int changed, int changed1, int defaults) {
        kind = 0;
        this.primaryText = primaryText;
        this.expanded = expanded;
        this.enabled = enabled;
        this.onExpandChange = onExpandChange;
        this.modifier = modifier;
        this.style = style;
        this.textColor = textColor;
        this.maxLines = maxLines;
        this.secondaryText = secondaryText;
        this.textValue = textValue;
        this.expandTextColor = expandTextColor;
        this.collapseTextColor = collapseTextColor;
        this.collapsedMaxLines = collapsedMaxLines;
        this.showCollapse = showCollapse;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    /**
     * In the AnnotatedString variant, the text moves to the front, and primaryText and
     * secondaryText follow maxLines, matching expandableTextAnnotated.
     */
    public ExpandableTextComposable(AnnotatedString textValue, boolean expanded, boolean enabled, Function2 onExpandChange, Modifier modifier, TextStyle style, long textColor, int maxLines, String primaryText, String secondaryText, long expandTextColor, long collapseTextColor, int collapsedMaxLines, boolean showCollapse, int changed, int changed1, int defaults) {
        kind = 1;
        this.textValue = textValue;
        this.expanded = expanded;
        this.enabled = enabled;
        this.onExpandChange = onExpandChange;
        this.modifier = modifier;
        this.style = style;
        this.textColor = textColor;
        this.maxLines = maxLines;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.expandTextColor = expandTextColor;
        this.collapseTextColor = collapseTextColor;
        this.collapsedMaxLines = collapsedMaxLines;
        this.showCollapse = showCollapse;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        switch (kind) {
            case 0:
                // The String cast holds because only the String constructor sets kind 0.
                return ExpandableTextKt.expandableText(primaryText, expanded, enabled, onExpandChange, modifier, style, textColor, maxLines, secondaryText, (String) textValue, expandTextColor, collapseTextColor, collapsedMaxLines, showCollapse, changed, changed1, defaults, composer, (Integer) p1);
            default:
                return ExpandableTextKt.expandableTextAnnotated((AnnotatedString) textValue, expanded, enabled, onExpandChange, modifier, style, textColor, maxLines, primaryText, secondaryText, expandTextColor, collapseTextColor, collapsedMaxLines, showCollapse, changed, changed1, defaults, composer, (Integer) p1);
        }
    }
}
