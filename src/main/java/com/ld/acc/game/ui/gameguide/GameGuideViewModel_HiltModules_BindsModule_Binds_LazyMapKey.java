/*
 * Holds the fully qualified GameGuideViewModel class name as a string key, with a static
 * keepFieldType field typed to that class.
 */
package com.ld.acc.game.ui.gameguide;

public final class GameGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static GameGuideViewModel keepFieldType;
    public static String lazyClassKeyName = "com.ld.acc.game.ui.gameguide.GameGuideViewModel";
}
