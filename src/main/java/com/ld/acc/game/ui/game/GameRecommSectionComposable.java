/*
 * Stores the arguments of a category collection section, or of a podium card, so either can be
 * called again with a Composer and an Integer of changed flags. The first constructor takes kind
 * from the caller and serves kinds 0 and 1, which call CategoryCollectionSection2 and
 * categoryCollectionSectionBody with identical arguments. The second constructor always sets kind
 * 2, which leads to podiumCard. Most fields are typed as Object or Function so each constructor
 * can store different types in them, and invoke casts them back per branch.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.core.data.module.CategoryCollectionModule;
import com.ld.acc.core.data.module.Game;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class GameRecommSectionComposable implements Function2 {
    /**
     * A CategoryCollectionModule for kinds 0 and 1, and a Game for kind 2.
     */
    public final Object module;
    /**
     * Either the GameServiceSelectionViewModel or a PodiumSpec, depending on which constructor
     * ran.
     */
    public final Object viewModel;
    /**
     * A Function2 content slot from the first constructor, or the String label from the second.
     */
    public final Object content;
    public final Function footer;
    /**
     * Holds a LazyListState for kinds 0 and 1 but a Function1 for kind 2.
     */
    public final Object listState;
    public final Function itemContent;
    public final Modifier modifier;
    public final int changedBits;
    public final int defaultBits;
    public final int kind;

    /**
     * Any kind other than 0 or 1 passed here sends invoke to the podium branch, whose casts fail
     * on these argument types.
     */
    public GameRecommSectionComposable(
            CategoryCollectionModule module,
            GameServiceSelectionViewModel viewModel,
            Function2 content,
            Function3 itemContent,
            Function2 footer,
            Modifier modifier,
            LazyListState listState,
            int changedBits,
            int defaultBits,
            int kind) {
        this.kind = kind;
        this.module = module;
        this.viewModel = viewModel;
        this.content = content;
        this.itemContent = itemContent;
        this.footer = footer;
        this.modifier = modifier;
        this.listState = listState;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Sets kind to 2. The parameter named listState is a Function1, and the podiumCard call casts
     * it back to Function1.
     */
    public GameRecommSectionComposable(Game game, PodiumSpec podiumSpec, String label, Function4 footer, Function1 itemContent, Modifier modifier, Function1 listState, int changedBits, int defaultBits) {
        this.kind = 2;
        this.module = game;
        this.viewModel = podiumSpec;
        this.content = label;
        this.footer = footer;
        this.itemContent = itemContent;
        this.modifier = modifier;
        this.listState = listState;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameRecommScreenKt.CategoryCollectionSection2((CategoryCollectionModule) module, (GameServiceSelectionViewModel) viewModel, (Function2) content, (Function3) itemContent, (Function2) footer, (Modifier) modifier, (LazyListState) listState, changedBits, defaultBits, composer, changed);
            }
            case 1: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameRecommScreenKt.categoryCollectionSectionBody((CategoryCollectionModule) module, (GameServiceSelectionViewModel) viewModel, (Function2) content, (Function3) itemContent, (Function2) footer, (Modifier) modifier, (LazyListState) listState, changedBits, defaultBits, composer, changed);
            }
            // Kind 2 from the second constructor, with each cast mirroring that constructor's
            // parameter types field by field.
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameScreenRankKt.podiumCard((Game) module, (PodiumSpec) viewModel, (String) content, (Function4) footer, (Function1) itemContent, (Modifier) modifier, (Function1) listState, changedBits, defaultBits, composer, changed);
            }
        }
    }
}
