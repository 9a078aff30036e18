/*
 * Hilt module pair that registers ProfileViewModel for Hilt's view-model lookup. BindsModule is
 * installed in ViewModelComponent and binds the instance into the view-model map. KeyModule is
 * installed in ActivityRetainedComponent and adds the matching key to the key set.
 */
package com.ld.acc.mine.ui.profile;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = ProfileViewModel.class)
public final class ProfileViewModel_HiltModules {
  /**
   * Private constructors stop the holder and its modules from being instantiated.
   */
  private ProfileViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(ProfileViewModel vm);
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
}
