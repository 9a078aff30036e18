/*
 * Injects the five fields that AboutViewModel inherits from BaseViewModel into an instance that
 * already exists. Each value comes from its own holder, and the assignment is delegated to
 * BaseViewModel_MembersInjector. It runs the same five steps in the same order as
 * AboutViewModel_Factory.get(), but constructs nothing.
 */
package com.ld.acc.mine.ui.about;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class AboutViewModel_MembersInjector implements C1.b {
    private final D1.d navigatorProvider;
    private final D1.d userStateProvider;
    private final D1.d networkStateManagerProvider;
    private final D1.d gameOrderManagerProvider;
    private final D1.d accSdkManagerProvider;

    public AboutViewModel_MembersInjector(D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        this.navigatorProvider = navigatorProvider;
        this.userStateProvider = userStateProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.gameOrderManagerProvider = gameOrderManagerProvider;
        this.accSdkManagerProvider = accSdkManagerProvider;
    }

    /**
     * Entry point typed on Object. The cast throws ClassCastException for anything that is not an
     * AboutViewModel, before any field is touched.
     */
    public void injectMembers(Object instance) {
        injectMembers((AboutViewModel) instance);
    }

    /**
     * Navigator, user state and network state are resolved with get() at injection time. The
     * game-order and SDK managers are handed over as D1.b.a of their holders.
     */
    public void injectMembers(AboutViewModel instance) {
        BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
        BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
        BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
        BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
        BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    }

    public static C1.b create(D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        return new AboutViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
    }
}
