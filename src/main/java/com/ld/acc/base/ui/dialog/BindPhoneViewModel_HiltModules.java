/*
 * Registers BindPhoneViewModel with Hilt's view model map in two parts. BindsModule is installed
 * in the ViewModelComponent and binds the view model as a ViewModel under HiltViewModelMap.
 * KeyModule is installed in the ActivityRetainedComponent and contributes the view model's key to
 * the key set. The outer class and both modules have private constructors.
 */
package com.ld.acc.base.ui.dialog;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = BindPhoneViewModel.class
)
public final class BindPhoneViewModel_HiltModules {
  private BindPhoneViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body: the binding is declared only by the annotation and the parameter
     * type.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(BindPhoneViewModel vm);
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
