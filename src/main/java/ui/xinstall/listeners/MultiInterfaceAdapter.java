/*
 * Combines many small library callbacks into one class whose only state is an integer kind set at
 * construction. Each interface method forwards its arguments unchanged to a static helper and
 * returns that helper's result. Five methods switch on kind to choose among several helpers, and
 * the rest ignore it. Because every method shares the same kind, an instance built for one purpose
 * still answers any other interface call; a switching method whose cases don't match that kind
 * takes its default branch.
 */
package ui.xinstall.listeners;

import android.text.Editable;
import android.view.SurfaceView;
import android.view.View;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import coil3.EventListener;
import coil3.request.ImageRequest;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.ld.xinstall.core.ObbExtractor;
import com.ld.xinstall.ui.XInstallActivity;

import java.lang.reflect.Constructor;

/**
 * Shared callback implementing several interfaces; each method forwards
 * to a static target, chosen by kind where more than one exists.
 */
public final class MultiInterfaceAdapter implements ObbExtractor.ProgressListener, OnApplyWindowInsetsListener, DoubleFunction, ShouldPauseCallback, TextInclusionStrategy, VisualTransformation, DebugViewProvider, ListenerSet.Event, DefaultGainProvider.FadeProvider, CacheKeyFactory, ListenerSet.IterationFinishedEvent, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate, EventListener.Factory, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter {

    /**
     * The switching methods read only the values 2–7, 10–11, 16–18, 22 and 24; any other value
     * takes the default branch of every switch.
     */
    public final int kind;

    public MultiInterfaceAdapter(int i) {
        this.kind = i;
    }

    /**
     * Ignores kind; the corner size goes unchanged to MaskableFrameLayout.a, and that result is
     * returned.
     */
    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    /**
     * Ignores kind; the key is whatever CacheKeyFactory.b returns for this data spec.
     */
    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.b(dataSpec);
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    @Override // coil3.EventListener.Factory
    public final EventListener create(ImageRequest imageRequest) {
        return EventListener.Factory.c(imageRequest);
    }

    @Override // androidx.compose.ui.text.input.VisualTransformation
    public final TransformedText filter(AnnotatedString annotatedString) {
        return VisualTransformation.Companion.a(annotatedString);
    }

    /**
     * Kind 24 routes the five ints to Id3Decoder.a; every other kind, including 0 and 22, uses
     * Mp3Extractor.b. Only an instance built with 24 reaches the Id3Decoder predicate.
     */
    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int x1, int page3, int i, int i2, int i3) {
        switch (this.kind) {
            case 24:
                return Id3Decoder.a(x1, page3, i, i2, i3);
            default:
                return Mp3Extractor.b(x1, page3, i, i2, i3);
        }
    }

    /**
     * Kind 22 takes the constructor from DefaultExtractorsFactory.b; any other kind, for example
     * 24, gets DefaultExtractorsFactory.c.
     */
    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        switch (this.kind) {
            case 22:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    /**
     * Each listener in the set must be a Player.Listener, or the unchecked cast throws
     * ClassCastException during dispatch.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    /**
     * The same cast rule applies with AnalyticsListener; the flags pass unchanged to
     * DefaultAnalyticsCollector.p0.
     */
    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.p0((AnalyticsListener) listener, flags);
    }

    /**
     * Ignores kind; both ints go in the same order to DebugViewProvider.a.
     */
    @Override // androidx.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return DebugViewProvider.a(i, i2);
    }

    /**
     * Kinds 16, 17 and 18 pick DefaultGainProvider.d, c and b in that order; every other kind, for
     * example 2, falls to DefaultGainProvider.a.
     */
    @Override // androidx.media3.common.audio.DefaultGainProvider.FadeProvider
    public final float getGainFactorAt(long j, long j2) {
        switch (this.kind) {
            case 16:
                return DefaultGainProvider.d(j, j2);
            case 17:
                return DefaultGainProvider.c(j, j2);
            case 18:
                return DefaultGainProvider.b(j, j2);
            default:
                return DefaultGainProvider.a(j, j2);
        }
    }

    /**
     * Kinds 2 through 7 select one of six ColorSpaces helpers, in the order a, e, f, c, b, d. Any
     * other kind, such as 10 or 16, uses Rgb.f.
     */
    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        switch (this.kind) {
            case 2:
                return ColorSpaces.a(d);
            case 3:
                return ColorSpaces.e(d);
            case 4:
                return ColorSpaces.f(d);
            case 5:
                return ColorSpaces.c(d);
            case 6:
                return ColorSpaces.b(d);
            case 7:
                return ColorSpaces.d(d);
            default:
                return Rgb.f(d);
        }
    }

    /**
     * Kind 10 uses Companion.c, kind 11 uses Companion.a, and all other kinds use Companion.b.
     * Every branch receives the two rectangles in the same order.
     */
    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public final boolean isIncluded(Rect rect, Rect rect2) {
        switch (this.kind) {
            case 10:
                return TextInclusionStrategy.Companion.c(rect, rect2);
            case 11:
                return TextInclusionStrategy.Companion.a(rect, rect2);
            default:
                return TextInclusionStrategy.Companion.b(rect, rect2);
        }
    }

    @Override // androidx.compose.runtime.ShouldPauseCallback
    public final boolean shouldPause() {
        return LayoutNodeSubcompositionsState.a();
    }

    /**
     * Ignores kind; the insets that XInstallActivity.applyTitleBarInsets returns become this
     * listener's result.
     */
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return XInstallActivity.applyTitleBarInsets(view, windowInsetsCompat);
    }

    /**
     * The arguments are reordered: the listener receives message then value, but onInstallStepDone
     * takes value first.
     */
    @Override // com.ld.xinstall.core.ObbExtractor.ProgressListener
    public final void onProgress(String message, int value) {
        XInstallActivity.onInstallStepDone(value, message);
    }
}
