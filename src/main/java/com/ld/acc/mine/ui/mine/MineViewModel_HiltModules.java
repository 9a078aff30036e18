/*
 * Registers MineViewModel with Hilt's ViewModel support through two nested modules. BindsModule is
 * installed in ViewModelComponent and binds the class into the ViewModel map as a ViewModel.
 * KeyModule is installed in ActivityRetainedComponent and contributes the class's key to the key
 * set.
 */
package com.ld.acc.mine.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MineViewModel.class
)
public final class MineViewModel_HiltModules {
  /**
   * This private constructor, like those below, prevents these module classes from being
   * instantiated.
   */
  private MineViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(MineViewModel viewModel);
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
