/*
 * Builds MessageViewModel instances for Hilt. get creates one through newInstance with the
 * no-argument constructor, then sets its five base-class dependencies through
 * BaseViewModel_MembersInjector, taking each from a D1.d held in a field. Navigator, user state
 * and network state come from get(), while the game-order and SDK manager D1.d objects are passed
 * to D1.b.a. Every call to get builds a new instance.
 */
package com.ld.acc.mine.ui.message;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class MessageViewModel_Factory implements D1.d {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public MessageViewModel_Factory(D1.d navigatorProvider,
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
  public MessageViewModel get() {
    // The instance is constructed before anything is injected, so its base fields stay unset until
    // the five inject calls below finish.
    MessageViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three calls above, this one does not call get(); it passes the D1.d itself to
    // D1.b.a and injects the result.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Passes its five D1.d arguments to the constructor unchanged and in the same order.
   */
  public static MessageViewModel_Factory create(D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new MessageViewModel_Factory(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Returns an instance with no base dependencies set; only get injects them as well.
   */
  public static MessageViewModel newInstance() {
    return new MessageViewModel();
  }
}
