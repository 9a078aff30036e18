/*
 * Creates AboutViewModel instances in two steps. get() first builds the object through newInstance
 * from the context, the update-check use case and the download manager. It then fills five
 * inherited fields through BaseViewModel_MembersInjector. Each of the eight constructor holders
 * supplies exactly one of these values, and every get() call constructs a new view model. The
 * injected members and their order match AboutViewModel_MembersInjector.injectMembers.
 */
package com.ld.acc.mine.ui.about;

import android.content.Context;

import com.ld.acc.base.domain.usecase.CheckAppUpdateUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class AboutViewModel_Factory implements D1.d {
    private final D1.d contextProvider;
    private final D1.d checkAppUpdateUseCaseProvider;
    private final D1.d downloadManagerProvider;
    private final D1.d navigatorProvider;
    private final D1.d userStateProvider;
    private final D1.d networkStateManagerProvider;
    private final D1.d gameOrderManagerProvider;
    private final D1.d accSdkManagerProvider;

    public AboutViewModel_Factory(D1.d contextProvider, D1.d checkAppUpdateUseCaseProvider, D1.d downloadManagerProvider, D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        this.contextProvider = contextProvider;
        this.checkAppUpdateUseCaseProvider = checkAppUpdateUseCaseProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.userStateProvider = userStateProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.gameOrderManagerProvider = gameOrderManagerProvider;
        this.accSdkManagerProvider = accSdkManagerProvider;
    }

    @Override
    public AboutViewModel get() {
        // The download manager is passed as D1.b.a applied to its holder rather than as a get()
        // result. The game-order and SDK managers below are passed the same way.
        AboutViewModel instance = newInstance((Context) contextProvider.get(), (CheckAppUpdateUseCase) checkAppUpdateUseCaseProvider.get(), D1.b.a(downloadManagerProvider));
        // Injection runs only after construction, so the constructor cannot rely on the navigator,
        // user state, network state, game-order or SDK-manager fields being set.
        BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
        BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
        BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
        BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
        BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
        return instance;
    }

    public static AboutViewModel_Factory create(D1.d contextProvider, D1.d checkAppUpdateUseCaseProvider, D1.d downloadManagerProvider, D1.d navigatorProvider, D1.d userStateProvider, D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
        return new AboutViewModel_Factory(contextProvider, checkAppUpdateUseCaseProvider, downloadManagerProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
    }

    /**
     * Used by get(), and callable directly when the three values are already at hand. It performs
     * no member injection, so none of the five inherited fields are injected by this method.
     */
    public static AboutViewModel newInstance(Context context, CheckAppUpdateUseCase checkAppUpdateUseCase, C1.a_2 downloadManager) {
        return new AboutViewModel(context, checkAppUpdateUseCase, downloadManager);
    }
}
