/*
 * Produces ErrorHandlingUseCase objects from five D1.d fields, one for each constructor
 * dependency. get reads each field once, casts the result to the parameter type, and delegates to
 * newInstance, which only calls the constructor. The create method and the constructor take the
 * same five sources in the same order as newInstance's parameters.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ErrorHandlingUseCase_Factory implements D1.d {
  private final D1.d repositoryProvider;

  private final D1.d userStateReaderProvider;

  private final D1.d fetchUserInfoUseCaseProvider;

  private final D1.d navigatorProvider;

  private final D1.d acceleratorSdkManagerProvider;

  // Parameter order must match the field order used in get; swapping two sources of different
  // types turns into a ClassCastException on the first get, not here.
  public ErrorHandlingUseCase_Factory(D1.d repositoryProvider,
      D1.d userStateReaderProvider,
      D1.d fetchUserInfoUseCaseProvider,
      D1.d navigatorProvider,
      D1.d acceleratorSdkManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userStateReaderProvider = userStateReaderProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
  }

  @Override
  public ErrorHandlingUseCase get() {
    // Arguments are read left to right: repository, user state reader, user-info fetcher,
    // navigator, then accelerator manager. Any source that throws stops the later ones from being
    // read. Each call creates a new ErrorHandlingUseCase; no instance is kept between calls.
    return newInstance((AccountRepository) repositoryProvider.get(), (UserStateReader) userStateReaderProvider.get(), (FetchUserInfoUseCase) fetchUserInfoUseCaseProvider.get(), (AppNavigator) navigatorProvider.get(), (AcceleratorSdkManager) acceleratorSdkManagerProvider.get());
  }

  public static ErrorHandlingUseCase_Factory create(
      D1.d repositoryProvider,
      D1.d userStateReaderProvider,
      D1.d fetchUserInfoUseCaseProvider,
      D1.d navigatorProvider,
      D1.d acceleratorSdkManagerProvider) {
    return new ErrorHandlingUseCase_Factory(repositoryProvider, userStateReaderProvider, fetchUserInfoUseCaseProvider, navigatorProvider, acceleratorSdkManagerProvider);
  }

  // Passes its arguments unchanged and in order, with no null checks of its own.
  public static ErrorHandlingUseCase newInstance(AccountRepository repository,
      UserStateReader userStateReader, FetchUserInfoUseCase fetchUserInfoUseCase,
      AppNavigator navigator, AcceleratorSdkManager acceleratorSdkManager) {
    return new ErrorHandlingUseCase(repository, userStateReader, fetchUserInfoUseCase, navigator, acceleratorSdkManager);
  }
}
