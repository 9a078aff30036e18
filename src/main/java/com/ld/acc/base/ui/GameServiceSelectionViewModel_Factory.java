/*
 * Creates GameServiceSelectionViewModel objects from nine supplier objects given at construction.
 * get first builds the view model through newInstance with four constructor dependencies, then
 * sets five more through BaseViewModel_MembersInjector, and returns it. A new view model is made
 * on every call and nothing is cached here. create and newInstance are static entry points, the
 * first wrapping this factory's constructor and the second the view model's.
 */
package com.ld.acc.base.ui;

import D1.b;

import android.content.Context;

import com.ld.acc.base.domain.usecase.StartAccelerationUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.GameServiceSelectionUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;

public final class GameServiceSelectionViewModel_Factory implements D1.d {
  /**
   * The first four suppliers feed the view model constructor; the other five feed the member
   * injection calls in get.
   */
  private final D1.d contextProvider;

  private final D1.d gameServiceSelectionUseCaseProvider;

  private final D1.d acceleratorSdkManagerProvider;

  private final D1.d startAccelerationUseCaseProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public GameServiceSelectionViewModel_Factory(D1.d contextProvider,
      D1.d gameServiceSelectionUseCaseProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d startAccelerationUseCaseProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.contextProvider = contextProvider;
    this.gameServiceSelectionUseCaseProvider = gameServiceSelectionUseCaseProvider;
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
    this.startAccelerationUseCaseProvider = startAccelerationUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public GameServiceSelectionViewModel get() {
    // Each supplier result is cast to its parameter type, so a supplier bound to the wrong type
    // fails here with ClassCastException.
    GameServiceSelectionViewModel instance = newInstance((Context) contextProvider.get(),
        (GameServiceSelectionUseCase) gameServiceSelectionUseCaseProvider.get(),
        (AcceleratorSdkManager) acceleratorSdkManagerProvider.get(),
        (StartAccelerationUseCase) startAccelerationUseCaseProvider.get());
    // Injection runs only after the constructor has returned, so nothing these calls set exists
    // yet while the view model constructor runs.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance,
        (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three calls above, these two never call get on their supplier; the supplier
    // itself goes through b.a and that result is what gets injected.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, b.a(accSdkManagerProvider));
    return instance;
  }

  public static GameServiceSelectionViewModel_Factory create(
      D1.d contextProvider,
      D1.d gameServiceSelectionUseCaseProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d startAccelerationUseCaseProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new GameServiceSelectionViewModel_Factory(contextProvider, gameServiceSelectionUseCaseProvider, acceleratorSdkManagerProvider, startAccelerationUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Only calls the constructor; none of the five injector calls made in get run here.
   */
  public static GameServiceSelectionViewModel newInstance(Context context,
      GameServiceSelectionUseCase gssuc, AcceleratorSdkManager manager, StartAccelerationUseCase sauc) {
    return new GameServiceSelectionViewModel(context, gssuc, manager, sauc);
  }
}
