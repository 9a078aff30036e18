/*
 * Packs two unrelated Composer callbacks into one type. classId 0 forwards a dynamic-background
 * call to GameScreenKt, and classId 1 forwards an item update to SnapBannerKt. The two
 * constructors fix classId and fill the same loosely typed fields with different kinds of values.
 * invoke casts those fields back according to classId.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.ld.acc.ui.component.SnapBannerKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public final class SnapBannerLambda implements Function2 {
    public final int $changed;
    public final int $changed1;
    /**
     * Holds a StateFlow under classId 0 and a Function3 under classId 1.
     */
    public final Object $contentShape;
    public final Modifier $modifier;
    /**
     * Passed as the float argument in both branches.
     */
    public final float $onAction;
    /**
     * Holds a StateFlow under classId 0 and a Shape under classId 1.
     */
    public final Object $statusFlow;
    /**
     * Holds a BoxScope under classId 0 and any object under classId 1.
     */
    public final Object $pagerState;
    /**
     * Holds a Function0 under classId 0 and a Function1 under classId 1.
     */
    public final Function $canTurnPage;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    /**
     * Sets classId 0, so invoke takes the first branch and casts each field back to the type
     * received here.
     */
    public SnapBannerLambda(BoxScope pagerState, StateFlow statusFlow, StateFlow contentShape, Function0 canTurnPage, float onAction, Modifier modifier, int changed, int changed1) {
        this.classId = 0;
        this.$pagerState = pagerState;
        this.$statusFlow = statusFlow;
        this.$contentShape = contentShape;
        this.$canTurnPage = canTurnPage;
        this.$onAction = onAction;
        this.$modifier = modifier;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    /**
     * Sets classId 1, so invoke reaches the default branch and casts $statusFlow to Shape,
     * $contentShape to Function3 and $canTurnPage to Function1.
     */
    public SnapBannerLambda(Object pagerState, float onAction, Shape statusFlow, Function3 contentShape, Function1 canTurnPage, Modifier modifier, int changed, int changed1) {
        this.classId = 1;
        this.$pagerState = pagerState;
        this.$onAction = onAction;
        this.$statusFlow = statusFlow;
        this.$contentShape = contentShape;
        this.$canTurnPage = canTurnPage;
        this.$modifier = modifier;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0:
                // In both branches p1 must be a Composer, and p2 is passed on as a boxed Integer.
                return GameScreenKt.invokeDynamicBackground((BoxScope) this.$pagerState, (StateFlow) this.$statusFlow, (StateFlow) this.$contentShape, (Function0) this.$canTurnPage, this.$onAction, this.$modifier, this.$changed, this.$changed1, (Composer) p1, (Integer) p2);
            default:
                return SnapBannerKt.updateSnapBannerItem(this.$pagerState, this.$onAction, (Shape) this.$statusFlow, (Function3) this.$contentShape, (Function1) this.$canTurnPage, this.$modifier, this.$changed, this.$changed1, (Composer) p1, (Integer) p2);
        }
    }
}
