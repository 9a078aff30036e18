/*
 * Fills the inherited base fields of an already constructed SettingViewModel from five providers.
 * Each assignment is delegated to BaseViewModel_MembersInjector. It performs the same injection
 * sequence as SettingViewModel_Factory.get() but never constructs the view model itself. create()
 * returns it typed as C1.b.
 */
package com.ld.acc.mine.ui.setting;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class SettingViewModel_MembersInjector implements C1.b {
    private final D1.d navigatorProvider;

    private final D1.d userStateProvider;

    private final D1.d networkStateManagerProvider;

    private final D1.d gameOrderManagerProvider;

    private final D1.d accSdkManagerProvider;

    public SettingViewModel_MembersInjector(D1.d navigatorProvider,
                                            D1.d userStateProvider,
                                            D1.d networkStateManagerProvider,
                                            D1.d gameOrderManagerProvider,
                                            D1.d accSdkManagerProvider) {
        this.navigatorProvider = navigatorProvider;
        this.userStateProvider = userStateProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.gameOrderManagerProvider = gameOrderManagerProvider;
        this.accSdkManagerProvider = accSdkManagerProvider;
    }

    public static C1.b create(
            D1.d navigatorProvider,
            D1.d userStateProvider,
            D1.d networkStateManagerProvider,
            D1.d gameOrderManagerProvider,
            D1.d accSdkManagerProvider) {
        return new SettingViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
    }

    /**
     * The Object overload only casts and delegates, so anything other than a SettingViewModel
     * throws ClassCastException before any field is set.
     */
    public void injectMembers(Object instance) {
        injectMembers((SettingViewModel) instance);
    }

    /**
     * Each call runs get() again on the first three providers and passes the last two whole to
     * D1.b.a. Injecting the same instance twice overwrites its fields with whatever the providers
     * give on the second call.
     */
    public void injectMembers(SettingViewModel instance) {
        BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
        BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
        BaseViewModel_MembersInjector.injectNetworkStateManager(instance,
                (NetworkStateManager) networkStateManagerProvider.get());
        BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
        BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    }
}
