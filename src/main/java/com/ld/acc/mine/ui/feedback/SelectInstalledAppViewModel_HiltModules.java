/*
 * Registers SelectInstalledAppViewModel with Hilt. BindsModule, installed in ViewModelComponent,
 * binds the view model into the HiltViewModelMap. KeyModule, installed in
 * ActivityRetainedComponent, adds its key to the key set.
 */
package com.ld.acc.mine.ui.feedback;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SelectInstalledAppViewModel.class
)
public final class SelectInstalledAppViewModel_HiltModules {
  private SelectInstalledAppViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(SelectInstalledAppViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the constant true, the value paired with this view model's key in the key set.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
