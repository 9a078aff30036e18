/*
 * Recomposes either the game card or the game tile of the game widget from the same captured
 * argument list. The Composer and an Integer come in through invoke. The fifteen captured values,
 * plus the changed, changed1 and defaultMask ints, are forwarded in constructor order, with the
 * Composer and the unboxed Integer appended last.
 */
package com.ld.acc.base.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import com.ld.acc.core.data.module.GameServer;
import com.ld.acc.core.data.module.IGameInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition entry for game card composables; kind selects the target.
public final class GameWidgetComposable implements Function2 {
    public final int kind;
    public final IGameInfo gameInfo;
    public final GameServer server;
    public final boolean selected;
    public final boolean enabled;
    public final Function1 onGameClick;
    public final Function1 onServerSelect;
    public final Modifier modifier;
    public final Shape shape;
    public final TextStyle textStyle;
    public final float borderWidth;
    /**
     * A boxed Integer passed through as is, without unboxing, unlike the Integer received in
     * invoke.
     */
    public final Integer badge;
    public final float elevation;
    /**
     * Held as a raw long and forwarded unchanged; no conversion happens here.
     */
    public final long color;
    public final PaddingValues padding;
    public final Function1 onAction;
    public final int changed;
    public final int changed1;
    public final int defaultMask;

    /**
     * The first fifteen parameters map to the fields in the same position. i, i2 and i3 become
     * changed, changed1 and defaultMask, and the last parameter, i4, becomes kind.
     */
    public GameWidgetComposable(IGameInfo iGameInfo, GameServer gameServer, boolean z, boolean z2, Function1 function1, Function1 function12, Modifier modifier, Shape shape, TextStyle textStyle, float f, Integer num, float f2, long j, PaddingValues paddingValues, Function1 function13, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.gameInfo = iGameInfo;
        this.server = gameServer;
        this.selected = z;
        this.enabled = z2;
        this.onGameClick = function1;
        this.onServerSelect = function12;
        this.modifier = modifier;
        this.shape = shape;
        this.textStyle = textStyle;
        this.borderWidth = f;
        this.badge = num;
        this.elevation = f2;
        this.color = j;
        this.padding = paddingValues;
        this.onAction = function13;
        this.changed = i;
        this.changed1 = i2;
        this.defaultMask = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        switch (kind) {
            // Kind 0 calls recomposeGameCard. Any other value, such as 1, calls recomposeGameTile
            // with an identical argument list, so the two targets must keep the same parameter
            // order.
            case 0:
                int intValue = ((Integer) obj2).intValue();
                int changed1 = this.changed1;
                int defaultMask = this.defaultMask;
                return GameWidgetKt.recomposeGameCard(gameInfo, server, selected, enabled, onGameClick, onServerSelect, modifier, shape, textStyle, borderWidth, badge, elevation, color, padding, onAction, changed, changed1, defaultMask, composer, intValue);
            default:
                int intValue2 = ((Integer) obj2).intValue();
                int changed1b = this.changed1;
                int defaultMask2 = this.defaultMask;
                return GameWidgetKt.recomposeGameTile(gameInfo, server, selected, enabled, onGameClick, onServerSelect, modifier, shape, textStyle, borderWidth, badge, elevation, color, padding, onAction, changed, changed1b, defaultMask2, composer, intValue2);
        }
    }
}
