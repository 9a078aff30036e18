/*
 * Builds ArticleDetailViewModel instances in two steps. It first constructs the view model with
 * the AccountRepository, then sets five more members through BaseViewModel_MembersInjector. The
 * six d fields are supplied once at construction, and every get() call uses all six again, so each
 * call yields a separate, fully injected view model. ArticleDetailViewModel_MembersInjector
 * repeats the same five injection steps for instances that already exist.
 */
package com.ld.acc.game.ui.articledetail;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class ArticleDetailViewModel_Factory implements D1.d {
  private final D1.d repositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public ArticleDetailViewModel_Factory(D1.d repositoryProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public ArticleDetailViewModel get() {
    // The repository goes in through the constructor, so it is set before any of the injections
    // below run on the built instance.
    ArticleDetailViewModel instance = newInstance((AccountRepository) repositoryProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These last two calls do not call get() on their providers; each hands the d itself to D1.b.a
    // and injects what that returns.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * create only stores the six arguments; no provider is consulted until get() runs.
   */
  public static ArticleDetailViewModel_Factory create(
      D1.d repositoryProvider, D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new ArticleDetailViewModel_Factory(repositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * newInstance performs no member injection; get() applies the five injections after calling it.
   */
  public static ArticleDetailViewModel newInstance(AccountRepository repository) {
    return new ArticleDetailViewModel(repository);
  }
}
