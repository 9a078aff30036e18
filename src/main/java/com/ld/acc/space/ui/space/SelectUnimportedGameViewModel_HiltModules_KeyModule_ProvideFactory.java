/*
 * Supplies KeyModule.provide(), which returns true, through one shared factory; get() boxes it as
 * a Boolean.
 */
package com.ld.acc.space.ui.space;

public final class SelectUnimportedGameViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {

    /**
     * The JVM creates INSTANCE when InstanceHolder is first used, so create() always returns this
     * same object.
     */
    public static final class InstanceHolder {
        static final SelectUnimportedGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectUnimportedGameViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static SelectUnimportedGameViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SelectUnimportedGameViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return provide();
    }
}
