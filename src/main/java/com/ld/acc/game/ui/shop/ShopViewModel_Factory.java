/*
 * Creates ShopViewModel instances. Each get() reads a user-state reader, navigator and messenger
 * from the three held sources, casts them, and builds a new view model through newInstance.
 */
package com.ld.acc.game.ui.shop;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;

public final class ShopViewModel_Factory implements D1.d {
  private final D1.d userStateReaderProvider;

  private final D1.d appNavigatorProvider;

  private final D1.d appMessengerProvider;

  public ShopViewModel_Factory(D1.d userStateReaderProvider,
      D1.d appNavigatorProvider, D1.d appMessengerProvider) {
    this.userStateReaderProvider = userStateReaderProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.appMessengerProvider = appMessengerProvider;
  }

  /**
   * Only stores the sources, and nothing is read from them until get() runs.
   */
  public static ShopViewModel_Factory create(D1.d userStateReaderProvider,
      D1.d appNavigatorProvider, D1.d appMessengerProvider) {
    return new ShopViewModel_Factory(userStateReaderProvider, appNavigatorProvider, appMessengerProvider);
  }

  /**
   * Builds the view model directly when the three dependencies are already at hand.
   */
  public static ShopViewModel newInstance(UserStateReader userStateReader,
      AppNavigator appNavigator, AppMessenger appMessenger) {
    return new ShopViewModel(userStateReader, appNavigator, appMessenger);
  }

  @Override
  public ShopViewModel get() {
    // Sources are read in argument order on every call, so no instance is reused, and a wrongly
    // typed value throws ClassCastException.
    return newInstance((UserStateReader)userStateReaderProvider.get(), (AppNavigator)appNavigatorProvider.get(), (AppMessenger)appMessengerProvider.get());
  }
}
