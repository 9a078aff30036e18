/*
 * Declares two Hilt modules for GameDetailViewModel. KeyModule, installed in the activity-retained
 * component, contributes the class to Hilt's view model key set. BindsModule, installed in the
 * view model component, maps the concrete view model into the Hilt view model map as a ViewModel.
 */
package com.ld.acc.game.ui.gamedetail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = GameDetailViewModel.class
)
public final class GameDetailViewModel_HiltModules {
  private GameDetailViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the constant true; KeyModule_ProvideFactory forwards to this method.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body: Hilt supplies the binding from the GameDetailViewModel instance to
     * ViewModel.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(GameDetailViewModel gameDetailViewModel);
  }
}
