/*
 * Registers GameServiceSelectionViewModel with Hilt: BindsModule, installed in ViewModelComponent,
 * binds it into the view model map as a ViewModel, and KeyModule, installed in
 * ActivityRetainedComponent, contributes its key through a method that returns true.
 */
package com.ld.acc.base.ui;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = GameServiceSelectionViewModel.class
)
public final class GameServiceSelectionViewModel_HiltModules {
  /**
   * Private constructors stop this holder and both modules from being instantiated by other
   * classes.
   */
  private GameServiceSelectionViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(GameServiceSelectionViewModel vm);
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
