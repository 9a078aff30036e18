/*
 * Sets the five base view model members on an existing SelectUnimportedGameViewModel from stored
 * providers. These are the same five members, in the same order, that the factory's get() sets
 * after construction. The constructor dependencies are not set here. injectMembers(Object) casts
 * its argument and forwards it to the typed overload, so passing any other type throws
 * ClassCastException.
 */
package com.ld.acc.space.ui.space;

import C1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class SelectUnimportedGameViewModel_MembersInjector implements b {
    private final D1.d accSdkManagerProvider;
    private final D1.d gameOrderManagerProvider;
    private final D1.d navigatorProvider;
    private final D1.d networkStateManagerProvider;
    private final D1.d userStateProvider;

    /**
     * Takes the providers in the same order that create passes them. All of them are D1.d, so
     * swapping two arguments still compiles but injects the wrong member.
     */
    public SelectUnimportedGameViewModel_MembersInjector(D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        this.navigatorProvider = navigatorProvider;
        this.userStateProvider = userStateProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.gameOrderManagerProvider = gameOrderManagerProvider;
        this.accSdkManagerProvider = accSdkManagerProvider;
    }

    public static b create(D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        return new SelectUnimportedGameViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
    }

    public void injectMembers(Object obj) {
        injectMembers((SelectUnimportedGameViewModel) obj);
    }

    public void injectMembers(SelectUnimportedGameViewModel selectUnimportedGameViewModel) {
        BaseViewModel_MembersInjector.injectNavigator(selectUnimportedGameViewModel, (AppNavigator) this.navigatorProvider.get());
        BaseViewModel_MembersInjector.injectUserState(selectUnimportedGameViewModel, (UserStateReader) this.userStateProvider.get());
        BaseViewModel_MembersInjector.injectNetworkStateManager(selectUnimportedGameViewModel, (NetworkStateManager) this.networkStateManagerProvider.get());
        // The game order and SDK manager providers are not read with get(); each provider is
        // passed to D1.b.a and that result is injected.
        BaseViewModel_MembersInjector.injectGameOrderManager(selectUnimportedGameViewModel, D1.b.a(this.gameOrderManagerProvider));
        BaseViewModel_MembersInjector.injectAccSdkManager(selectUnimportedGameViewModel, D1.b.a(this.accSdkManagerProvider));
    }
}
