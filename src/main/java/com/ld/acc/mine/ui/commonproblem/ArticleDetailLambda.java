/*
 * Adapts a one-argument function call to
 * ComposableSingletons$CommonProblemScreenKt$3.acceptArticleDetail. It casts the argument to
 * ArticleDetailVo and returns that call's result.
 */
package com.ld.acc.mine.ui.commonproblem;

import com.ld.acc.core.data.module.ArticleDetailVo;

import kotlin.jvm.functions.Function1;

public final class ArticleDetailLambda
implements Function1 {
    @Override
    public final Object invoke(Object article) {
        return ComposableSingletons$CommonProblemScreenKt$3.acceptArticleDetail((ArticleDetailVo)article);
    }
}
