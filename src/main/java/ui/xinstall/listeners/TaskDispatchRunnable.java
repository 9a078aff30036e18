/*
 * Deferred task that stores a target and two arguments. When run, it casts them by kind and passes
 * them to one of fifteen calls across the install screen, media playback, Room query interception,
 * local log writing and Sentry. Nothing is computed here; the arguments are fixed now so the call
 * can happen later on whichever thread or executor runs the task. The general constructor accepts
 * any kind, so callers must supply objects matching that kind's casts; the three-argument
 * constructor fixes kind 12.
 */
package ui.xinstall.listeners;

import android.view.View;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.room.QueryInterceptorDatabase;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.ld.xinstall.ui.XInstallActivity;
import com.quavivia.log.local.BufferedFileLogWriter;
import com.quavivia.log.local.EncryptedLogChunk;
import com.quavivia.log.local.EncryptedLogFormat;

import io.sentry.E1;
import io.sentry.I1_2;
import io.sentry.N1_2;
import io.sentry.android.ndk.b;
import io.sentry.android.replay.ReplayCache;
import io.sentry.android.replay.screenshot.PixelCopyStrategy;
import io.sentry.android.replay.util.ExecutorsKt;
import io.sentry.android.replay.util.PersistableLinkedList;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;
import io.sentry.g3_2;
import io.sentry.ndk.NativeScope;
import io.sentry.v3_2;

import java.util.List;

public final class TaskDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public TaskDispatchRunnable(Object target, int kind, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case casts target, first and second to its own types. A mismatch throws
        // ClassCastException only when the task runs, so the failure surfaces on the executing
        // thread rather than at construction.
        switch (kind) {
            case 0:
                XInstallActivity.showErrorMessage((XInstallActivity) target, (String) first, (String) second);
                return;
            case 1:
                // Util.c receives target, first and second in that order, with target cast to
                // ListenableFuture.
                SettableFuture future = (SettableFuture) first;
                AsyncFunction function = (AsyncFunction) second;
                Util.c((ListenableFuture) target, future, function);
                return;
            case 2:
                // Util.a receives target, first and second in order; the value stays an uncast
                // Object.
                Object value = second;
                Util.a((SettableFuture) target, (Runnable) first, value);
                return;
            case 3:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) target, (Format) first, (DecoderReuseEvaluation) second);
                return;
            case 4:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) first, (Exception) second);
                return;
            case 5:
                BasePreloadManager.c((BasePreloadManager) target, (PreloadException) first, (MediaSource) second);
                return;
            case 6:
                QueryInterceptorDatabase.C((QueryInterceptorDatabase) target, (String) first, (Object[]) second);
                return;
            case 7:
                QueryInterceptorDatabase.x((QueryInterceptorDatabase) target, (String) first, (List) second);
                return;
            case 8:
                BufferedFileLogWriter.postEncrypted((BufferedFileLogWriter) target, (EncryptedLogFormat.SegmentHeader) first, (EncryptedLogChunk) second);
                return;
            case 9:
                // Calling getClass on bVar.b throws NullPointerException if that field is null, so
                // the native tag from first and second is set only when the field is present.
                b bVar = (b) target;
                bVar.b.getClass();
                String key = (String) first;
                NativeScope.nativeSetTag(key, (String) second);
                return;
            case 10:
                PixelCopyStrategy.a((PixelCopyStrategy) target, (ViewHierarchyNode) first, (View) second);
                return;
            case 11:
                PixelCopyStrategy.c((PixelCopyStrategy) target, (View) first, (List) second);
                return;
            case 12:
                // Kind 12 is what the three-argument constructor builds. The call passes work,
                // logger and binderName, which is not the order in which the fields hold them.
                String binderName = (String) first;
                Runnable work = (Runnable) target;
                g3_2 logger = (g3_2) second;
                ExecutorsKt.a(work, logger, binderName);
                return;
            case 13:
                I1_2 frame = (I1_2) first;
                ReplayCache cache = (ReplayCache) second;
                PersistableLinkedList.a((PersistableLinkedList) target, frame, cache);
                return;
            default:
                // When first is null, a replacement v3_2 is built from the options in second's s
                // field, with the literal "default" and its i field set to "auto", and it is
                // written under trace.json. Otherwise first is written under the same name.
                io.sentry.cache.h hVar = (io.sentry.cache.h) target;
                v3_2 trace = (v3_2) first;
                if (trace == null) {
                    // Throws NullPointerException here if target is null, before any replacement
                    // trace is built.
                    hVar.getClass();
                    E1 options = ((N1_2) second).s;
                    v3_2 defaultTrace = new v3_2(options.a, options.b, "default", null);
                    defaultTrace.i = "auto";
                    hVar.f(defaultTrace, "trace.json");
                } else {
                    hVar.f(trace, "trace.json");
                }
                return;
        }
    }

    /**
     * Fixes kind 12. The binder name goes into first and the logger into second, the reverse of
     * the parameter order.
     */
    public TaskDispatchRunnable(Runnable work, g3_2 logger, String binderName) {
        this.kind = 12;
        this.target = work;
        this.second = logger;
        this.first = binderName;
    }
}
