/*
 * Wraps two view-model actions in one Function0. Kind 0 runs navigateBack, and any other kind runs
 * dismissImageViewer; both receive the same stored view model.
 */
package com.ld.acc.game.ui.articledetail;

import kotlin.jvm.functions.Function0;

public final class ArticleDetailAction implements Function0 {
    // Selects which lambda body invoke() runs
    public final int kind;

    public final ArticleDetailViewModel viewModel;

    /**
     * kind is stored as given, so any value other than 0, negative ones included, selects
     * dismissImageViewer.
     */
    public ArticleDetailAction(ArticleDetailViewModel viewModel,
            int kind) {
        this.kind= kind;
        this.viewModel= viewModel;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (kind) {
            case 0: {
                return ArticleDetailScreenKt$ArticleDetailScreen$3$1$1.navigateBack(this.viewModel);
            }
            default: {
                return ArticleDetailScreenKt.dismissImageViewer(this.viewModel);
            }
        }
    }


}
