/*
 * Groups static one-line wrappers around Android and java.time calls. They share no state, so each
 * can be called alone and in any order.
 */
package com.google.common.io;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Handler;

import com.ld.acc.core.widget.LocalWebView;
import com.ld.acc.game.ui.articledetail.ArticleHtmlWebView;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

// abstract class
public abstract class b
{
    /**
     * Returns false if the process is still running after five seconds, without stopping it. An
     * interrupt surfaces as InterruptedException.
     */
    public static boolean B(Process process)
        throws InterruptedException
    {
        return process.waitFor(5L, TimeUnit.SECONDS);
    }

    public static NotificationChannel d(String s)
    {
        // The channel id is fixed, so only the name varies between calls.
        return new NotificationChannel("torlaBex", s, 2);
    }

    public static Intent e(Context context, BroadcastReceiver broadcastreceiver, IntentFilter intentfilter, Handler handler)
    {
        // The permission argument is null, so senders need no permission. The receiver runs on the
        // given handler's thread.
        return context.registerReceiver(broadcastreceiver, intentfilter, null, handler, 4);
    }

    public static String i(Instant instant)
    {
        // The output is in UTC with a trailing Z, whatever the system time zone.
        return DateTimeFormatter.ISO_INSTANT.format(instant);
    }

    public static void t(android.content.pm.PackageInstaller.SessionParams sessionparams)
    {
        sessionparams.setInstallReason(4);
    }

    public static void v(LocalWebView view)
    {
        view.setFocusable(0);
    }

    public static void w(ArticleHtmlWebView webview)
    {
        webview.setFocusable(0);
    }
}
