/*
 * Registers SpaceViewModule for Hilt's view model creation. KeyModule is installed in the
 * activity-retained component and puts the class into the view model key set. BindsModule is
 * installed in the view model component and binds an instance into the ViewModel map.
 */
package com.ld.acc.space.ui.space;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = SpaceViewModule.class)
public final class SpaceViewModule_HiltModules {

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @HiltViewModelMap
        public abstract ViewModel binds(SpaceViewModule spaceViewModule);
    }

    /**
     * The private constructor keeps the outer class a holder for the two modules.
     */
    private SpaceViewModule_HiltModules() {
    }
}
