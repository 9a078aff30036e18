/*
 * Routes a one-argument event to one of seven handlers, passing along two stored values typed as
 * Object. Each case casts first, second and the argument to what its handler needs. Examples are a
 * keyboard controller and callback with a KeyboardActionScope, a coroutine scope and pager state
 * with an Integer, or a view model and String with an Activity.
 */
package com.ld.acc.space.ui.space;

import android.app.Activity;
import android.content.Context;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.ld.acc.base.ui.GameWidgetState;
import com.ld.acc.core.data.module.Game;
import com.ld.acc.core.data.module.IGameInfo;
import com.ld.acc.core.data.module.SpacePromotedGameItem;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

// One-argument lambda with two captured values; the target is chosen by the selector
public final class SpaceEventHandler implements Function1 {
    public final int selector;
    public final Object first;
    /**
     * first and second have no fixed meaning of their own: the selector decides their types, and a
     * mismatch throws ClassCastException when invoke runs.
     */
    public final Object second;

    public SpaceEventHandler(Object first, Object second, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (selector) {
            case 0: return SelectUnimportedGameScreenKt$SearchTopBar$1.invoke$lambda$4((SoftwareKeyboardController)first, (Function0)second, (KeyboardActionScope)arg0);
            case 1: return SpaceScreenKt$SpaceScreen$3.invoke$lambda$0((SpaceViewModule)first, (SpacePromotedGameItem)second, (Boolean)arg0);
            case 2: return SpaceScreenWithTabsKt$SpaceScreenWithTabs$3.invoke$lambda$9$lambda$8((CoroutineScope)first, (PagerState)second, (Integer)arg0);
            case 3: return VASpaceScreenKt$GameLibraryDialog$3.invoke$lambda$21((VASpaceViewModel)first, (Game)second, (Boolean)arg0);
            case 4: return PromotedComponentsKt.halfSize$halfWidth$lambda$33$lambda$31$lambda$30((SpacePromotedGameItem)first, (GameWidgetState)second, (IGameInfo)arg0);
            case 5: return VASpaceScreenKt.VASpaceScreen$lambda$7((VASpaceViewModel)first, (Context)second, (Map)arg0);
            // Selector 6, and any value above 6 or below 0, lands here.
            default: return VASpaceViewModel.obtainStartActivityResult$lambda$10((VASpaceViewModel)first, (String)second, (Activity)arg0);
        }
    }
}
