/*
 * Registers ShopDetailViewModel with Hilt's view model support through two nested modules. One
 * adds the class to the key set in the activity-retained component, and the other binds it into
 * the view model map in the view model component.
 */
package com.ld.acc.game.ui.shop;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = ShopDetailViewModel.class)
public final class ShopDetailViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class a pure container for the nested modules.
   */
  private ShopDetailViewModel_HiltModules() {}

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @HiltViewModelMap
    public abstract ViewModel binds(ShopDetailViewModel vm);
  }
}
