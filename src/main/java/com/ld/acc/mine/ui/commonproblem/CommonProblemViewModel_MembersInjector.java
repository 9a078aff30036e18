/*
 * Sets the five BaseViewModel dependencies on a CommonProblemViewModel that has already been
 * constructed, reading each one from its own D1.d field. These are the same injection steps that
 * CommonProblemViewModel_Factory.get() runs after construction. The AccountRepository is left to
 * whoever built the instance.
 */
package com.ld.acc.mine.ui.commonproblem;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class CommonProblemViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public CommonProblemViewModel_MembersInjector(
      D1.d navigatorProvider,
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

  /**
   * Returns the injector typed as C1.b. Callers holding that type reach the Object overload of
   * injectMembers, which casts before delegating.
   */
  public static C1.b create(
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new CommonProblemViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast means an argument that is not a CommonProblemViewModel fails with
    // ClassCastException before any provider is read.
    injectMembers((CommonProblemViewModel) instance);
  }

  public void injectMembers(CommonProblemViewModel instance) {
    // Each provider is read at the moment of injection, so injecting the same instance twice reads
    // every provider twice. This keeps the same order as the factory's post-construction steps.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
