/*
 * Carries the same class-name string as the BindsModule key holder, naming GameGuideViewModel,
 * plus a static keepFieldType field of that type.
 */
package com.ld.acc.game.ui.gameguide;

public final class GameGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static GameGuideViewModel keepFieldType;
    public static String lazyClassKeyName = "com.ld.acc.game.ui.gameguide.GameGuideViewModel";
}
