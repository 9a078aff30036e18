/*
 * Captures an onToggle function and two flags so that ExpandableTextKt can be called later with no
 * arguments. Kind 0 calls onExpandToggle and any other kind calls onToggleClick, each with the
 * same three values.
 */
package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Toggle lambda of the expandable text; {@code kind} selects the body. */
public final class ExpandableTextLambda implements Function0 {
    public final int kind;
    /**
     * Copied at construction, so invoke passes the value seen then, not any later one. A new
     * instance is needed to reflect a change.
     */
    public final boolean expanded;
    public final Function2 onToggle;
    public final boolean expandable;

    public ExpandableTextLambda(Function2 onToggle, boolean expanded, boolean expandable, int kind) {
        this.kind = kind;
        this.onToggle = onToggle;
        this.expanded = expanded;
        this.expandable = expandable;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ExpandableTextKt.onExpandToggle(this.onToggle, this.expanded, this.expandable);
            default:
                return ExpandableTextKt.onToggleClick(this.onToggle, this.expanded, this.expandable);
        }
    }
}
