/*
 * The string must equal the view model's fully qualified class name; keepFieldType has that
 * class's type.
 */
package com.ld.acc.space.ui.space;

public final class SelectUnimportedGameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.ld.acc.space.ui.space.SelectUnimportedGameViewModel";
    static SelectUnimportedGameViewModel keepFieldType;
}
