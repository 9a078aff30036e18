/*
 * Builds GameGuideViewModel instances from six stored D1.d objects. get() first constructs the
 * view model with the account repository. It then sets five more members through
 * BaseViewModel_MembersInjector in a fixed order: navigator, user state, network state manager,
 * game order manager, then accSdkManager. The repository, navigator, user state and network state
 * manager come from calling get() on their fields, while the last two pass the field itself to
 * b.a.
 */
package com.ld.acc.game.ui.gameguide;

import D1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class GameGuideViewModel_Factory implements D1.d {
    private final D1.d accSdkManagerProvider;
    private final D1.d accountRepositoryProvider;
    private final D1.d gameOrderManagerProvider;
    private final D1.d navigatorProvider;
    private final D1.d networkStateManagerProvider;
    private final D1.d userStateProvider;

    /**
     * Parameters run account repository first, then navigator, user state, network state manager,
     * game order manager and acc SDK manager. create forwards its six arguments positionally in
     * that same order, so callers must match it.
     */
    public GameGuideViewModel_Factory(D1.d accountRepositoryProvider, D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.userStateProvider = userStateProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.gameOrderManagerProvider = gameOrderManagerProvider;
        this.accSdkManagerProvider = accSdkManagerProvider;
    }

    public static GameGuideViewModel_Factory create(D1.d provider1, D1.d provider2, D1.d provider3, D1.d provider4, D1.d provider5, D1.d provider6) {
        return new GameGuideViewModel_Factory(provider1, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Only the repository goes through the constructor. A view model made here alone lacks the
     * five members that get() injects afterward.
     */
    public static GameGuideViewModel newInstance(AccountRepository accountRepository) {
        return new GameGuideViewModel(accountRepository);
    }

    @Override
    public GameGuideViewModel get() {
        GameGuideViewModel newInstance = newInstance((AccountRepository) this.accountRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectNavigator(newInstance, (AppNavigator) this.navigatorProvider.get());
        BaseViewModel_MembersInjector.injectUserState(newInstance, (UserStateReader) this.userStateProvider.get());
        BaseViewModel_MembersInjector.injectNetworkStateManager(newInstance, (NetworkStateManager) this.networkStateManagerProvider.get());
        BaseViewModel_MembersInjector.injectGameOrderManager(newInstance, b.a(this.gameOrderManagerProvider));
        BaseViewModel_MembersInjector.injectAccSdkManager(newInstance, b.a(this.accSdkManagerProvider));
        return newInstance;
    }
}
