/*
 * Holds the Hilt modules for GameGuideViewModel. BindsModule, installed in ViewModelComponent,
 * exposes the view model as a ViewModel under the HiltViewModelMap annotation. KeyModule,
 * installed in ActivityRetainedComponent, supplies a HiltViewModelMap.KeySet entry. The outer
 * class and both nested classes have private constructors, so none can be created from outside.
 */
package com.ld.acc.game.ui.gameguide;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = GameGuideViewModel.class)
public final class GameGuideViewModel_HiltModules {

    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        @HiltViewModelMap
        public abstract ViewModel binds(GameGuideViewModel gameGuideViewModel);

        private BindsModule() {
        }
    }

    private GameGuideViewModel_HiltModules() {
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }
}
