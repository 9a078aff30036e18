/*
 * Registers CommonProblemViewModel with Hilt's view-model support through two nested modules.
 * KeyModule is installed in the activity-retained component and adds the class to the view-model
 * key set. BindsModule is installed in the view-model component and binds the concrete view model
 * as a ViewModel in the Hilt view-model map. The private constructors keep every holder class from
 * being instantiated.
 */
package com.ld.acc.mine.ui.commonproblem;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CommonProblemViewModel.class
)
public final class CommonProblemViewModel_HiltModules {
  private CommonProblemViewModel_HiltModules() {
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
    public abstract ViewModel binds(CommonProblemViewModel vm);
  }
}
