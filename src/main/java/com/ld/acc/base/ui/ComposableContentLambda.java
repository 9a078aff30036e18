/*
 * Rebuilds one of two composables from arguments captured at construction: the server-details part
 * of the game widget or the VA space content. The Composer and an Integer arrive through invoke.
 * Everything else is read back from fields, cast to the types the chosen target expects, and
 * forwarded with the three changed masks. Each constructor fixes kind, so the two constructors and
 * the two switch branches must be kept in step for the casts to hold.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.ld.acc.core.data.module.GameServer;
import com.ld.acc.space.ui.space.VASpaceScreenKt;
import com.ld.acc.space.ui.space.VASpaceUiState;
import com.ld.ldownload.ApkState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition entry shared by two composables; the Object fields hold different values per kind.
public final class ComposableContentLambda implements Function2 {
    /**
     * Set to 0 by the first constructor and to 1 by the second; no other value can occur.
     */
    public final int kind;
    /**
     * Holds a GameWidgetDisplayMode for kind 0 and a VASpaceUiState for kind 1.
     */
    public final Object state;
    public final Object server;
    public final Object items;
    public final Object title;
    public final Object apkState;
    public final boolean expanded;
    public final Object extraItems;
    public final Object subtitle;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Object style;
    /**
     * The three int masks are passed through unchanged, in this order, just before the Composer.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Kind 0 constructor: the fields hold what their names suggest, and the last parameter i lands
     * in changed2.
     */
    public ComposableContentLambda(GameWidgetDisplayMode gameWidgetDisplayMode, GameServer gameServer, List list, String str, ApkState apkState, boolean expanded, List list2, String str2, Function0 onClick, Function0 onLongClick, TextStyle textStyle, int changed, int changed1, int i) {
        this.kind = 0;
        this.state = gameWidgetDisplayMode;
        this.server = gameServer;
        this.items = list;
        this.title = str;
        this.apkState = apkState;
        this.expanded = expanded;
        this.extraItems = list2;
        this.subtitle = str2;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.style = textStyle;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        switch (kind) {
            case 0:
                // The boxed Integer is unboxed here, so a null second argument throws before the
                // target runs.
                int intValue = ((Integer) obj2).intValue();
                GameWidgetDisplayMode mode = (GameWidgetDisplayMode) this.state;
                GameServer server = (GameServer) this.server;
                List assistants = (List) this.items;
                String title = (String) this.title;
                ApkState apkState = (ApkState) this.apkState;
                boolean expanded = this.expanded;
                List extras = (List) this.extraItems;
                String subtitle = (String) this.subtitle;
                Function0 onClick = this.onClick;
                Function0 onLongClick = this.onLongClick;
                TextStyle textStyle = (TextStyle) this.style;
                return GameWidgetKt.recomposeServerDetails(mode, server, assistants, title, apkState, expanded, extras, subtitle, onClick, onLongClick, textStyle, this.changed, this.changed1, this.changed2, composer, intValue);
            default:
                int intValue2 = ((Integer) obj2).intValue();
                VASpaceUiState uiState = (VASpaceUiState) this.state;
                boolean booleanValue = this.expanded;
                Function0 toggleExpand = this.onClick;
                Function0 onSelectServer = this.onLongClick;
                // In kind 1 the fields are reused by position, not by name. server, items and
                // extraItems hold the third to fifth Function0 callbacks, title holds the
                // Function1, and subtitle and apkState hold the last two Function0s. These casts
                // must match the assignments in the second constructor, or a ClassCastException
                // results.
                Function0 function02 = (Function0) this.server;
                Function0 function03 = (Function0) this.items;
                Function0 function04 = (Function0) this.extraItems;
                Function1 function1 = (Function1) this.title;
                Function0 function05 = (Function0) this.subtitle;
                Function0 function06 = (Function0) this.apkState;
                Modifier modifier = (Modifier) this.style;
                int changed = this.changed;
                int changed1 = this.changed1;
                int changed2 = this.changed2;
                return VASpaceScreenKt.recomposeSpaceContent(uiState, booleanValue, toggleExpand, onSelectServer, function02, function03, function04, function1, function05, function06, modifier, changed, changed1, changed2, composer, intValue2);
        }
    }

    /**
     * Kind 1 constructor: the Modifier is stored in style and the callbacks are spread over fields
     * named for kind 0; the casts in invoke give the mapping.
     */
    public ComposableContentLambda(VASpaceUiState vASpaceUiState, boolean z, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function1 function1, Function0 function06, Function0 function07, Modifier modifier, int i, int i2, int i3) {
        this.kind = 1;
        this.state = vASpaceUiState;
        this.expanded = z;
        this.onClick = function0;
        this.onLongClick = function02;
        this.server = function03;
        this.items = function04;
        this.extraItems = function05;
        this.title = function1;
        this.subtitle = function06;
        this.apkState = function07;
        this.style = modifier;
        this.changed = i;
        this.changed1 = i2;
        this.changed2 = i3;
    }
}
