/*
 * Builds SelectUnimportedGameViewModel instances from eight stored providers. get() fetches three
 * dependencies and hands them to the constructor through newInstance. It then sets the five
 * members shared with the base view model through BaseViewModel_MembersInjector, so in get()
 * construction always comes before member injection. Each get() call consults the providers again
 * and returns a new view model. The factory keeps no state besides the providers.
 */
package com.ld.acc.space.ui.space;

import D1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.GetCachedVirtualGamesUseCase;
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class SelectUnimportedGameViewModel_Factory implements D1.d {
    private final D1.d accSdkManagerProvider;
    private final D1.d appMessengerProvider;
    private final D1.d gameOrderManagerProvider;
    private final D1.d getCachedVirtualGamesUseCaseProvider;
    private final D1.d navigatorProvider;
    private final D1.d networkStateManagerProvider;
    private final D1.d scanAndCacheGamesUseCaseProvider;
    private final D1.d userStateProvider;

    /**
     * The constructor's parameter order differs from the field declaration order, and create
     * passes its arguments positionally in this same order. Every parameter is D1.d, so swapping
     * two arguments still compiles but wires the wrong dependency.
     */
    public SelectUnimportedGameViewModel_Factory(D1.d getCachedVirtualGamesUseCaseProvider, D1.d scanAndCacheGamesUseCaseProvider, D1.d appMessengerProvider, D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        this.getCachedVirtualGamesUseCaseProvider = getCachedVirtualGamesUseCaseProvider;
        this.scanAndCacheGamesUseCaseProvider = scanAndCacheGamesUseCaseProvider;
        this.appMessengerProvider = appMessengerProvider;
        this.navigatorProvider = navigatorProvider;
        this.userStateProvider = userStateProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.gameOrderManagerProvider = gameOrderManagerProvider;
        this.accSdkManagerProvider = accSdkManagerProvider;
    }

    public static SelectUnimportedGameViewModel_Factory create(D1.d getCachedVirtualGamesUseCaseProvider, D1.d scanAndCacheGamesUseCaseProvider, D1.d appMessengerProvider, D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        return new SelectUnimportedGameViewModel_Factory(getCachedVirtualGamesUseCaseProvider, scanAndCacheGamesUseCaseProvider, appMessengerProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
    }

    /**
     * Takes only the three constructor dependencies. A view model made here directly has no
     * navigator, user state, network state, game order or SDK manager member until something
     * injects them, as get() does.
     */
    public static SelectUnimportedGameViewModel newInstance(GetCachedVirtualGamesUseCase getCachedVirtualGamesUseCase, ScanAndCacheLocalGamesUseCase scanAndCacheLocalGamesUseCase, AppMessenger appMessenger) {
        return new SelectUnimportedGameViewModel(getCachedVirtualGamesUseCase, scanAndCacheLocalGamesUseCase, appMessenger);
    }

    @Override
    public SelectUnimportedGameViewModel get() {
        // Each cast expects its provider to yield the declared type; a provider yielding another
        // type throws ClassCastException here, before any member is injected.
        SelectUnimportedGameViewModel newInstance = newInstance((GetCachedVirtualGamesUseCase) this.getCachedVirtualGamesUseCaseProvider.get(), (ScanAndCacheLocalGamesUseCase) this.scanAndCacheGamesUseCaseProvider.get(), (AppMessenger) this.appMessengerProvider.get());
        BaseViewModel_MembersInjector.injectNavigator(newInstance, (AppNavigator) this.navigatorProvider.get());
        BaseViewModel_MembersInjector.injectUserState(newInstance, (UserStateReader) this.userStateProvider.get());
        BaseViewModel_MembersInjector.injectNetworkStateManager(newInstance, (NetworkStateManager) this.networkStateManagerProvider.get());
        // Unlike the three lines above, this line and the next do not call get(); each provider is
        // passed as is to b.a, and that result is injected.
        BaseViewModel_MembersInjector.injectGameOrderManager(newInstance, b.a(this.gameOrderManagerProvider));
        BaseViewModel_MembersInjector.injectAccSdkManager(newInstance, b.a(this.accSdkManagerProvider));
        return newInstance;
    }
}
