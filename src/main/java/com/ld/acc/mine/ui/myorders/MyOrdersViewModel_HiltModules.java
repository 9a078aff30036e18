/*
 * Declares the two Hilt modules that register MyOrdersViewModel. One binds it into the view-model
 * map inside the view-model component, and the other adds its key to the key set in the
 * activity-retained component.
 */
package com.ld.acc.mine.ui.myorders;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MyOrdersViewModel.class
)
public final class MyOrdersViewModel_HiltModules {
  private MyOrdersViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding with no body; the component supplies the instance for the view-model map.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(MyOrdersViewModel vm);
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
