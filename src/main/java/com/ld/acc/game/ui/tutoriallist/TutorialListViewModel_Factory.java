/*
 * Builds TutorialListViewModel instances from six d fields, each read when this factory's get()
 * runs. The account repository goes to the constructor through newInstance. The navigator, user
 * state and network-state manager are then set on the new instance through
 * BaseViewModel_MembersInjector, and the last two values go through D1.b.a first. Every get()
 * reads all six fields again and returns a separate object, so nothing is cached here.
 */
package com.ld.acc.game.ui.tutoriallist;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class TutorialListViewModel_Factory implements d {
  /**
   * Field order matches the constructor and create parameters; the last five are the same set
   * TutorialListViewModel_MembersInjector takes.
   */
  private final d repositoryProvider;

  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public TutorialListViewModel_Factory(d repositoryProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public TutorialListViewModel get() {
    // Construction has to come first because the injector calls below need an existing instance,
    // and the repository is the only constructor argument.
    TutorialListViewModel instance = newInstance((AccountRepository) repositoryProvider.get());
    // Same five calls in the same order as TutorialListViewModel_MembersInjector.injectMembers, so
    // both routes leave the base fields in the same state.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two pass the d itself to D1.b.a and hand on its result, rather than calling get()
    // here.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Forwards its six arguments positionally to the constructor, with no checks.
   */
  public static TutorialListViewModel_Factory create(
      d repositoryProvider,
      d navigatorProvider,
      d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new TutorialListViewModel_Factory(repositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * The object built here has no BaseViewModel fields set until the injector calls run.
   */
  public static TutorialListViewModel newInstance(AccountRepository repository) {
    return new TutorialListViewModel(repository);
  }
}
