/*
 * Adapts an Android ValueCallback to a PrerenderOperationCallback: the index in a picks which of
 * four WebViewProviderAdapter methods receives the callback and the value.
 */
package androidx.webkit.internal;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderOperationCallback;

public final class c implements ValueCallback {
    public final int a;
    public final PrerenderOperationCallback b;

    public c(PrerenderOperationCallback prerenderOperationCallback, int i) {
        this.a = i;
        this.b = prerenderOperationCallback;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // Cases 0 and 2 cast the value to Void, while case 1 and the default cast it to Throwable,
        // so the index must match what the caller delivers.
        switch (this.a) {
            case 0:
                WebViewProviderAdapter.c(this.b, (Void) obj);
                return;
            case 1:
                WebViewProviderAdapter.a(this.b, (Throwable) obj);
                return;
            case 2:
                WebViewProviderAdapter.b(this.b, (Void) obj);
                return;
            default:
                WebViewProviderAdapter.d(this.b, (Throwable) obj);
                return;
        }
    }
}
