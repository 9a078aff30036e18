/*
 * Registers `LoadingDialogManager` with Hilt's ViewModel machinery through two nested modules.
 * `KeyModule`, installed in the activity-retained component, adds the class to the
 * `HiltViewModelMap` key set. `BindsModule`, installed in the ViewModel component, binds the
 * manager into the ViewModel map under that key.
 */
package com.ld.acc.ui.loading;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = LoadingDialogManager.class
)
public final class LoadingDialogManager_HiltModules {
  /**
   * Private, because the class only groups the two modules and is never instantiated.
   */
  private LoadingDialogManager_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key-set membership matters, so the returned value is a constant true.
     */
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
    public abstract ViewModel binds(LoadingDialogManager vm);
  }
}
