/*
 * Registers MineGameViewModel with Hilt's view model support through two modules. KeyModule marks
 * the class in the key set of the activity-retained component, and BindsModule binds the concrete
 * view model as a ViewModel entry in the view model component's map.
 */
package com.ld.acc.mine.ui.minegame;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MineGameViewModel.class
)
public final class MineGameViewModel_HiltModules {
  private MineGameViewModel_HiltModules() {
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
    public abstract ViewModel binds(MineGameViewModel viewModel);
  }
}
