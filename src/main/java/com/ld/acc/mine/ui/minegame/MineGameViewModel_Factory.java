/*
 * Builds a MineGameViewModel on demand: get() creates it with the no-argument constructor, then
 * fills five base-class dependencies from the providers held since construction. The static
 * create() builds the factory, and newInstance() builds a bare view model without the injection
 * step.
 */
package com.ld.acc.mine.ui.minegame;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class MineGameViewModel_Factory implements D1.d {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public MineGameViewModel_Factory(D1.d navigatorProvider,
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

  @Override
  public MineGameViewModel get() {
    // Construction comes first and the injections follow, so none of the five values reaches the
    // MineGameViewModel constructor.
    MineGameViewModel instance = newInstance();
    // Every get() call asks each provider again, so whether separate view models share these
    // objects depends on the providers themselves.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // The last two dependencies do not come from get(); each is passed as the result of D1.b.a
    // applied to its provider.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static MineGameViewModel_Factory create(D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new MineGameViewModel_Factory(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Returns a view model without any of the five injections that get() applies.
   */
  public static MineGameViewModel newInstance() {
    return new MineGameViewModel();
  }
}
