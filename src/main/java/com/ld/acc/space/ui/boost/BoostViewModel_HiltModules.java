/*
 * Hilt module pair that registers BoostViewModel for ViewModel lookup. KeyModule adds its key to
 * the activity-retained key set, and BindsModule binds the view model into the ViewModel map of
 * the ViewModelComponent.
 */
package com.ld.acc.space.ui.boost;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = BoostViewModel.class
)
public final class BoostViewModel_HiltModules {
  private BoostViewModel_HiltModules() {
  }

  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true only marks membership; the binding's presence in the key set is what
      // registers the view model.
      return true;
    }
  }

  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(BoostViewModel vm);
  }
}
