/*
 * Registers VipViewModel with Hilt's view-model map. BindsModule, installed in the
 * ViewModelComponent, binds the instance as a ViewModel under HiltViewModelMap. KeyModule,
 * installed in the ActivityRetainedComponent, adds the class to the key set through provide().
 */
package com.ld.acc.mine.ui.vip;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = VipViewModel.class
)
public final class VipViewModel_HiltModules {
  private VipViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(VipViewModel vm);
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
