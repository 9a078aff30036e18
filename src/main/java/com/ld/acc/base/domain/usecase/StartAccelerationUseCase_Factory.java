/*
 * Builds StartAccelerationUseCase objects from eight D1.d fields. These cover account and user
 * state, navigation, the accelerator manager, network state, two other use cases from this package
 * (error handling and resource release), and game service selection. get reads every field, casts
 * each value to its parameter type, and hands them to newInstance, which calls the constructor.
 * The create method and the constructor take the sources in the same order newInstance uses.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.GameServiceSelectionUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StartAccelerationUseCase_Factory implements D1.d {
  private final D1.d accountRepositoryProvider;

  private final D1.d userStateProvider;

  private final D1.d navigatorProvider;

  private final D1.d acceleratorSdkManagerProvider;

  private final D1.d networkStateManagerProvider;

  // Yields an ErrorHandlingUseCase, which ErrorHandlingUseCase_Factory can also build. This
  // factory only reads it from this D1.d and never constructs one itself.
  private final D1.d errorHandlingUseCaseProvider;

  private final D1.d releaseResourceUseCaseProvider;

  private final D1.d gameServiceSelectionUseCaseProvider;

  // Each source is bound by position. Passing two in the wrong order compiles, because all are
  // D1.d, and fails only on the first get with ClassCastException.
  public StartAccelerationUseCase_Factory(D1.d accountRepositoryProvider,
      D1.d userStateProvider, D1.d navigatorProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d networkStateManagerProvider,
      D1.d errorHandlingUseCaseProvider,
      D1.d releaseResourceUseCaseProvider,
      D1.d gameServiceSelectionUseCaseProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userStateProvider = userStateProvider;
    this.navigatorProvider = navigatorProvider;
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.errorHandlingUseCaseProvider = errorHandlingUseCaseProvider;
    this.releaseResourceUseCaseProvider = releaseResourceUseCaseProvider;
    this.gameServiceSelectionUseCaseProvider = gameServiceSelectionUseCaseProvider;
  }

  @Override
  public StartAccelerationUseCase get() {
    // Java evaluates the arguments left to right, so the sources are read from the account
    // repository through game service selection. If one throws, the later ones are not read, and
    // no StartAccelerationUseCase is built. A null from any source passes through unchecked, and
    // each successful call returns a new use case.
    return newInstance((AccountRepository) accountRepositoryProvider.get(), (UserStateReader) userStateProvider.get(), (AppNavigator) navigatorProvider.get(), (AcceleratorSdkManager) acceleratorSdkManagerProvider.get(), (NetworkStateManager) networkStateManagerProvider.get(), (ErrorHandlingUseCase) errorHandlingUseCaseProvider.get(), (ReleaseResourceUseCase) releaseResourceUseCaseProvider.get(), (GameServiceSelectionUseCase) gameServiceSelectionUseCaseProvider.get());
  }

  public static StartAccelerationUseCase_Factory create(
      D1.d accountRepositoryProvider,
      D1.d userStateProvider, D1.d navigatorProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d networkStateManagerProvider,
      D1.d errorHandlingUseCaseProvider,
      D1.d releaseResourceUseCaseProvider,
      D1.d gameServiceSelectionUseCaseProvider) {
    return new StartAccelerationUseCase_Factory(accountRepositoryProvider, userStateProvider, navigatorProvider, acceleratorSdkManagerProvider, networkStateManagerProvider, errorHandlingUseCaseProvider, releaseResourceUseCaseProvider, gameServiceSelectionUseCaseProvider);
  }

  // Takes ready-made dependencies and passes them straight to the constructor in the same order,
  // so callers with instances in hand can skip the D1.d sources.
  public static StartAccelerationUseCase newInstance(AccountRepository accountRepository,
      UserStateReader userState, AppNavigator navigator,
      AcceleratorSdkManager acceleratorSdkManager, NetworkStateManager networkStateManager,
      ErrorHandlingUseCase errorHandlingUseCase, ReleaseResourceUseCase releaseResourceUseCase,
      GameServiceSelectionUseCase gameServiceSelectionUseCase) {
    return new StartAccelerationUseCase(accountRepository, userState, navigator, acceleratorSdkManager, networkStateManager, errorHandlingUseCase, releaseResourceUseCase, gameServiceSelectionUseCase);
  }
}
