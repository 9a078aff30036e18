/*
 * Holds the full argument list of an async image composable so it can be re-invoked with a fresh
 * Composer and int. The kind given to the constructor picks the target: 0 and 1 go to the two
 * LdAsyncImageKt entry points, and every other value goes to the video module's image function.
 * cropType is kept as a bare Enum because the two packages each declare their own ImageCropType.
 * The caller must therefore pass a crop type from the package that matches kind.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import com.ld.video.component.VideoAsyncImageKt;

import kotlin.jvm.functions.Function2;

public final class AsyncImageComposable implements Function2 {
    public final int kind;
    public final String url;
    /**
     * Cast in invoke to this package's ImageCropType for kinds 0 and 1, and to
     * com.ld.video.component.ImageCropType otherwise. Passing the other package's enum fails with
     * ClassCastException on the first invoke, not at construction.
     */
    public final Enum cropType;
    public final Modifier modifier;
    public final Shape shape;
    public final String contentDescription;
    public final ContentScale contentScale;
    public final Alignment alignment;
    public final Painter placeholder;
    public final ContentScale placeholderScale;
    public final long placeholderColor;
    public final Painter error;
    public final ContentScale errorScale;
    public final long errorColor;
    public final boolean crossfade;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * kind is the last parameter and is stored without a range check. For example, kind 5 behaves
     * the same as kind 2.
     */
    public AsyncImageComposable(String url, Enum cropType, Modifier modifier, Shape shape, String contentDescription, ContentScale contentScale, Alignment alignment, Painter placeholder, ContentScale placeholderScale, long placeholderColor, Painter error, ContentScale errorScale, long errorColor, boolean crossfade, int changed, int changed1, int defaults, int kind) {
        this.kind = kind;
        this.url = url;
        this.cropType = cropType;
        this.modifier = modifier;
        this.shape = shape;
        this.contentDescription = contentDescription;
        this.contentScale = contentScale;
        this.alignment = alignment;
        this.placeholder = placeholder;
        this.placeholderScale = placeholderScale;
        this.placeholderColor = placeholderColor;
        this.error = error;
        this.errorScale = errorScale;
        this.errorColor = errorColor;
        this.crossfade = crossfade;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        switch (kind) {
            case 0:
                return LdAsyncImageKt.forwardLdAsyncImageUpdate(url, (ImageCropType) cropType, modifier, shape, contentDescription, contentScale, alignment, placeholder, placeholderScale, placeholderColor, error, errorScale, errorColor, crossfade, changed, changed1, defaults, composer, (Integer) p1);
            case 1:
                return LdAsyncImageKt.forwardLdAsyncImage(url, (ImageCropType) cropType, modifier, shape, contentDescription, contentScale, alignment, placeholder, placeholderScale, placeholderColor, error, errorScale, errorColor, crossfade, changed, changed1, defaults, composer, (Integer) p1);
            // Any kind besides 0 and 1, including negative values, reaches the video module.
            default:
                return VideoAsyncImageKt.invokeVideoAsyncImage(url, (com.ld.video.component.ImageCropType) cropType, modifier, shape, contentDescription, contentScale, alignment, placeholder, placeholderScale, placeholderColor, error, errorScale, errorColor, crossfade, changed, changed1, defaults, composer, (Integer) p1);
        }
    }
}
