/*
 * Registers HomeViewModel with Hilt's view model lookup. BindsModule, in ViewModelComponent, binds
 * it into the ViewModel map, and KeyModule, in ActivityRetainedComponent, contributes its key.
 * Private constructors keep all three types from being created outside.
 */
package com.ld.acctor.ui;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = HomeViewModel.class
)
public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Declared abstract with no body. The return type ViewModel places HomeViewModel in the map
     * under the common supertype.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is just true; the annotated method itself carries the key.
      return true;
    }
  }
}
