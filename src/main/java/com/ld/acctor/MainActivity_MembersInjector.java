/*
 * Holds eight dependency sources and writes each one into the matching non-private field of a
 * MainActivity. The create method and the constructor build an instance the same way.
 * injectMembers calls get() on each source in a fixed order, casts the result to the field's type,
 * and assigns it through the static setters. Those setters can also set a single field directly;
 * they need the fields to be visible from package com.ld.acctor.
 */
package com.ld.acctor;

import C1.b;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.auth.UserStateWriter;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.NavigationManager;
import com.ld.acc.core.privacy.PrivacyAgreementManager;
import com.ld.acc.core.widget.WebViewManager;

public final class MainActivity_MembersInjector implements b {
  /**
   * All eight parameters share type d, so their position alone decides which field each source
   * fills. Swapping two arguments still compiles but fills the wrong fields.
   */
  private final d appNavigatorProvider;

  private final d navigationManagerProvider;

  /**
   * This source fills the userStateManager field, whose type is UserStateWriter.
   */
  private final d userStateManagerProvider;

  private final d userReaderProvider;

  private final d netStateProvider;

  private final d webViewManagerProvider;

  private final d privacyAgreementManagerProvider;

  private final d settingsPreferencesUseCaseProvider;

  public MainActivity_MembersInjector(d appNavigatorProvider,
      d navigationManagerProvider,
      d userStateManagerProvider,
      d userReaderProvider,
      d netStateProvider,
      d webViewManagerProvider,
      d privacyAgreementManagerProvider,
      d settingsPreferencesUseCaseProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userStateManagerProvider = userStateManagerProvider;
    this.userReaderProvider = userReaderProvider;
    this.netStateProvider = netStateProvider;
    this.webViewManagerProvider = webViewManagerProvider;
    this.privacyAgreementManagerProvider = privacyAgreementManagerProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
  }

  public static b create(
      d appNavigatorProvider,
      d navigationManagerProvider,
      d userStateManagerProvider,
      d userReaderProvider,
      d netStateProvider,
      d webViewManagerProvider,
      d privacyAgreementManagerProvider,
      d settingsPreferencesUseCaseProvider) {
    return new MainActivity_MembersInjector(appNavigatorProvider, navigationManagerProvider, userStateManagerProvider, userReaderProvider, netStateProvider, webViewManagerProvider, privacyAgreementManagerProvider, settingsPreferencesUseCaseProvider);
  }

  /**
   * Each static setter is a bare assignment with no null check, so whatever value the source
   * returns is stored as it is.
   */
  public static void injectAppNavigator(MainActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectNavigationManager(MainActivity instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectUserStateManager(MainActivity instance,
      UserStateWriter userStateManager) {
    instance.userStateManager = userStateManager;
  }

  public static void injectUserReader(MainActivity instance, UserStateReader userReader) {
    instance.userReader = userReader;
  }

  public static void injectNetState(MainActivity instance, NetworkStateManager netState) {
    instance.netState = netState;
  }

  public static void injectWebViewManager(MainActivity instance, WebViewManager webViewManager) {
    instance.webViewManager = webViewManager;
  }

  public static void injectPrivacyAgreementManager(MainActivity instance,
      PrivacyAgreementManager privacyAgreementManager) {
    instance.privacyAgreementManager = privacyAgreementManager;
  }

  public static void injectSettingsPreferencesUseCase(MainActivity instance,
      SettingsPreferencesUseCase settingsPreferencesUseCase) {
    instance.settingsPreferencesUseCase = settingsPreferencesUseCase;
  }

  /**
   * Casts to MainActivity, so any other object throws ClassCastException before any field is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((MainActivity) instance);
  }

  public void injectMembers(MainActivity instance) {
    // get() is called on each source at injection time, in this order. If a source returns the
    // wrong type, its cast throws, and every field after it is left unset.
    injectAppNavigator(instance, (AppNavigator) appNavigatorProvider.get());
    injectNavigationManager(instance, (NavigationManager) navigationManagerProvider.get());
    injectUserStateManager(instance, (UserStateWriter) userStateManagerProvider.get());
    injectUserReader(instance, (UserStateReader) userReaderProvider.get());
    injectNetState(instance, (NetworkStateManager) netStateProvider.get());
    injectWebViewManager(instance, (WebViewManager) webViewManagerProvider.get());
    injectPrivacyAgreementManager(instance, (PrivacyAgreementManager) privacyAgreementManagerProvider.get());
    injectSettingsPreferencesUseCase(instance, (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get());
  }
}
