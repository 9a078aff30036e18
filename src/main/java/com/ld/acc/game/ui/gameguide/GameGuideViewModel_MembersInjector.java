/*
 * Sets the five BaseViewModel members of an existing GameGuideViewModel from stored D1.d objects.
 * It mirrors the injection GameGuideViewModel_Factory.get performs after construction, minus the
 * account repository. Navigator, user state and network state manager come from get() on their
 * fields. The game order manager and acc SDK manager pass the field itself to D1.b.a.
 */
package com.ld.acc.game.ui.gameguide;

import C1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class GameGuideViewModel_MembersInjector implements b {
    private final D1.d accSdkManagerProvider;
    private final D1.d gameOrderManagerProvider;
    private final D1.d navigatorProvider;
    private final D1.d networkStateManagerProvider;
    private final D1.d userStateProvider;

    public GameGuideViewModel_MembersInjector(D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        this.navigatorProvider = navigatorProvider;
        this.userStateProvider = userStateProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.gameOrderManagerProvider = gameOrderManagerProvider;
        this.accSdkManagerProvider = accSdkManagerProvider;
    }

    public static b create(D1.d provider1, D1.d provider2, D1.d provider3, D1.d provider4, D1.d provider5) {
        return new GameGuideViewModel_MembersInjector(provider1, provider2, provider3, provider4, provider5);
    }

    /**
     * Untyped entry point that casts and delegates to the typed overload. Passing anything other
     * than a GameGuideViewModel throws ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((GameGuideViewModel) o);
    }

    /**
     * The five calls run in the same order as in the factory, and each field's get() or D1.b.a
     * call happens once per injection.
     */
    public void injectMembers(GameGuideViewModel gameGuideViewModel) {
        BaseViewModel_MembersInjector.injectNavigator(gameGuideViewModel, (AppNavigator) this.navigatorProvider.get());
        BaseViewModel_MembersInjector.injectUserState(gameGuideViewModel, (UserStateReader) this.userStateProvider.get());
        BaseViewModel_MembersInjector.injectNetworkStateManager(gameGuideViewModel, (NetworkStateManager) this.networkStateManagerProvider.get());
        BaseViewModel_MembersInjector.injectGameOrderManager(gameGuideViewModel, D1.b.a(this.gameOrderManagerProvider));
        BaseViewModel_MembersInjector.injectAccSdkManager(gameGuideViewModel, D1.b.a(this.accSdkManagerProvider));
    }
}
