/*
 * Registers FeedbackViewModel with Hilt's view model support. BindsModule, installed in
 * ViewModelComponent, binds the view model into the HiltViewModelMap. KeyModule, installed in
 * ActivityRetainedComponent, contributes its key to the key set through a provide method that
 * returns true.
 */
package com.ld.acc.mine.ui.feedback;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = FeedbackViewModel.class
)
public final class FeedbackViewModel_HiltModules {
  /**
   * The private constructors here and in both nested modules block instantiation from outside; the
   * modules are used through their annotations and static members.
   */
  private FeedbackViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackViewModel vm);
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
