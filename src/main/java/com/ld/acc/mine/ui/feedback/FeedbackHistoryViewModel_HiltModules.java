/*
 * Registers FeedbackHistoryViewModel with Hilt's view model map. KeyModule, in the
 * activity-retained component, contributes the key-set entry. BindsModule, in the view model
 * component, exposes the concrete class as a ViewModel.
 */
package com.ld.acc.mine.ui.feedback;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = FeedbackHistoryViewModel.class
)
public final class FeedbackHistoryViewModel_HiltModules {
  /**
   * Private constructor, because the outer class only groups the two nested modules.
   */
  private FeedbackHistoryViewModel_HiltModules() {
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

    /**
     * Hilt implements this binding; the instance it receives becomes the map's ViewModel entry.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackHistoryViewModel vm);
  }
}
