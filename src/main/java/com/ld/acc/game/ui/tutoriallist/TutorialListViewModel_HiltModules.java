/*
 * Declares two Hilt modules for TutorialListViewModel: KeyModule, installed in the
 * activity-retained component, and BindsModule, installed in the ViewModel component. The outer
 * class itself cannot be instantiated.
 */
package com.ld.acc.game.ui.tutoriallist;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = TutorialListViewModel.class
)
public final class TutorialListViewModel_HiltModules {
  private TutorialListViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true result only enters the class into Hilt's ViewModel key set; it carries no other
     * data.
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

    /**
     * Abstract binding with no body; Hilt places the ViewModel in its ViewModel map from this
     * declaration.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(TutorialListViewModel vm);
  }
}
