/*
 * A layout callback for expandable text. It receives a TextLayoutResult and forwards it, along
 * with the expanded flag, line limit, overflow flag and onOverflowChange captured at construction,
 * to one of two ExpandableTextKt handlers: kind 0 goes to onTextLayoutUpdated and any other kind
 * to onTextLayoutChanged.
 */
package com.ld.acc.ui.component;

import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExpandableTextLayoutCallback implements Function1 {
    public final int kind;
    public final boolean expanded;
    public final int maxLines;
    /**
     * A snapshot taken when the callback was built. Because the field is final, a changed overflow
     * value is only seen by a new instance.
     */
    public final boolean overflowing;
    public final Function2 onOverflowChange;

    public ExpandableTextLayoutCallback(int maxLines, int kind, Function2 onOverflowChange, boolean expanded, boolean overflowing) {
        this.kind = kind;
        this.expanded = expanded;
        this.maxLines = maxLines;
        this.overflowing = overflowing;
        this.onOverflowChange = onOverflowChange;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                TextLayoutResult result = (TextLayoutResult) p0;
                return ExpandableTextKt.onTextLayoutUpdated(expanded, maxLines, overflowing, onOverflowChange, result);
            default:
                TextLayoutResult textLayoutResult = (TextLayoutResult) p0;
                return ExpandableTextKt.onTextLayoutChanged(expanded, maxLines, overflowing, onOverflowChange, textLayoutResult);
        }
    }
}
