/*
 * Singleton factory for the KeyModule value. create returns the one InstanceHolder.INSTANCE, which
 * is built when InstanceHolder is first accessed. get boxes the result of KeyModule.provide, which
 * is always true.
 */
package com.ld.acc.game.ui.gameguide;

public final class GameGuideViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
    public static GameGuideViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return GameGuideViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    public static final class InstanceHolder {
        static final GameGuideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameGuideViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
