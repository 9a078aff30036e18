/*
 * Builds LoginUseCase objects from ten D1.d fields. get reads nine of them, casts each value, and
 * passes them to newInstance, which calls the constructor. The early-init field is the exception:
 * get passes that D1.d object itself, not its value, so the LoginUseCase receives a source rather
 * than an EarlyInitUseCase. create and the constructor take the ten sources in the same order as
 * newInstance's parameters.
 */
package com.ld.acc.base.domain.usecase;

import android.content.Context;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.auth.UserStateWriter;
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage;
import com.ld.acc.core.domain.usecase.EarlyInitUseCase;
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;
import com.ld.acc.core.widget.WebSessionCleaner;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginUseCase_Factory implements D1.d {
  private final D1.d contextProvider;

  private final D1.d userStateProvider;

  private final D1.d userStateWriterProvider;

  private final D1.d fetchUserInfoUseCaseProvider;

  // Unlike the other fields, get never reads this one. It is handed on whole as the Provider
  // parameter of newInstance.
  private final D1.d earlyInitUseCaseProvider;

  private final D1.d acceleratorSdkManagerProvider;

  private final D1.d settingsPreferencesUseCaseProvider;

  private final D1.d phoneAccountHistoryStorageProvider;

  private final D1.d appNavigatorProvider;

  private final D1.d webSessionCleanerProvider;

  // The parameter order matters because get takes each field by position. For example, swapping
  // the reader and writer sources only shows up as a ClassCastException when get first runs.
  public LoginUseCase_Factory(D1.d contextProvider,
      D1.d userStateProvider,
      D1.d userStateWriterProvider,
      D1.d fetchUserInfoUseCaseProvider,
      D1.d earlyInitUseCaseProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d phoneAccountHistoryStorageProvider,
      D1.d appNavigatorProvider,
      D1.d webSessionCleanerProvider) {
    this.contextProvider = contextProvider;
    this.userStateProvider = userStateProvider;
    this.userStateWriterProvider = userStateWriterProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.earlyInitUseCaseProvider = earlyInitUseCaseProvider;
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.phoneAccountHistoryStorageProvider = phoneAccountHistoryStorageProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.webSessionCleanerProvider = webSessionCleanerProvider;
  }

  @Override
  public LoginUseCase get() {
    // Arguments are evaluated left to right, so the sources are read from context through web
    // session cleaner, skipping the fifth. Because earlyInitUseCaseProvider goes through without
    // get, no EarlyInitUseCase is built during this call. Each call builds a new LoginUseCase.
    return newInstance((Context) contextProvider.get(), (UserStateReader) userStateProvider.get(), (UserStateWriter) userStateWriterProvider.get(), (FetchUserInfoUseCase) fetchUserInfoUseCaseProvider.get(), earlyInitUseCaseProvider, (AcceleratorSdkManager) acceleratorSdkManagerProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get(), (PhoneAccountHistoryStorage) phoneAccountHistoryStorageProvider.get(), (AppNavigator) appNavigatorProvider.get(), (WebSessionCleaner) webSessionCleanerProvider.get());
  }

  public static LoginUseCase_Factory create(D1.d contextProvider,
      D1.d userStateProvider,
      D1.d userStateWriterProvider,
      D1.d fetchUserInfoUseCaseProvider,
      D1.d earlyInitUseCaseProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d phoneAccountHistoryStorageProvider,
      D1.d appNavigatorProvider,
      D1.d webSessionCleanerProvider) {
    return new LoginUseCase_Factory(contextProvider, userStateProvider, userStateWriterProvider, fetchUserInfoUseCaseProvider, earlyInitUseCaseProvider, acceleratorSdkManagerProvider, settingsPreferencesUseCaseProvider, phoneAccountHistoryStorageProvider, appNavigatorProvider, webSessionCleanerProvider);
  }

  // Takes a Provider<EarlyInitUseCase> where it could take the instance, so LoginUseCase decides
  // when, or whether, to ask for one. Everything else is passed to the constructor unchanged.
  public static LoginUseCase newInstance(Context context, UserStateReader userState,
      UserStateWriter userStateWriter, FetchUserInfoUseCase fetchUserInfoUseCase,
      Provider<EarlyInitUseCase> earlyInitUseCaseProvider,
      AcceleratorSdkManager acceleratorSdkManager,
      SettingsPreferencesUseCase settingsPreferencesUseCase,
      PhoneAccountHistoryStorage phoneAccountHistoryStorage, AppNavigator appNavigator,
      WebSessionCleaner webSessionCleaner) {
    return new LoginUseCase(context, userState, userStateWriter, fetchUserInfoUseCase, earlyInitUseCaseProvider, acceleratorSdkManager, settingsPreferencesUseCase, phoneAccountHistoryStorage, appNavigator, webSessionCleaner);
  }
}
