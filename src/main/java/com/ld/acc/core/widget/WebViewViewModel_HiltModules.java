/*
 * Hilt modules that register WebViewViewModel in the Hilt view model map: BindsModule binds it as
 * a ViewModel in the view model component, and KeyModule declares its key in the activity-retained
 * component.
 */
package com.ld.acc.core.widget;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = WebViewViewModel.class
)
public final class WebViewViewModel_HiltModules {
  /**
   * Private constructors keep these holders from being instantiated.
   */
  private WebViewViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(WebViewViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key set entry comes from the method itself; it returns true unconditionally.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
