/*
 * Builds AppNavigatorImpl instances for Dagger from six providers, one per constructor dependency.
 * create only stores the providers. Each get call reads every provider and passes the values to
 * newInstance, so each call makes a new navigator. The login-third dependency is wrapped in
 * DoubleCheck.lazy instead of being read. Its provider is not consulted until that Lazy is first
 * read, and the Lazy then returns that first value.
 */
package com.ld.acctor.navigation;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.ActivityProvider;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.NavigationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class AppNavigatorImpl_Factory implements Provider {
   private final Provider navigationManagerProvider;
   private final Provider appMessengerProvider;
   private final Provider userStateProvider;
   private final Provider activityProvider;
   /**
    * Never read directly in get. It is handed over as a Lazy, so resolving this dependency waits
    * until the navigator first uses it.
    */
   private final Provider loginThirdUseCaseProvider;
   private final Provider settingsPreferencesUseCaseProvider;

   public AppNavigatorImpl_Factory(Provider navigationManagerProvider, Provider appMessengerProvider, Provider userStateProvider, Provider activityProvider, Provider loginThirdUseCaseProvider, Provider settingsPreferencesUseCaseProvider) {
      this.navigationManagerProvider = navigationManagerProvider;
      this.appMessengerProvider = appMessengerProvider;
      this.userStateProvider = userStateProvider;
      this.activityProvider = activityProvider;
      this.loginThirdUseCaseProvider = loginThirdUseCaseProvider;
      this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
   }

   public static AppNavigatorImpl_Factory create(Provider navigationManagerProvider, Provider appMessengerProvider, Provider userStateProvider, Provider activityProvider, Provider loginThirdUseCaseProvider, Provider settingsPreferencesUseCaseProvider) {
      return new AppNavigatorImpl_Factory(navigationManagerProvider, appMessengerProvider, userStateProvider, activityProvider, loginThirdUseCaseProvider, settingsPreferencesUseCaseProvider);
   }

   /**
    * Takes resolved values rather than providers, so a navigator can be built outside the provider
    * graph. The arguments go to the constructor in the same order.
    */
   public static AppNavigatorImpl newInstance(NavigationManager navigationManager, AppMessenger appMessenger, UserStateReader userStateReader, ActivityProvider activityProvider, Lazy loginThirdUseCase, SettingsPreferencesUseCase settingsPreferencesUseCase) {
      return new AppNavigatorImpl(navigationManager, appMessenger, userStateReader, activityProvider, loginThirdUseCase, settingsPreferencesUseCase);
   }

   @Override
   public AppNavigatorImpl get() {
      // The providers are raw, so each cast assumes its provider yields the matching type. A
      // mismatch throws ClassCastException here on the first get, not when the factory is created.
      return newInstance((NavigationManager)this.navigationManagerProvider.get(), (AppMessenger)this.appMessengerProvider.get(), (UserStateReader)this.userStateProvider.get(), (ActivityProvider)this.activityProvider.get(), DoubleCheck.lazy(this.loginThirdUseCaseProvider), (SettingsPreferencesUseCase)this.settingsPreferencesUseCaseProvider.get());
   }
}
