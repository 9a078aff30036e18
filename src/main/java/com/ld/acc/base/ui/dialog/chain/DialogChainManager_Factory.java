/*
 * Assembles a DialogChainManager from eight dependencies held in d objects. Each get() call asks
 * every stored object for its value, casts it to the expected type and passes all eight to
 * newInstance, which calls the manager's constructor. create and the constructor take the same
 * eight arguments in the same order. That positional order, not the field order, decides which
 * object supplies which dependency.
 */
package com.ld.acc.base.ui.dialog.chain;

import D1.d;

import android.content.Context;

import coil3.ImageLoader;

import com.ld.acc.base.domain.usecase.AutoUpdateCheckUseCase;
import com.ld.acc.base.domain.usecase.PopupManagementUseCase;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.data.repository.ConfigRepository;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.net.download.DownloadManager;

public final class DialogChainManager_Factory implements d {
    /**
     * Fields are listed alphabetically, unlike the constructor parameters; only the constructor's
     * assignments tie each field to its argument position.
     */
    private final d accountRepositoryProvider;
    private final d appNavigatorProvider;
    private final d autoUpdateCheckUseCaseProvider;
    private final d configRepositoryProvider;
    private final d contextProvider;
    private final d downloadManagerProvider;
    private final d imageLoaderProvider;
    private final d popupManagementUseCaseProvider;

    /**
     * All eight parameters share type d, so the compiler cannot catch two swapped arguments; a
     * swap only surfaces later, as a ClassCastException when get() casts the values.
     */
    public DialogChainManager_Factory(d appNavigatorProvider, d autoUpdateCheckUseCaseProvider, d popupManagementUseCaseProvider, d configRepositoryProvider, d contextProvider, d imageLoaderProvider, d downloadManagerProvider, d accountRepositoryProvider) {
        this.appNavigatorProvider = appNavigatorProvider;
        this.autoUpdateCheckUseCaseProvider = autoUpdateCheckUseCaseProvider;
        this.popupManagementUseCaseProvider = popupManagementUseCaseProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.contextProvider = contextProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    public static DialogChainManager_Factory create(d appNavigatorProvider, d autoUpdateCheckUseCaseProvider, d popupManagementUseCaseProvider, d configRepositoryProvider, d contextProvider, d imageLoaderProvider, d downloadManagerProvider, d accountRepositoryProvider) {
        return new DialogChainManager_Factory(appNavigatorProvider, autoUpdateCheckUseCaseProvider, popupManagementUseCaseProvider, configRepositoryProvider, contextProvider, imageLoaderProvider, downloadManagerProvider, accountRepositoryProvider);
    }

    public static DialogChainManager newInstance(AppNavigator appNavigator, AutoUpdateCheckUseCase autoUpdateCheckUseCase, PopupManagementUseCase popupManagementUseCase, ConfigRepository configRepository, Context context, ImageLoader imageLoader, DownloadManager downloadManager, AccountRepository accountRepository) {
        return new DialogChainManager(appNavigator, autoUpdateCheckUseCase, popupManagementUseCase, configRepository, context, imageLoader, downloadManager, accountRepository);
    }

    @Override
    public DialogChainManager get() {
        // Java evaluates arguments left to right, so the stored objects are queried in constructor
        // order, from the navigator to the account repository. Each call builds a new manager.
        return newInstance((AppNavigator) this.appNavigatorProvider.get(), (AutoUpdateCheckUseCase) this.autoUpdateCheckUseCaseProvider.get(), (PopupManagementUseCase) this.popupManagementUseCaseProvider.get(), (ConfigRepository) this.configRepositoryProvider.get(), (Context) this.contextProvider.get(), (ImageLoader) this.imageLoaderProvider.get(), (DownloadManager) this.downloadManagerProvider.get(), (AccountRepository) this.accountRepositoryProvider.get());
    }
}
