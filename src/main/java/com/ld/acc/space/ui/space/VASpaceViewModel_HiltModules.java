/*
 * Registers VASpaceViewModel in Hilt's view-model map. BindsModule, in ViewModelComponent, binds
 * it as a ViewModel entry, and KeyModule, in ActivityRetainedComponent, contributes its key-set
 * marker.
 */
package com.ld.acc.space.ui.space;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = VASpaceViewModel.class
)
public final class VASpaceViewModel_HiltModules {
  /**
   * Private constructors here and in both nested classes keep them from being instantiated.
   */
  private VASpaceViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(VASpaceViewModel vm);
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
