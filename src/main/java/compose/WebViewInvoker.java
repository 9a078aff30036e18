/*
 * Carries a content function, URL, size and State for a LocalWebView in one of two roles fixed by
 * the constructor: given a Context it creates the view, and given an existing LocalWebView it
 * updates it.
 */
package compose;

import android.content.Context;

import androidx.compose.runtime.State;

import com.ld.acc.base.webview.LocalWebViewComposeKt;
import com.ld.acc.core.widget.LocalWebView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebViewInvoker implements Function1 {

    /**
     * Set to 0 by the constructor whose first parameter is content (create) and to 1 by the one
     * whose first parameter is size (update), so the argument order alone picks the role.
     */
    public final int variant;

    public final long size;
    public final Function2 content;
    public final String url;
    public final State state;

    public WebViewInvoker(long size, Function2 content, String url, State state) {
        this.variant = 1;
        this.size = size;
        this.content = content;
        this.url = url;
        this.state = state;
    }

    public WebViewInvoker(Function2 content, String url, long size, State state) {
        this.variant = 0;
        this.content = content;
        this.url = url;
        this.size = size;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0: {
                Context it = (Context) p1;
                return LocalWebViewComposeKt.createLocalWebView(this.content, this.url, this.size, this.state, it);
            }
            // Expects p1 to be a LocalWebView here; a Context reaching this branch fails the cast.
            default: {
                LocalWebView webView = (LocalWebView) p1;
                return LocalWebViewComposeKt.updateWebView(this.size, this.content, this.url, this.state, webView);
            }
        }
    }
}
