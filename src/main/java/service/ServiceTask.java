/*
 * Runnable that many callers post to handlers or executors. It dispatches on action and casts
 * target and argument to the types that branch needs. Action 0, posted by ConnectionCallbacks,
 * removes a dead client's binder from every service binding and then frees idle services. The
 * other actions forward to installer and stub activity UI, media playback, Room, WebView, window
 * layout, Guava cache, navigation, logging and Sentry helpers, or show a toast.
 */
package service;

import android.app.IServiceConnection;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.IInterface;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.navigation.NavHostController;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.ld.acc.core.navigation.NavigationManager;
import com.ld.xinstall.core.XapkInstaller;
import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.ui.XInstallActivity;
import com.quavivia.log.local.BufferedFileLogWriter;

import io.sentry.S1_2;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.AppState$LifecycleObserver;
import io.sentry.android.core.H_2;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.c0_2;
import io.sentry.o0_2;
import io.sentry.w;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import me.kang.virtual.stub.PreShadowActivity;

// runs one of several posted actions, chosen by its index, on a target and an argument
public final class ServiceTask implements Runnable {

    /**
     * Selects the branch in run. Values 0 to 28 have their own branches, and any other value
     * reaches the default branch.
     */
    public final int action;

    /**
     * Its expected type depends on action, and for some actions it holds what others pass as
     * argument.
     */
    public final Object target;

    /**
     * For example, action 0 expects the dead IServiceConnection here, while action 1 expects the
     * XInstallActivity here and its String in target.
     */
    public final Object argument;

    /**
     * The parameter order is target, argument, action. An action that does not match the objects
     * passed fails with ClassCastException only when run executes.
     */
    public ServiceTask(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ConnectionCallbacks connectionCallbacks = (ConnectionCallbacks) target;
                IInterface iInterface = (IServiceConnection) argument;
                ServiceManager2 serviceManager2 = connectionCallbacks.manager;
                // Holding the records lock for the whole scan keeps it consistent with
                // getServiceRecord and cleanupIdle on other threads.
                synchronized (serviceManager2.records) {
                    Iterator iterator = serviceManager2.records.values().iterator();
                    while (iterator.hasNext()) {
                        Iterator it = ((ServiceRecord) iterator.next()).connections.iterator();
                        // The dead client's binder is removed from every binding set of every
                        // record, so a client bound to several services is dropped from all of
                        // them.
                        while (it.hasNext()) {
                            ((ServiceConnectionInfo) it.next()).bindings.remove(iInterface.asBinder());
                        }
                    }
                    // cleanupIdle locks records again. Java monitors are reentrant, so calling it
                    // inside this block does not deadlock.
                    serviceManager2.cleanupIdle();
                }
                return;
            // Actions 1 to 4 call static activity helpers, and the order of target and argument
            // differs from branch to branch.
            case 1:
                XInstallActivity.handleInstallSuccess((XInstallActivity) argument, (String) target);
                return;
            case 2:
                XInstallActivity.continueLoadingAnimation((XInstallActivity) target, (ImageView) argument);
                return;
            case 3:
                XInstallActivity.startConfirmationIntent((Intent) target, (XInstallActivity) argument);
                return;
            case 4:
                PreShadowActivity.showTimeoutToast((String) target, (PreShadowActivity) argument);
                return;
            // Actions 5 to 22 pass target first and argument second to their static helpers.
            case 5:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) argument);
                return;
            case 6:
                SimpleBasePlayer.p((SimpleBasePlayer) target, (ListenableFuture) argument);
                return;
            case 7:
                AudioManagerCompat.a((Context) target, (ConditionVariable) argument);
                return;
            case 8:
                MediaMetricsListener.d((MediaMetricsListener) target, (TrackChangeEvent) argument);
                return;
            case 9:
                MediaMetricsListener.c((MediaMetricsListener) target, (NetworkEvent) argument);
                return;
            case 10:
                MediaMetricsListener.a((MediaMetricsListener) target, (PlaybackErrorEvent) argument);
                return;
            case 11:
                MediaMetricsListener.b((MediaMetricsListener) target, (PlaybackMetrics) argument);
                return;
            case 12:
                MediaMetricsListener.e((MediaMetricsListener) target, (PlaybackStateEvent) argument);
                return;
            case 13:
                AudioRendererEventListener.EventDispatcher.m((AudioRendererEventListener.EventDispatcher) target, (String) argument);
                return;
            case 14:
                DefaultAudioSink.a((AudioSink.Listener) target, (AudioSink.AudioTrackConfig) argument);
                return;
            case 15:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) argument);
                return;
            case 16:
                PlayerView.a((PlayerView) target, (Bitmap) argument);
                return;
            case 17:
                MultiInstanceInvalidationClient$callback$1.X1((MultiInstanceInvalidationClient) target, (String[]) argument);
                return;
            case 18:
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
                return;
            case 19:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) target, (WebViewStartUpResult) argument);
                return;
            case 20:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target,
                        (WindowLayoutInfo) argument);
                return;
            case 21:
                // Duration 0 is Toast.LENGTH_SHORT, and the toast must be shown from a thread with
                // a looper, such as the main one.
                Toast.makeText((Context) target, (String) argument, 0).show();
                return;
            case 22:
                RemovalListeners.a((RemovalListener) target, (RemovalNotification) argument);
                return;
            case 23:
                NavigationManager.invokeNavAction((Function1) target, (NavHostController) argument);
                return;
            // Unlike most branches, this calls an instance method on target directly.
            case 24:
                ((XapkInstaller) target).install((ApkSource) argument);
                return;
            case 25:
                BufferedFileLogWriter.postThrowable((BufferedFileLogWriter) target, (Throwable) argument);
                return;
            case 26:
                // The configured shutdown timeout, in milliseconds, is read from target's options
                // and passed on to argument.
                long shutdownTimeoutMillis = ((S1_2) target).getOptions().getShutdownTimeoutMillis();
                ((o0_2) argument).a(shutdownTimeoutMillis);
                return;
            case 27:
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) argument;
                AnrIntegration anrIntegration = (AnrIntegration) target;
                // The value obtained before the try is closed on both normal and failing paths, as
                // try-with-resources would do. A failure while closing during an error is added as
                // a suppressed exception, and the original error is rethrown.
                w token = anrIntegration.c.a();
                try {
                    if (!anrIntegration.b) {
                        anrIntegration.d(sentryAndroidOptions);
                    }
                } catch (Throwable th) {
                    try {
                        token.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                token.close();
                return;
            case 28:
                AppState$LifecycleObserver appState$LifecycleObserver = (AppState$LifecycleObserver) argument;
                // A null observer is ignored. Otherwise it is detached from the app-wide process
                // lifecycle, so it gets no further foreground or background events.
                if (appState$LifecycleObserver != null) {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(appState$LifecycleObserver);
                    return;
                }
                return;
            // Every action not listed above, including negative values, lands here and casts
            // target to H_2.
            default:
                ((H_2) target).o((c0_2) argument);
                return;
        }
    }
}
