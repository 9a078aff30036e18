/*
 * One Function2 class re-runs five composables: the shop page, an acceleration feedback form and
 * three title variants of the app top bar. Each constructor sets caseIndex and fills the same
 * general-purpose fields. invoke casts those fields back and calls the matching recompose function
 * with the Composer and int it receives. The field names fit only the shop page case, so what a
 * field holds depends on the constructor used, not on its name.
 */
package com.ld.acc.game.ui.shop;

import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.AnnotatedString;

import com.ld.acc.mine.ui.feedback.AccelerationSubType;
import com.ld.acc.mine.ui.feedback.FeedbackScreenKt;
import com.ld.acc.ui.component.LdTopAppBarKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;

public final class ShopTopBarComposable implements Function2 {
    public final int caseIndex;
    /**
     * The first argument of each target: a ShopPageState in case 0, an AccelerationSubType in case
     * 1, and the title in the top-bar cases.
     */
    public final Object state;
    /**
     * A Flow in case 0, a String in case 1, and a Painter in the top-bar cases.
     */
    public final Object uiFlow;
    /**
     * A Flow in case 0, a List in case 1, and a String in the top-bar cases.
     */
    public final Object eventFlow;
    public final Function0 onBack;
    /**
     * Typed as Function so it can hold a Function1 in cases 0 and 1 and a Function0 in the top-bar
     * cases. The actions field likewise holds a Function1 or a Function3.
     */
    public final Function onAction;
    public final Function actions;
    public final Modifier modifier;
    public final Object extra;
    /**
     * A Function1 in case 0, a String in case 1, and a TopAppBarScrollBehavior in the top-bar
     * cases.
     */
    public final Object scrollBehavior;
    public final int changed;
    public final int defaults;

    /**
     * Shop page constructor, which fixes caseIndex at 0.
     */
    public ShopTopBarComposable(ShopPageState shopPageState, Flow flow, Flow flow2, Function0 function0, Function1 function1, Function1 function12, Modifier modifier, Function1 function13, Function1 function14, int i, int i2) {
        this.caseIndex = 0;
        this.state = shopPageState;
        this.uiFlow = flow;
        this.eventFlow = flow2;
        this.onBack = function0;
        this.onAction = function1;
        this.actions = function12;
        this.modifier = modifier;
        this.extra = function13;
        this.scrollBehavior = function14;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                // The int argument is unboxed in every case, so a null throws
                // NullPointerException.
                int intValue = ((Integer) obj2).intValue();
                int i = this.changed;
                int i2 = this.defaults;
                return ShopScreenKt.recomposeShopPage((ShopPageState) this.state, (Flow) this.uiFlow, (Flow) this.eventFlow, this.onBack, (Function1) this.onAction, (Function1) this.actions, this.modifier, (Function1) this.extra, (Function1) this.scrollBehavior, i, i2, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.changed;
                int i2 = this.defaults;
                // The argument order differs from the field order. scrollBehavior goes fourth,
                // carrying the case 1 constructor's second String, and onBack comes after the two
                // Function1 fields.
                return FeedbackScreenKt.recomposeAccelerationFeedback((AccelerationSubType) this.state, (String) this.uiFlow, (List) this.eventFlow, (String) this.scrollBehavior, (Function1) this.onAction, (Function1) this.actions, this.onBack, (Function1) this.extra, this.modifier, i, i2, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.changed;
                int i2 = this.defaults;
                // The three top-bar cases share one argument list and differ only in the title
                // cast from state: Function2 here, String in case 3, and AnnotatedString
                // otherwise.
                return LdTopAppBarKt.recomposeTopAppBarWithTitleContent((Function2) this.state, this.onBack, this.modifier, (Painter) this.uiFlow, (String) this.eventFlow, (Function0) this.onAction, (Function3) this.actions, (TopAppBarColors) this.extra, (TopAppBarScrollBehavior) this.scrollBehavior, i, i2, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.changed;
                int i2 = this.defaults;
                return LdTopAppBarKt.recomposeTopAppBarWithTitle((String) this.state, this.onBack, this.modifier, (Painter) this.uiFlow, (String) this.eventFlow, (Function0) this.onAction, (Function3) this.actions, (TopAppBarColors) this.extra, (TopAppBarScrollBehavior) this.scrollBehavior, i, i2, composer, intValue);
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.changed;
                int i2 = this.defaults;
                return LdTopAppBarKt.recomposeTopAppBarWithAnnotatedTitle((AnnotatedString) this.state, this.onBack, this.modifier, (Painter) this.uiFlow, (String) this.eventFlow, (Function0) this.onAction, (Function3) this.actions, (TopAppBarColors) this.extra, (TopAppBarScrollBehavior) this.scrollBehavior, i, i2, composer, intValue);
            }
        }
    }

    /**
     * Feedback form constructor, which fixes caseIndex at 1. Its second String is stored in
     * scrollBehavior and its Function0 in onBack.
     */
    public ShopTopBarComposable(AccelerationSubType accelerationSubType, String str, List list, String str2, Function1 function1, Function1 function12, Function0 function0, Function1 function13, Modifier modifier, int i, int i2) {
        this.caseIndex = 1;
        this.state = accelerationSubType;
        this.uiFlow = str;
        this.eventFlow = list;
        this.scrollBehavior = str2;
        this.onAction = function1;
        this.actions = function12;
        this.onBack = function0;
        this.extra = function13;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Top-bar constructor that takes caseIndex from its last argument. That argument must be 2 for
     * a Function2 title, 3 for a String title, or another value besides 0 and 1 for an
     * AnnotatedString title. With 0 or 1, invoke would cast these fields to the shop page or
     * feedback types.
     */
    public ShopTopBarComposable(Object title, Function0 function0, Modifier modifier, Painter painter, String str, Function0 function02, Function3 function3, TopAppBarColors topAppBarColors, TopAppBarScrollBehavior topAppBarScrollBehavior, int i, int i2, int i3) {
        this.caseIndex = i3;
        this.state = title;
        this.onBack = function0;
        this.modifier = modifier;
        this.uiFlow = painter;
        this.eventFlow = str;
        this.onAction = function02;
        this.actions = function3;
        this.extra = topAppBarColors;
        this.scrollBehavior = topAppBarScrollBehavior;
        this.changed = i;
        this.defaults = i2;
    }
}
