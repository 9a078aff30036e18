/*
 * Registers AccountSecurityViewModel with Hilt's view model support. KeyModule, installed in the
 * activity-retained component, adds the class to Hilt's view model key set. BindsModule, installed
 * in the view model component, maps the class to ViewModel in Hilt's view model map.
 */
package com.ld.acc.mine.ui.security;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AccountSecurityViewModel.class
)
public final class AccountSecurityViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the two nested modules and is never
   * instantiated.
   */
  private AccountSecurityViewModel_HiltModules() {}

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @HiltViewModelMap
    public abstract ViewModel binds(AccountSecurityViewModel vm);
  }
}
