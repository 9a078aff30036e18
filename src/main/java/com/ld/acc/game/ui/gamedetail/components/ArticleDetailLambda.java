/*
 * Holds the arguments of one article item composable and, when invoked with a Composer and an int,
 * calls one of three item functions with them; $r8$classId, fixed in the constructor, picks which.
 * Each branch passes the captured article, onBack, modifier, changed and default values unchanged,
 * then the Composer and the unboxed int. It returns the callee's result as it is.
 */
package com.ld.acc.game.ui.gamedetail.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.ArticleDetailVo;
import com.ld.acc.game.ui.tutoriallist.TutorialListScreenKt;
import com.ld.acc.mine.ui.commonproblem.CommonProblemScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ArticleDetailLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final ArticleDetailVo $article;
    public final Function0 onBack;
    public final Modifier $modifier;
    // 0: tutorial section item, 1: tutorial list item, otherwise common problem item
    public final int $r8$classId;

    /**
     * The three int arguments arrive as changed, defaults, classId in that order. Because all
     * three are plain ints, swapping them at a call site still compiles but sends the wrong flags
     * or picks the wrong target.
     */
    public ArticleDetailLambda(ArticleDetailVo article, Function0 onBack, Modifier modifier, int changed, int defaults, int classId) {
        this.$r8$classId = classId;
        this.$article = article;
        this.onBack = onBack;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                // In every branch the first argument must be a Composer and the second a non-null
                // Integer. Anything else fails at the cast with ClassCastException, or at unboxing
                // with NullPointerException.
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.$$changed;
                int i2 = this.$$default;
                ArticleDetailVo articleDetailVo = this.$article;
                return TutorialSectionKt.RecomposeTutorialItem(articleDetailVo, this.onBack, this.$modifier, i, i2, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i3 = this.$$changed;
                int i4 = this.$$default;
                return TutorialListScreenKt.RecomposeTutorialListItem(this.$article, this.onBack, this.$modifier, i3, i4, composer2, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int i5 = this.$$changed;
                int i6 = this.$$default;
                return CommonProblemScreenKt.InvokeItem(this.$article, this.onBack, this.$modifier, i5, i6, composer3, intValue3);
        }
    }
}
