/*
 * Keeps a list of items and a Function4 content builder and, when invoked, forwards them with the
 * Integer, Float and Dp it receives to SpaceScreenKt's layout function. The constructor takes
 * content before items.
 */
package com.ld.acc.space.ui.space;

import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class SpaceLayoutFunction3 implements Function3 {
    public final List items;
    public final Function4 content;

    public SpaceLayoutFunction3(Function4 content, List items) {
        this.items = items;
        this.content = content;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        return SpaceScreenKt.SpaceScreenLayout$lambda$6(items, content, (Integer)arg0, (Float)arg1, (Dp)arg2);
    }
}
