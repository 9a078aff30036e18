/*
 * Stores two flags, flag bits and either a Modifier or a content function, and reruns one of two
 * bodies with a Composer. The Modifier constructor sets kind 0, which leads to
 * rankingFlagsContent. The constructor taking a Function2 sets kind 1, which leads to
 * appThemeContent in ThemeKt; that body receives the two flags first and the content third.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function2;

public final class ThemedComposableWrapper implements Function2 {
    /**
     * A Modifier for kind 0 and a Function2 content lambda for kind 1, which invoke casts back to
     * the type its constructor stored.
     */
    public final Object modifierOrContent;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final int changedBits;
    public final int defaultBits;
    public final int kind;

    public ThemedComposableWrapper(
            Modifier modifierOrContent,
            boolean primaryFlag,
            boolean secondaryFlag,
            int changedBits,
            int defaultBits) {
        this.kind = 0;
        this.modifierOrContent = modifierOrContent;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * The parameter order differs from the other constructor: the flag words come first and the
     * content follows them.
     */
    public ThemedComposableWrapper(int changedBits, int defaultBits, Function2 modifierOrContent, boolean primaryFlag, boolean secondaryFlag) {
        this.kind = 1;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.modifierOrContent = modifierOrContent;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameScreenRankKt.rankingFlagsContent((Modifier) modifierOrContent, primaryFlag, secondaryFlag, changedBits, defaultBits, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return ThemeKt.appThemeContent(primaryFlag, secondaryFlag, (Function2) modifierOrContent, changedBits, defaultBits, composer, changed);
            }
        }
    }
}
