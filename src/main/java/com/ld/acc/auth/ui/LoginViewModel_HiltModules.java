/*
 * Holds two nested Hilt modules for LoginViewModel. One, installed in the activity-retained
 * component, contributes a key-set entry. The other, installed in the view-model component, binds
 * LoginViewModel as a ViewModel into the Hilt view-model map.
 */
package com.ld.acc.auth.ui;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = LoginViewModel.class
)
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always returns true. The method exists only to carry the key-set annotation.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract binding with no body. The annotation registers the given LoginViewModel under
     * the ViewModel type.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(LoginViewModel vm);
  }
}
