/*
 * Holds two no-argument callbacks for the game navigation's other section in one Function0, and
 * kind chooses which one invoke() runs. Each constructor fixes kind and fills the untyped slots
 * firstArg and secondArg. invoke() later casts those slots back to the types that branch expects.
 */
package com.ld.acc.game.navigation;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.ld.acc.core.navigation.AppNavigator;

import kotlin.jvm.functions.Function0;

public final class GameOtherSectionAction implements Function0 {
    // Selects which lambda body invoke() runs
    public final int kind;

    /**
     * With kind 0, firstArg is the ExternalBrowserRoute and secondArg the AppNavigator; with kind
     * 1 they are the page-title state and the refresh-accounts state.
     */
    public final java.lang.Object firstArg;
    public final java.lang.Object secondArg;
    public final NavHostController navController;

    public GameOtherSectionAction(ExternalBrowserRoute externalRoute, NavHostController navController, AppNavigator appNavigator) {
        this.kind = 0;
        this.firstArg = externalRoute;
        this.navController = navController;
        this.secondArg = appNavigator;
    }
    public GameOtherSectionAction(NavHostController navController,
            MutableState pageTitle,
            MutableState shouldRefreshAccounts) {
        this.kind = 1;
        this.navController= navController;
        this.firstArg= pageTitle;
        this.secondArg= shouldRefreshAccounts;
    }

        @Override
        public final java.lang.Object invoke() {
            switch (kind) {
                case 0: {
                    return GameNavigationKt$gameOtherSection$1.openExternalRoute(((ExternalBrowserRoute)firstArg),this.navController, (AppNavigator)this.secondArg);
                }
                // Only the second constructor sets a kind other than 0, so this branch always sees
                // the two MutableState values it casts.
                default: {
                    final MutableState pageTitle=((MutableState)this.firstArg);
                    final MutableState shouldRefreshAccounts=((MutableState)this.secondArg);
                    return GameNavigationKt$gameOtherSection$11.updateWebLoadingState(this.navController,pageTitle,shouldRefreshAccounts);
                }
            }
        }


    }
