/*
 * Builds SpaceViewModule instances from thirteen stored providers. get() fetches eight
 * dependencies, an Android Context among them, and hands them to the constructor through
 * newInstance. It then sets the five members shared with the base view model through
 * BaseViewModel_MembersInjector, so in get() construction always comes before member injection.
 * Each get() call consults the providers again and builds a new SpaceViewModule. Only the
 * constructor dependencies differ from the SelectUnimportedGameViewModel factory; the five
 * injected members and their order are the same.
 */
package com.ld.acc.space.ui.space;

import D1.b;

import android.content.Context;

import com.ld.acc.base.domain.usecase.StartAccelerationUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.data.repository.ConfigRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.GetCachedLocalGamesUseCase;
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class SpaceViewModule_Factory implements D1.d {
    private final D1.d accSdkManagerProvider;
    private final D1.d accountRepositoryProvider;
    private final D1.d appMessengerProvider;
    private final D1.d configRepositoryProvider;
    private final D1.d contextProvider;
    private final D1.d gameOrderManagerProvider;
    private final D1.d getCachedLocalGamesUseCaseProvider;
    private final D1.d navigatorProvider;
    private final D1.d networkStateManagerProvider;
    private final D1.d scanAndCacheLocalGamesUseCaseProvider;
    private final D1.d settingsPreferencesUseCaseProvider;
    private final D1.d startAccelerationUseCaseProvider;
    private final D1.d userStateProvider;

    /**
     * All thirteen parameters are D1.d and are matched by position. The first eight feed the
     * constructor arguments of newInstance in the same order, and the last five feed member
     * injection. Swapping two arguments still compiles but wires the wrong dependency.
     */
    public SpaceViewModule_Factory(D1.d contextProvider, D1.d startAccelerationUseCaseProvider, D1.d accountRepositoryProvider, D1.d getCachedLocalGamesUseCaseProvider, D1.d scanAndCacheLocalGamesUseCaseProvider, D1.d configRepositoryProvider, D1.d appMessengerProvider, D1.d settingsPreferencesUseCaseProvider, D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        this.contextProvider = contextProvider;
        this.startAccelerationUseCaseProvider = startAccelerationUseCaseProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.getCachedLocalGamesUseCaseProvider = getCachedLocalGamesUseCaseProvider;
        this.scanAndCacheLocalGamesUseCaseProvider = scanAndCacheLocalGamesUseCaseProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.appMessengerProvider = appMessengerProvider;
        this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
        this.navigatorProvider = navigatorProvider;
        this.userStateProvider = userStateProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.gameOrderManagerProvider = gameOrderManagerProvider;
        this.accSdkManagerProvider = accSdkManagerProvider;
    }

    /**
     * This only forwards to the constructor, keeping the same argument order.
     */
    public static SpaceViewModule_Factory create(D1.d contextProvider, D1.d startAccelerationUseCaseProvider, D1.d accountRepositoryProvider, D1.d getCachedLocalGamesUseCaseProvider, D1.d scanAndCacheLocalGamesUseCaseProvider, D1.d configRepositoryProvider, D1.d appMessengerProvider, D1.d settingsPreferencesUseCaseProvider, D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        return new SpaceViewModule_Factory(contextProvider, startAccelerationUseCaseProvider, accountRepositoryProvider, getCachedLocalGamesUseCaseProvider, scanAndCacheLocalGamesUseCaseProvider, configRepositoryProvider, appMessengerProvider, settingsPreferencesUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
    }

    /**
     * Builds the view model from its eight constructor dependencies only. A result made here has
     * none of the five base members set until something injects them, as get() does.
     */
    public static SpaceViewModule newInstance(Context context, StartAccelerationUseCase startAccelerationUseCase, AccountRepository accountRepository, GetCachedLocalGamesUseCase getCachedLocalGamesUseCase, ScanAndCacheLocalGamesUseCase scanAndCacheLocalGamesUseCase, ConfigRepository configRepository, AppMessenger appMessenger, SettingsPreferencesUseCase settingsPreferencesUseCase) {
        return new SpaceViewModule(context, startAccelerationUseCase, accountRepository, getCachedLocalGamesUseCase, scanAndCacheLocalGamesUseCase, configRepository, appMessenger, settingsPreferencesUseCase);
    }

    @Override
    public SpaceViewModule get() {
        // Each provider result is cast to the matching constructor parameter type. A provider that
        // yields another type throws ClassCastException here, before any member is injected.
        SpaceViewModule newInstance = newInstance((Context) this.contextProvider.get(), (StartAccelerationUseCase) this.startAccelerationUseCaseProvider.get(), (AccountRepository) this.accountRepositoryProvider.get(), (GetCachedLocalGamesUseCase) this.getCachedLocalGamesUseCaseProvider.get(), (ScanAndCacheLocalGamesUseCase) this.scanAndCacheLocalGamesUseCaseProvider.get(), (ConfigRepository) this.configRepositoryProvider.get(), (AppMessenger) this.appMessengerProvider.get(), (SettingsPreferencesUseCase) this.settingsPreferencesUseCaseProvider.get());
        BaseViewModel_MembersInjector.injectNavigator(newInstance, (AppNavigator) this.navigatorProvider.get());
        BaseViewModel_MembersInjector.injectUserState(newInstance, (UserStateReader) this.userStateProvider.get());
        BaseViewModel_MembersInjector.injectNetworkStateManager(newInstance, (NetworkStateManager) this.networkStateManagerProvider.get());
        // Unlike the navigator, user state and network state, the game order and SDK manager
        // providers are not read with get(); each provider is passed as is to b.a.
        BaseViewModel_MembersInjector.injectGameOrderManager(newInstance, b.a(this.gameOrderManagerProvider));
        BaseViewModel_MembersInjector.injectAccSdkManager(newInstance, b.a(this.accSdkManagerProvider));
        // Nothing is cached, so a second get() call builds and injects another instance.
        return newInstance;
    }
}
