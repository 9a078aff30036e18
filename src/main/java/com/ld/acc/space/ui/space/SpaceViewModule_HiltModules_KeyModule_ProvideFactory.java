/*
 * Returns SpaceViewModule's KeyModule.provide() result, true, boxed as a Boolean, from one shared
 * factory.
 */
package com.ld.acc.space.ui.space;

public final class SpaceViewModule_HiltModules_KeyModule_ProvideFactory implements D1.d {

    /**
     * INSTANCE is built when InstanceHolder is first used, so every create() call returns the same
     * object.
     */
    public static final class InstanceHolder {
        static final SpaceViewModule_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpaceViewModule_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static SpaceViewModule_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SpaceViewModule_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return provide();
    }
}
