/*
 * Maps one argument to a result through one of fifteen static functions, with no captured state
 * beyond the selector. Argument types differ by case: Integers for the navigation bar, halfSize,
 * halfWidth and the control bar, and SheetValue for two dialogs. Other cases take a Long, game
 * items, a transition scope, account info or an Activity.
 */
package com.ld.acc.space.ui.space;

import android.app.Activity;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.material3.SheetValue;

import com.ld.acc.core.data.module.Game;
import com.ld.acc.core.sdk.VirtualAppManager;

import kotlin.jvm.functions.Function1;

// One-argument lambda without captures; the target is chosen by the selector
public final class SpaceValueMapper implements Function1 {
    public final int selector;

    public SpaceValueMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object arg0) {
        // The argument is cast to the case's type on every call, so the selector fixed at
        // construction must match the values the caller passes. A mismatch throws
        // ClassCastException.
        switch (selector) {
            case 0: return SpaceScreenKt.SpotlightSection$lambda$31((GameHelperExposureItem)arg0);
            case 1: return SpaceScreenWithTabsKt$SpaceTopNavigationBar$3$2.invoke$lambda$0((Integer)arg0);
            case 2: return SpaceScreenWithTabsKt$SpaceTopNavigationBar$3$2.invoke$lambda$1((Integer)arg0);
            case 3: return SpaceScreenWithTabsKt$SpaceTopNavigationBar$3$2.invoke$lambda$10((AnimatedContentTransitionScope)arg0);
            case 4: return VASpaceScreenKt.VASpaceScreen$lambda$22$lambda$21((VAGameHelperExposureItem)arg0);
            case 5: return VASpaceScreenKt$GoogleAccountDialog$3.GoogleAccountDialog$lambda$71$lambda$66((VirtualAppManager.GoogleAccountInfo)arg0);
            case 6: return PromotedComponentsKt.halfSize((Integer)arg0);
            case 7: return PromotedComponentsKt.halfWidth((Integer)arg0);
            case 8: return SelectUnimportedGameScreenKt.InstalledAppsContent$lambda$7$lambda$6((Game)arg0);
            case 9: return SpaceScreenKt.SelectedTabContent$lambda$17((Long)arg0);
            case 10: return SpaceScreenWithTabsKt.VAControlBar$lambda$21((Integer)arg0);
            case 11: return VASpaceScreenKt.GameLibraryDialog$lambda$10((SheetValue)arg0);
            case 12: return VASpaceScreenKt.GoogleAccountDialog$lambda$29((SheetValue)arg0);
            case 13: return VASpaceScreenKt.createGameServiceCallbacks$lambda$6((VASpaceGameItemUiState)arg0);
            // Selector 14, and every value outside 0 to 13, falls through to this Activity case.
            default: return VASpaceViewModel.obtainStartActivityResult$lambda$11((Activity)arg0);
        }
    }
}
