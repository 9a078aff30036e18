/*
 * Registers AboutViewModel with Hilt's view-model map. KeyModule, installed in the
 * activity-retained component, adds the class to the key set. BindsModule, installed in the
 * view-model component, binds the class as a ViewModel map entry.
 */
package com.ld.acc.mine.ui.about;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AboutViewModel.class
)
public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {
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
    public abstract ViewModel binds(AboutViewModel vm);
  }
}
