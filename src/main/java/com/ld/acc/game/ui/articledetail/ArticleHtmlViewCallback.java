/*
 * Provides the two one-argument callbacks for an ArticleHtmlWebView. Kind 0 updates an existing
 * view, and any other kind creates a new one from a Context.
 */
package com.ld.acc.game.ui.articledetail;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArticleHtmlViewCallback implements Function1 {
    // Selects which lambda body invoke() runs
    public final int kind;

    public final String html;
    public final Function2 content;

    public ArticleHtmlViewCallback(String html,
            Function2 content,
            int kind) {
        this.kind= kind;
        this.content= content;
        this.html= html;
    }

    /**
     * Both branches pass the same captured html and content, so the created view and every later
     * update receive identical input.
     */
    @Override
    public final java.lang.Object invoke(java.lang.Object p1) {
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if the argument does not match the type that
                // kind expects.
                final ArticleHtmlWebView p1_1=((ArticleHtmlWebView)p1);
                return ArticleHtmlViewKt.updateArticleHtmlWebView(this.content,this.html,p1_1);
            }
            default: {
                final Context p2_1=((Context)p1);
                return ArticleHtmlViewKt.createArticleHtmlWebView(this.content,this.html,p2_1);
            }
        }
    }

}
