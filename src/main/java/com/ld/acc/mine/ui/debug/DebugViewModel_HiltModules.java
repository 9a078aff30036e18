/*
 * Registers DebugViewModel in Hilt's view model map. KeyModule, installed in the activity-retained
 * component, adds the class to the key set. BindsModule, installed in the view model component,
 * binds DebugViewModel as a ViewModel map entry. Private constructors stop code outside each class
 * from creating instances.
 */
package com.ld.acc.mine.ui.debug;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = DebugViewModel.class
)
public final class DebugViewModel_HiltModules {
  private DebugViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value returned here is not read by any code in this file.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(DebugViewModel vm);
  }
}
