/*
 * Static one-line wrappers that forward to Android framework APIs for text segmentation, activity
 * options and upload data sinks.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.ActivityOptions;
import android.net.http.UploadDataSink;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

public abstract class TextFieldPlatformUtils {
    public static GraphemeClusterSegmentFinder createGraphemeClusterSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static SegmentFinder castToSegmentFinder(Object obj) {
        // Unchecked downcast: an argument that is not a SegmentFinder throws ClassCastException.
        return (SegmentFinder) obj;
    }

    public static void noOp() {
    }

    public static void setBackgroundActivityStartMode(ActivityOptions options, int mode) {
        options.setPendingIntentBackgroundActivityStartMode(mode);
    }

    public static void reportReadSucceeded(UploadDataSink sink) {
        // The false argument tells the sink that this read was not the final chunk of the upload
        // body.
        sink.onReadSucceeded(false);
    }
}
