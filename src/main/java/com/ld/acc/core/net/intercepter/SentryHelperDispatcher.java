/*
 * Lets one class stand in for many single-method callback interfaces. The int fixed at
 * construction picks the branch that e, f and g take, while log, the insets listener and the
 * remaining callbacks act the same for every instance. e yields a value per kind (an empty options
 * object, a random 16-character id, the first word of the device model, a daemon Timer or a table
 * of zeroed counters), g reads package or label data from a Context, and f acts on a scope.
 */
package com.ld.acc.core.net.intercepter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import androidx.core.app.FrameMetricsAggregator;
import androidx.core.text.util.b;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.yalantis.ucrop.UCropActivity;

import io.sentry.D2_2;
import io.sentry.F0_2;
import io.sentry.L1_2;
import io.sentry.P1_2;
import io.sentry.Z1_2;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.n0;
import io.sentry.android.core.p0_2;
import io.sentry.android.replay.capture.SessionCaptureStrategy;
import io.sentry.cache.g;
import io.sentry.clientreport.d;
import io.sentry.d2_2;
import io.sentry.g3_2;
import io.sentry.i0_2;
import io.sentry.p;
import io.sentry.t3_2;
import io.sentry.transport.f;
import io.sentry.util.k;
import io.sentry.util.s;
import io.sentry.util.u_2;
import io.sentry.util.y_2;

import java.util.Collections;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.logging.HttpLoggingInterceptor;

import app.account.o;

// Shared implementation of several callbacks; kind selects the behaviour.
public final class SentryHelperDispatcher implements HttpLoggingInterceptor.Logger, p0_2, OnApplyWindowInsetsListener, F0_2, k, L1_2, f, Z1_2, P1_2
{
    /**
     * Read by e, f and g; a value that none of their cases names falls to that switch's default
     * branch, so one kind can take different branches in different methods.
     */
    public final int kind;

    public SentryHelperDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(t3_2 value) {
    }

    @Override
    public final long b() {
        // Counts from boot on a monotonic clock that skips deep sleep, so changes to the wall
        // clock never move it.
        return SystemClock.uptimeMillis();
    }

    @Override
    public final void c(g3_2 options) {
        SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) options;
        io.sentry.util.a_2 holder = n0.b;
    }

    @Override
    public final Object d() {
        return null;
    }

    @Override
    public final Object e() {
        switch (this.kind) {
            case 4:
                return g3_2.empty();
            case 5:
                return g3_2.empty();
            case 7:
                return new d2_2();
            case 8:
                // Random 64-bit id with fixed bits in byte 6, written into 16 chars
                long bits = 0;
                s random = u_2.a();
                byte[] bytes = new byte[8];
                random.b(bytes);
                // Keeps the low four bits of byte 6 and sets its high four bits to 0100; for
                // example 0xAB becomes 0x4B.
                bytes[6] = (byte) (((byte) (bytes[6] & 15)) | 64);
                for (int i = 0; i < 8; i++) {
                    // Packs the bytes big-endian, byte 0 ending in the top eight bits; the mask
                    // with 255 stops sign extension from overwriting bits already packed.
                    bits = (bits << 8) | (bytes[i] & 255);
                }
                char[] chars = new char[16];
                y_2.a(chars, bits);
                return new String(chars);
            case 10:
                return new FrameMetricsAggregator();
            case 16:
                String str = null;
                try {
                    // Keeps the text before the first space, so a model such as "Model X2" yields
                    // "Model"; a model with no space comes back whole.
                    str = Build.MODEL.split(" ", -1)[0];
                } catch (Throwable e) {
                    // Any failure leaves str null, so callers must accept a null result.
                    D2_2 level = D2_2.DEBUG;
                }
                return str;
            case 17:
                // true makes the timer's thread a daemon, so it does not keep the process alive.
                return new Timer(true);
            case 22:
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
                // Adds one counter per reason and category pair, all at zero, so every pair exists
                // before anything is counted.
                for (io.sentry.clientreport.f reason : io.sentry.clientreport.f.values()) {
                    for (p category : p.values()) {
                        concurrentHashMap.put(new d(reason.getReason(), category.getCategory()), new AtomicLong(0L));
                    }
                }
                // The wrapper blocks adding or removing keys, but each AtomicLong value can still
                // be changed from several threads.
                return Collections.unmodifiableMap(concurrentHashMap);
            default:
                return o.d();
        }
    }

    @Override
    public final void f(i0_2 scope) {
        // Kind 21 hands the scope to the session-capture strategy; any other kind wraps the scope
        // in a task and gives that task back to the same scope.
        switch (this.kind) {
            case 21:
                SessionCaptureStrategy.c(scope);
                return;
            default:
                g task = new g(scope, 2);
                scope.H(task);
                return;
        }
    }

    public final Object g(Context context) {
        // Each branch catches any Throwable and returns null, so a failing lookup never throws;
        // cases 11 to 14 differ only in reading application or package info and in the flags
        // passed.
        switch (this.kind) {
            case 11:
                try {
                    return context.getPackageManager().getApplicationInfo(context.getPackageName(), b.d());
                } catch (Throwable ignored) {
                    return null;
                }
            case 12:
                try {
                    return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                } catch (Throwable ignored) {
                    return null;
                }
            case 13:
                try {
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), b.t());
                } catch (Throwable ignored) {
                    return null;
                }
            case 14:
                try {
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (Throwable ignored) {
                    return null;
                }
            default:
                try {
                    // Label order: the string resource when labelRes is nonzero, otherwise the
                    // non-localized label if set, otherwise the package manager's label.
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    int labelRes = applicationInfo.labelRes;
                    return labelRes == 0 ? applicationInfo.nonLocalizedLabel != null ? applicationInfo.nonLocalizedLabel.toString() : context.getPackageManager().getApplicationLabel(applicationInfo).toString() : context.getString(labelRes);
                } catch (Throwable ignored) {
                    return null;
                }
        }
    }

    @Override
    public final void log(String str) {
        HttpLoggingInterceptorKt.logMessage(str);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return UCropActivity.k(view, windowInsetsCompat);
    }
}
