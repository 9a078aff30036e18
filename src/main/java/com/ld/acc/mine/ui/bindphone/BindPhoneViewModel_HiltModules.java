/*
 * Registers BindPhoneViewModel for Hilt's view-model map through two Dagger modules. KeyModule is
 * installed in the activity-retained component and adds a key-set entry. BindsModule is installed
 * in the view-model component and binds the view model as a ViewModel map entry.
 */
package com.ld.acc.mine.ui.bindphone;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = BindPhoneViewModel.class
)
public final class BindPhoneViewModel_HiltModules {
  private BindPhoneViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(BindPhoneViewModel vm);
  }
}
