/*
 * A Callable that runs one of seven tasks, chosen by the index in a, on the object in b. Indexes 0
 * to 5 cast b to a WebView boundary interface or an AssetFileDescriptor, hand it to a static
 * method and return that method's result. Any other index recomputes a host name cache entry and
 * returns null. If the object type does not match the index, call fails with ClassCastException.
 */
package androidx.webkit.internal;

import android.content.res.AssetFileDescriptor;

import coil3.decode.StaticImageDecoderKt;

import io.sentry.S_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewBackForwardCacheSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class b implements Callable {
    public final int a;
    public final Object b;

    public b(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws UnknownHostException {
        switch (this.a) {
            case 0:
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface) this.b);
            case 1:
                return NavigationImpl.a((WebViewNavigationBoundaryInterface) this.b);
            case 2:
                return PageImpl.a((WebViewPageBoundaryInterface) this.b);
            case 3:
                return WebSettingsAdapter.a((WebViewBackForwardCacheSettingsBoundaryInterface) this.b);
            case 4:
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface) this.b);
            case 5:
                return StaticImageDecoderKt.a((AssetFileDescriptor) this.b);
            default:
                // Refreshes the cached local host name and its expiry time.
                S_2 hostnameCache = (S_2) this.b;
                // The getClass calls only force a NullPointerException when the cache or its e
                // field is null.
                hostnameCache.getClass();
                try {
                    hostnameCache.e.getClass();
                    hostnameCache.b = InetAddress.getLocalHost().getCanonicalHostName();
                    long currentTimeMillis = System.currentTimeMillis();
                    long cacheDuration = hostnameCache.a;
                    // The expiry is now plus the duration in a; for example, 1,000 + 5,000 gives
                    // 6,000 ms.
                    hostnameCache.c = currentTimeMillis + cacheDuration;
                } finally {
                    // This runs in finally, so the flag in d resets even when getLocalHost throws
                    // UnknownHostException.
                    hostnameCache.d.set(false);
                }
                return null;
        }
    }
}
