/*
 * A no-argument function whose constructor index picks one of thirty static factory calls. Indexes
 * 0 to 20 call SafeActivityEmbeddingComponentProvider methods, 21 calls the WindowInfoTracker
 * companion, and 22 upward call the Coil image-loader, decoder, disk and network-fetcher helpers.
 * The class keeps no result, so every invoke repeats the call; whether a target caches anything
 * depends on that target.
 */
package androidx.window.embedding;

import androidx.window.layout.WindowInfoTracker;

import coil3.ImageLoader;
import coil3.RealImageLoaderKt;
import coil3.decode.BlackholeDecoder;
import coil3.disk.UtilsKt;
import coil3.network.NetworkFetcher;
import coil3.network.okhttp.OkHttpNetworkFetcher;

import kotlin.jvm.functions.Function0;

public final class s implements Function0 {
    /**
     * Selects the branch in invoke; it is fixed at construction, so one instance always reaches
     * the same factory.
     */
    public final int a;

    public s(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each case returns at once, so nothing falls through; indexes 29 and above, and any
        // negative index, reach the default OkHttpNetworkFetcher call.
        switch (this.a) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.g0();
            case 1:
                return SafeActivityEmbeddingComponentProvider.M();
            case 2:
                return SafeActivityEmbeddingComponentProvider.P();
            case 3:
                return SafeActivityEmbeddingComponentProvider.a();
            case 4:
                return SafeActivityEmbeddingComponentProvider.p();
            case 5:
                return SafeActivityEmbeddingComponentProvider.z();
            case 6:
                return SafeActivityEmbeddingComponentProvider.i0();
            case 7:
                return SafeActivityEmbeddingComponentProvider.G();
            case 8:
                return SafeActivityEmbeddingComponentProvider.r();
            case 9:
                return SafeActivityEmbeddingComponentProvider.Y();
            case 10:
                return SafeActivityEmbeddingComponentProvider.m();
            case 11:
                return SafeActivityEmbeddingComponentProvider.X();
            case 12:
                return SafeActivityEmbeddingComponentProvider.D();
            case 13:
                return SafeActivityEmbeddingComponentProvider.q();
            case 14:
                return SafeActivityEmbeddingComponentProvider.B();
            case 15:
                return SafeActivityEmbeddingComponentProvider.h0();
            case 16:
                return SafeActivityEmbeddingComponentProvider.J();
            case 17:
                return SafeActivityEmbeddingComponentProvider.f();
            case 18:
                return SafeActivityEmbeddingComponentProvider.v();
            case 19:
                return SafeActivityEmbeddingComponentProvider.W();
            case 20:
                return SafeActivityEmbeddingComponentProvider.a0();
            case 21:
                return WindowInfoTracker.Companion.a();
            case 22:
                // Cases 22 to 29 reach Coil: 27 goes through the generic NetworkFetcher factory,
                // while 28 and the default go to the OkHttp-backed fetcher.
                return ImageLoader.Builder.f();
            case 23:
                return RealImageLoaderKt.b();
            case 24:
                return RealImageLoaderKt.a();
            case 25:
                return BlackholeDecoder.Factory.a();
            case 26:
                return UtilsKt.a();
            case 27:
                return NetworkFetcher.Factory.a();
            case 28:
                return OkHttpNetworkFetcher.d();
            default:
                return OkHttpNetworkFetcher.a();
        }
    }
}
