/*
 * Passes its single argument, cast to ArticleDetailVo, to TutorialListScreen$3.articleIdOf and
 * returns that result unchanged.
 */
package com.ld.acc.game.ui.tutoriallist;

import com.ld.acc.core.data.module.ArticleDetailVo;

import kotlin.jvm.functions.Function1;

public final class ArticleDetailHandler implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return TutorialListScreenKt$TutorialListScreen$3.articleIdOf((ArticleDetailVo) obj);
    }
}
