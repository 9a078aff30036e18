/*
 * Hands each touch event on a view to AAChartViewKt. The boolean it returns tells Android whether
 * the event was consumed.
 */
package com.ld.acc.space.ui.boost.components;

import android.view.MotionEvent;
import android.view.View;

public final class ChartTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return AAChartViewKt.invoke$lambda$1$lambda$0(view, motionEvent);
    }
}
