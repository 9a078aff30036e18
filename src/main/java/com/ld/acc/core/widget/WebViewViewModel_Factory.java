/*
 * Builds a WebViewViewModel in two stages. Constructor arguments come from the first four
 * providers, then five base-class fields are filled through BaseViewModel_MembersInjector from the
 * remaining providers. Each get queries every provider again and constructs a new view model.
 * create and newInstance expose the two halves for callers that already hold providers or concrete
 * dependencies.
 */
package com.ld.acc.core.widget;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;
import com.ld.acc.core.navigation.OpenRouterResultContract;

import java.util.Set;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewViewModel_Factory implements d {
  // Providers are stored in constructor order; the first four feed the constructor and the other
  // five feed field injection.
  private final d webViewManagerProvider;

  private final d userStateReaderProvider;

  private final d accountRepositoryProvider;

  private final d openRouterResultContractsProvider;

  private final d navigatorProvider;

  // This provider is separate from userStateReaderProvider and supplies the base class's injected
  // user state; the two are queried independently.
  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public WebViewViewModel_Factory(d webViewManagerProvider,
      d userStateReaderProvider,
      d accountRepositoryProvider,
      d openRouterResultContractsProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    this.webViewManagerProvider = webViewManagerProvider;
    this.userStateReaderProvider = userStateReaderProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.openRouterResultContractsProvider = openRouterResultContractsProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Raw providers return Object, hence the casts; a binding of the wrong type fails here with
    // ClassCastException, before any field is injected.
    WebViewViewModel instance = newInstance((WebViewManager) webViewManagerProvider.get(), (UserStateReader) userStateReaderProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (Set) openRouterResultContractsProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three fields above, these two go through D1.b.a rather than a direct get on the
    // provider.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    // Field injection finishes before the instance is returned but after the constructor has run,
    // so the constructor cannot rely on these base fields.
    return instance;
  }

  public static WebViewViewModel_Factory create(d webViewManagerProvider,
      d userStateReaderProvider,
      d accountRepositoryProvider,
      d openRouterResultContractsProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new WebViewViewModel_Factory(webViewManagerProvider, userStateReaderProvider, accountRepositoryProvider, openRouterResultContractsProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  // Builds the view model without base-field injection; callers using this directly must inject
  // those fields themselves, as get does.
  public static WebViewViewModel newInstance(WebViewManager webViewManager,
      UserStateReader userStateReader, AccountRepository accountRepository,
      Set<OpenRouterResultContract> openRouterResultContracts) {
    return new WebViewViewModel(webViewManager, userStateReader, accountRepository, openRouterResultContracts);
  }
}
