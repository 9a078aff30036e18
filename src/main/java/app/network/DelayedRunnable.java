/*
 * Runs one of many small deferred actions chosen by an integer type code, each casting the stored
 * target object to the type its branch expects and acting on it. The creator pairs a target with a
 * code, and the instance is later run once, typically via a handler or executor. Branches finish
 * activities, re-enable a view, drain and close a stream, call into error-reporting library
 * internals, notify scan callbacks or strip dialog padding. Any code outside 0 to 16 falls to the
 * default branch, which posts a queued statistics report with retries and then records its
 * outcome.
 */
package app.network;

import app.webview.PayActivity;
import app.webview.PageWrapper;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayResultActivity;
import com.tencent.bugly.proguard.ag;
import com.tencent.bugly.proguard.au;
import com.tencent.connect.common.AssistActivity;

import auth.AuthDialog;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.q;
import io.sentry.android.core.s;
import io.sentry.android.core.x_2;
import io.sentry.w;

import app.util.CommonUtils;
import app.core2.TypedHolder;
import app.diagnostics.DiagnosticsHelper;
import common.AppContext;
import common.ConfigManager;
import common.HttpUtils;
import common.NetworkUnavailableException;
import common.HttpStatusException;
import report.ExecutorHolder;
import report.StatsManager;
import auth.AuthCallback;
import scan.CallbackHolder;
import dialog.TDialogCore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public final class DelayedRunnable implements Runnable {
    /**
     * Selects the branch in run; codes 0 to 16 each have their own case and every other value is
     * handled as a report upload.
     */
    public final int taskType;
    /**
     * Object the chosen branch acts on; it must match the type that branch casts to, or run throws
     * ClassCastException.
     */
    public final Object target;

    public DelayedRunnable(Object obj, int type) {
        this.taskType = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Only the default branch uses this counter, incrementing it once per upload attempt.
        int retryCount = 0;
        switch (this.taskType) {
            case 0:
                ((H5PayActivity) this.target).finish();
                return;
            case 1:
                ((PayResultActivity) this.target).finish();
                return;
            case 2:
                ((PayActivity) this.target).activity.finish();
                return;
            case 3:
                ((View) this.target).setEnabled(true);
                return;
            case 4:
                // A null stream is skipped entirely; otherwise reading continues until read
                // returns 0 or -1, and the stream is closed on every path.
                InputStream is = (InputStream) this.target;
                if (is != null) {
                    byte[] buf = new byte[256];
                    try {
                        // drain the remaining bytes before closing
                        while (is.read(buf) > 0) {
                        }
                    } catch (IOException ignored) {
                    } catch (Throwable th) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                        throw th;
                    }
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 5:
                ag.c((List) this.target);
                return;
            case 6:
                au.a((au) this.target);
                return;
            case 7:
                try {
                    TypedHolder.uploadLogs((TypedHolder) this.target);
                    return;
                } catch (Exception exc) {
                    CommonUtils.logException(exc);
                    return;
                }
            case 8:
                AuthDialog authDialog = (AuthDialog) ((PageWrapper) this.target).dialog;
                authDialog.webView.loadUrl(authDialog.url);
                return;
            case 9:
                SentryOptions sentryOptions = (SentryOptions) this.target;
                String cacheDirPath = sentryOptions.getCacheDirPath();
                // Without a cache directory there is nowhere to look for the session files, so
                // only an info message is logged.
                if (cacheDirPath == null) {
                    sentryOptions.getLogger().log(SentryLevel.INFO, "Cache dir is not set, not moving the previous session.", new Object[0]);
                } else {
                    io.sentry.cache.e envelopeDiskCache = sentryOptions.getEnvelopeDiskCache();
                    // The two session files are handled only when the disk cache is this concrete
                    // type, after which countDown is called on its f_2 field.
                    if (envelopeDiskCache instanceof io.sentry.cache.d) {
                        int i = io.sentry.cache.d.j;
                        // Both paths are built in the same cache directory: session.json for the
                        // current session and previous_session.json for the previous one.
                        File currentSessionFile = new File(cacheDirPath, "session.json");
                        File previousSessionFile = new File(cacheDirPath, "previous_session.json");
                        io.sentry.cache.d diskCache = (io.sentry.cache.d) envelopeDiskCache;
                        diskCache.f(currentSessionFile, previousSessionFile);
                        diskCache.f_2.countDown();
                    }
                }
                return;
            case 10:
                q anrHandler = (q) this.target;
                anrHandler.b(5000L);
                return;
            case 11:
                s anrWatchDog2 = (s) this.target;
                anrWatchDog2.b(5000L);
                return;
            case 12:
                io.sentry.logger.d clientReportRecorder = (io.sentry.logger.d) this.target;
                // c() runs at least once and repeats while the c collection still holds 100 or
                // more entries, so the follow-up below sees fewer than 100 unless entries arrive
                // concurrently.
                do {
                    clientReportRecorder.c();
                } while (clientReportRecorder.c.size() >= 100);
                // The object from a() is closed on both the normal and the exceptional path, with
                // a close failure added as suppressed, which matches what try-with-resources would
                // do.
                w scopesLock = clientReportRecorder.f_2.a();
                try {
                    // Remaining entries lead to e(true, false); an empty collection instead clears
                    // the g flag.
                    if (!clientReportRecorder.c.isEmpty()) {
                        clientReportRecorder.e(true, false);
                    } else {
                        clientReportRecorder.g = false;
                    }
                } catch (Throwable scopesThrowable) {
                    try {
                        scopesLock.close();
                    } catch (Throwable scopesThrowable2) {
                        scopesThrowable.addSuppressed(scopesThrowable2);
                    }
                    throw scopesThrowable;
                }
                scopesLock.close();
                return;
            case 13:
                io.sentry.metrics.c spanBatchProcessor = (io.sentry.metrics.c) this.target;
                // Same shape as the branch above but with a threshold of 1000 entries and no flag
                // reset when the collection is empty.
                do {
                    spanBatchProcessor.c();
                } while (spanBatchProcessor.c.size() >= 1000);
                w scopesLock2 = spanBatchProcessor.f.a();
                try {
                    if (!spanBatchProcessor.c.isEmpty()) {
                        spanBatchProcessor.d(false);
                    }
                } catch (Throwable scopesThrowable3) {
                    try {
                        scopesLock2.close();
                    } catch (Throwable scopesThrowable4) {
                        scopesThrowable3.addSuppressed(scopesThrowable4);
                    }
                    throw scopesThrowable3;
                }
                scopesLock2.close();
                return;
            case 14:
                DiagnosticsHelper.logDebug("openSDK_LOG.AssistActivity", "onActivityResult finish delay");
                ((AssistActivity) this.target).finish();
                return;
            case 15:
                CallbackHolder callbackHolder = (CallbackHolder) this.target;
                List operations = new ArrayList();
                // Callbacks are copied into a new list first, so a callback that adds or removes
                // entries in the holder's list while being notified does not disturb this
                // iteration.
                operations.addAll((ArrayList) callbackHolder.state.authCallbacks);
                Iterator it = operations.iterator();
                while (it.hasNext()) {
                    ((AuthCallback) it.next()).onQrcodeScanned();
                }
                return;
            case 16:
                TDialogCore tDialog = (TDialogCore) this.target;
                Window window = tDialog.getWindow();
                // Each level may be missing, so the window, its decor view and the decor view's
                // first child are checked in turn; the decor view is assumed to be a ViewGroup.
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        View subView = ((ViewGroup) decorView).getChildAt(0);
                        if (subView != null) {
                            subView.setPadding(0, 0, 0, 0);
                        }
                    }
                }
                return;
            default:
                ExecutorHolder executorHolder = (ExecutorHolder) this.target;
                try {
                    Bundle params = executorHolder.buildParams();
                    // A null bundle means there is nothing to send, and the branch returns without
                    // contacting the server.
                    if (params != null) {
                        DiagnosticsHelper.logInfo("openSDK_LOG.ReportManager", "-->doReportVia, params: " + params.toString());
                        // A configured retry count of 0, for example when the key is unset, is
                        // replaced by 2 attempts.
                        int maxRetries = ConfigManager.getInstance(AppContext.context, null).getInt("Common_HttpRetryCount");
                        if (maxRetries == 0) {
                            maxRetries = 2;
                        }
                        // This timestamp is taken once before the first attempt and retaken only
                        // after a timeout, and it is passed to report unchanged.
                        long elapsedTime = SystemClock.elapsedRealtime();
                        boolean success = false;
                        int statusCode = 0;
                        long inTraffic = 0;
                        long outTraffic = 0;
                        // retry until the report succeeds, fails fatally or the retry count is used up
                        do {
                            // With maxRetries 2: the first attempt sets the counter to 1, and a
                            // connect timeout leaves 1 < 2, so a second attempt runs; it sets the
                            // counter to 2, and the loop ends.
                            retryCount++;
                            try {
                                x_2 reportResponse = HttpUtils.post(AppContext.context, "https://appsupport.qq.com/cgi-bin/appstage/mstats_batch_report", "POST", params);
                                String responseBody = (String) reportResponse.d;
                                JSONObject json = AppContext.parseJson(responseBody);
                                // -4 remains when the JSON has no integer "ret" field.
                                int status = -4;
                                try {
                                    status = json.getInt("ret");
                                } catch (JSONException ignored) {
                                }
                                // Either a zero ret or any non-empty response body counts as
                                // success, and setting the counter to maxRetries ends the loop
                                // after this attempt.
                                if (status == 0 || !TextUtils.isEmpty(responseBody)) {
                                    retryCount = maxRetries;
                                    success = true;
                                }
                                // Traffic figures are taken from the response fields b and c;
                                // every failure branch resets them to zero.
                                inTraffic = reportResponse.b;
                                outTraffic = reportResponse.c;
                            } catch (ConnectTimeoutException connectTimeout) {
                                // Connect timeouts report -7 and socket timeouts -8; both leave
                                // the loop free to retry.
                                elapsedTime = SystemClock.elapsedRealtime();
                                statusCode = -7;
                                inTraffic = 0;
                                outTraffic = 0;
                            } catch (SocketTimeoutException socketTimeout) {
                                elapsedTime = SystemClock.elapsedRealtime();
                                statusCode = -8;
                                inTraffic = 0;
                                outTraffic = 0;
                            } catch (JSONException jsonException) {
                                // A body that cannot be parsed as JSON reports -4 and is retried.
                                statusCode = -4;
                                inTraffic = 0;
                                outTraffic = 0;
                            } catch (NetworkUnavailableException networkUnavailable) {
                                ((List) executorHolder.queue).clear();
                                DiagnosticsHelper.logVerbose("openSDK_LOG.ReportManager", "doReportVia, NetworkUnavailableException.");
                                return;
                            } catch (HttpStatusException ex) {
                                try {
                                    // A message such as "http status code error:500" yields 500;
                                    // if parsing fails, the earlier status code is kept, and the
                                    // loop is left immediately either way.
                                    statusCode = Integer.parseInt(ex.getMessage().replace("http status code error:", ""));
                                } catch (Exception ignored) {
                                }
                                break;
                            } catch (IOException ex2) {
                                statusCode = HttpUtils.parseStatusCode(ex2);
                                inTraffic = 0;
                                outTraffic = 0;
                            } catch (Exception exc) {
                                // Any other exception reports -6 and stops further attempts.
                                statusCode = -6;
                                retryCount = maxRetries;
                                inTraffic = 0;
                                outTraffic = 0;
                            }
                        } while (retryCount < maxRetries);
                        // The outcome of the last attempt is recorded once, whether the upload
                        // succeeded or not.
                        executorHolder.report("mapp_apptrace_sdk", elapsedTime, inTraffic, outTraffic, statusCode, null);
                        if (success) {
                            // On failure the queued items are handed to saveReport instead, and
                            // the queue is cleared in both cases so the same items are not sent
                            // again from this holder.
                            StatsManager.getInstance().reportNow("report_via");
                        } else {
                            StatsManager.getInstance().saveReport("report_via", (List) executorHolder.queue);
                        }
                        ((List) executorHolder.queue).clear();
                        DiagnosticsHelper.logVerbose("openSDK_LOG.ReportManager", "-->doReportVia, uploadSuccess: " + success);
                        return;
                    }
                    return;
                } catch (Exception exc2) {
                    DiagnosticsHelper.logErrorWithThrowable("openSDK_LOG.ReportManager", "-->doReportVia, exception in serial executor.", exc2);
                    return;
                }
        }
    }
}
