/*
 * Captures the full argument set of a game widget call and, when invoked with a Composer and a
 * boxed int, replays it through GameWidgetKt.restartGameWidget or
 * VirtualGameWidgetKt.restartVirtualGameWidget. The state and buttonStyle fields are typed Object
 * so one class can carry the argument types of both targets. Invoke casts them to whatever the
 * chosen target expects.
 */
package com.ld.acc.base.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GameWidgetContent implements Function2 {
    /**
     * 0 selects restartGameWidget and any other value selects restartVirtualGameWidget; kind also
     * decides which types state and buttonStyle must hold.
     */
    public final int kind;
    /**
     * Must be a GameWidgetState when kind is 0 and a VirtualGameWidgetState otherwise, or invoke
     * fails with ClassCastException; null passes either cast.
     */
    public final Object state;

    public final Modifier modifier;
    public final Shape shape;
    public final PaddingValues padding;
    public final Shape iconShape;
    public final float alpha;
    public final boolean visible;
    public final List items;
    public final TextStyle titleStyle;
    public final TextStyle textStyle;
    /**
     * Must be a Function1 when kind is 0 and a VirtualGameButtonStyle otherwise, under the same
     * cast rule as state.
     */
    public final Object buttonStyle;
    /**
     * These three ints are passed through unchanged ahead of the composer in both target calls.
     */
    public final int changedFirst;
    public final int changedSecond;
    public final int changedThird;

    public GameWidgetContent(Object state, Modifier modifier, Shape shape, PaddingValues padding, Shape iconShape, 
                                       float alpha, boolean visible, List items, TextStyle titleStyle, 
                                       TextStyle textStyle, Object buttonStyle, int changedFirst, 
                                       int changedSecond, int changedThird, int kind) {
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.shape = shape;
        this.padding = padding;
        this.iconShape = iconShape;
        this.alpha = alpha;
        this.visible = visible;
        this.items = items;
        this.titleStyle = titleStyle;
        this.textStyle = textStyle;
        this.buttonStyle = buttonStyle;
        this.changedFirst = changedFirst;
        this.changedSecond = changedSecond;
        this.changedThird = changedThird;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerObj = (Composer) composer;
        int changedInt = (Integer) changed;
        switch (this.kind) {
            case 0:
                return GameWidgetKt.restartGameWidget((GameWidgetState) state, modifier, shape, padding, iconShape, 
                                   alpha, visible, items, titleStyle, 
                                   textStyle, (Function1) buttonStyle, changedFirst, 
                                   changedSecond, changedThird, composerObj, changedInt);
            default:
                return VirtualGameWidgetKt.restartVirtualGameWidget((VirtualGameWidgetState) state, modifier, shape, padding, iconShape, 
                                    alpha, visible, items, titleStyle, textStyle, 
                                    (VirtualGameButtonStyle) buttonStyle, changedFirst, changedSecond, 
                                    changedThird, composerObj, changedInt);
        }
    }
}
