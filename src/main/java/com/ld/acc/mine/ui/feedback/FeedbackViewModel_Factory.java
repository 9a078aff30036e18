/*
 * Builds a FeedbackViewModel in two stages. get fetches seven constructor dependencies from their
 * D1.d fields and passes them to newInstance. It then sets the five base view model fields on the
 * new object through BaseViewModel_MembersInjector. Because the base fields are set after
 * construction, the FeedbackViewModel constructor runs before the navigator, user state and the
 * rest are in place. create wraps twelve D1.d values in a new factory, while newInstance builds
 * the view model directly from ready dependencies with no base fields set.
 */
package com.ld.acc.mine.ui.feedback;

import android.content.Context;

import com.ld.acc.base.domain.usecase.ImageUploadUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.ActivityProvider;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;

public final class FeedbackViewModel_Factory implements D1.d {
  /**
   * The first seven fields feed the constructor, in the order newInstance takes them; the last
   * five feed base field injection.
   */
  private final D1.d accountRepositoryProvider;

  private final D1.d activityProvider;

  private final D1.d imageUploadUseCaseProvider;

  private final D1.d appMessengerProvider;

  private final D1.d acceleratorSdkManagerProvider;

  private final D1.d settingsPreferencesUseCaseProvider;

  private final D1.d contextProvider;

  /**
   * From here down, each field serves BaseViewModel_MembersInjector rather than the
   * FeedbackViewModel constructor.
   */
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Arguments are stored positionally. Swapping two D1.d arguments would make get cast the wrong
   * value, failing with ClassCastException at runtime.
   */
  public FeedbackViewModel_Factory(D1.d accountRepositoryProvider,
      D1.d activityProvider,
      D1.d imageUploadUseCaseProvider,
      D1.d appMessengerProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d contextProvider, D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.activityProvider = activityProvider;
    this.imageUploadUseCaseProvider = imageUploadUseCaseProvider;
    this.appMessengerProvider = appMessengerProvider;
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Each call fetches and casts all seven constructor values again and returns a new
    // FeedbackViewModel; a value of the wrong type fails at its cast before construction.
    FeedbackViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get(), (ActivityProvider) activityProvider.get(), (ImageUploadUseCase) imageUploadUseCaseProvider.get(), (AppMessenger) appMessengerProvider.get(), (AcceleratorSdkManager) acceleratorSdkManagerProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get(), (Context) contextProvider.get());
    // Injection starts only after the constructor returns, and follows the same order as
    // FeedbackViewModel_MembersInjector: navigator, user state, network state manager, then game
    // order and SDK manager.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two D1.d fields are handed to D1.b.a instead of being read with get, and the results
    // are what gets injected.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static FeedbackViewModel_Factory create(
      D1.d accountRepositoryProvider,
      D1.d activityProvider,
      D1.d imageUploadUseCaseProvider,
      D1.d appMessengerProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d contextProvider, D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    // Forwards all twelve values in the constructor's parameter order, so the mapping from
    // argument to field stays aligned.
    return new FeedbackViewModel_Factory(accountRepositoryProvider, activityProvider, imageUploadUseCaseProvider, appMessengerProvider, acceleratorSdkManagerProvider, settingsPreferencesUseCaseProvider, contextProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public static FeedbackViewModel newInstance(AccountRepository accountRepository,
      ActivityProvider activityProvider, ImageUploadUseCase imageUploadUseCase,
      AppMessenger appMessenger, AcceleratorSdkManager acceleratorSdkManager,
      SettingsPreferencesUseCase settingsPreferencesUseCase, Context context) {
    // The returned object has none of its base fields set; a caller that uses this method alone
    // must inject them, as get does.
    return new FeedbackViewModel(accountRepository, activityProvider, imageUploadUseCase, appMessenger, acceleratorSdkManager, settingsPreferencesUseCase, context);
  }
}
