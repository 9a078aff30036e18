/*
 * Registers DownloadViewModel with Hilt's view model map through two nested modules. BindsModule,
 * installed in ViewModelComponent, binds the view model as a ViewModel under @HiltViewModelMap.
 * KeyModule, installed in ActivityRetainedComponent, adds it to @HiltViewModelMap.KeySet through
 * provide().
 */
package com.ld.acc.game.ui.download;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = DownloadViewModel.class
)
public final class DownloadViewModel_HiltModules {
  private DownloadViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(DownloadViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value is fixed at true; the annotation is what places this view model in the
     * key set.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {

      return true;
    }
  }
}
