/*
 * Installs one or more APKs, such as the parts of an XAPK, through the platform PackageInstaller
 * and reports the outcome through an optional callback. Each request is queued to a two-thread
 * executor, where install streams every APK from the source into a new session and commits it with
 * a PendingIntent broadcast. The system later sends that broadcast back, and the inner receiver,
 * registered on a dedicated HandlerThread, turns its status into success, confirmation or failure
 * callbacks. The executor, worker thread and receiver are created in the constructor and released
 * only by cleanup, which should be the last call on an instance.
 */
package com.ld.xinstall.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.ContextCompat;

import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.utils.IOUtils;
import com.ld.xinstall.utils.Utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XapkInstaller {
    // region --- 接口定义 ---
    public interface InstallCallback {
        /**
         * With a callback set, the installer does not start the confirmation itself, so every
         * callback must start it.
         */
        void onConfirmationPending(Intent confirmIntent);
        void onInstallFailure(String errorMessage, String technicalDetails);
        void onInstallProgress(String message);
        void onInstallSuccess(String packageName);
    }

    // region --- 成员变量 ---
    private static final String ACTION_INSTALL_COMPLETE = "com.ld.download.xapk2.INSTALL_COMPLETE";

    public final Context appContext;
    public final PackageInstaller packageInstaller;
    public final ExecutorService executor;
    public final HandlerThread workerThread;
    public final InstallResultReceiver resultReceiver;
    /**
     * Read from both the executor threads and the worker thread; when null, progress and failures
     * go unreported and the receiver starts confirmation itself.
     */
    public InstallCallback callback;

    // region --- 公共 API ---
    public XapkInstaller(Context context) {
        this.appContext = context.getApplicationContext();
        this.packageInstaller = context.getPackageManager().getPackageInstaller();

        // 创建一个专用于接收广播的工作线程
        this.workerThread = new HandlerThread("XapkInstaller Worker");
        // The thread must be started before getLooper is called, or no looper exists for the
        // Handler.
        this.workerThread.start();
        final Handler workerHandler = new Handler(this.workerThread.getLooper());

        // With two threads, two installs can run at once, each in its own session.
        this.executor = Executors.newFixedThreadPool(2); // 线程池用于执行IO密集型任务

        this.resultReceiver = new InstallResultReceiver();
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_COMPLETE);

        try {
            // 注册广播接收器，使用ContextCompat确保在Android 13+上的兼容性
            // 将接收器注册在我们的工作线程上
            ContextCompat.registerReceiver(appContext, resultReceiver, filter, null, workerHandler, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
        }
    }

    /**
     * After this the executor rejects new submissions, though tasks already queued still run;
     * quitSafely lets messages that are already due finish first.
     */
    public void cleanup() {
        if (resultReceiver != null) {
            try {
                appContext.unregisterReceiver(resultReceiver);
            } catch (Exception e) {
            }
        }
        if (executor != null) {
            executor.shutdown();
        }
        if (workerThread != null) {
            workerThread.quitSafely();
        }
    }

    public void setCallback(InstallCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns at once; progress, failure and the later result all arrive through the callback.
     */
    public void installApkSource(ApkSource source) {
        // 将具体的安装操作提交到后台执行器执行
        executor.submit(() -> install(source));
    }

    /**
     * 兼容Android 13+，从Intent中提取确认 Activity 的 Intent。
     */
    @SuppressWarnings("deprecation")
    public static Intent extractConfirmIntent(Intent intent) {
        // On API 33 and above the typed overload is used; older releases only have the untyped,
        // deprecated form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        } else {
            return intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
    }
    // endregion

    // region --- 核心安装逻辑 ---
    /**
     * 执行安装流程，将APK/XAPK内容写入PackageInstaller会话。
     * 此方法在后台线程中运行。
     */
    public final void install(ApkSource source) {
        // Left null until a session is opened, so the catch and finally blocks can tell whether
        // there is anything to abandon or close.
        PackageInstaller.Session session = null;
        int sessionId;
        try {
            String appName = source.getAppName();
            if (callback != null) callback.onInstallProgress("Preparing installation for " + (appName != null ? appName : "app"));
            // 创建安装会话参数
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL
            );
            // Android 8.0+ 上额外配置会话参数
            if (Build.VERSION.SDK_INT >= 26) {
                params.setInstallReason(android.content.pm.PackageManager.INSTALL_REASON_USER);
            }

            sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);

            int index = 0;
            // nextApk advances the source to its next APK; a source with none still reaches commit
            // with nothing written.
            while (source.nextApk()) {
                // The shown number is one-based while the stored name is zero-based: the first APK
                // is reported as "Installing APK 1" and written as "0.apk".
                if (callback != null) callback.onInstallProgress("Installing APK " + (index + 1) + ": " + source.getApkName());
                // 打开当前APK的数据流
                try (InputStream in = source.openApkInputStream();
                     OutputStream out = session.openWrite(String.format("%d.apk", index++), 0, source.getApkLength())) {
                    IOUtils.copyStream(in, out);
                    // Flushes the written bytes to disk before the stream closes and before the
                    // session is committed.
                    session.fsync(out);
                }
            }
            if (callback != null) callback.onInstallProgress("Finalizing installation...");
            // 创建PendingIntent，由系统在安装完成后回调。
            Intent completionIntent = new Intent(ACTION_INSTALL_COMPLETE);
            // Restricting the intent to this package lets it reach the not-exported receiver
            // registered above.
            completionIntent.setPackage(appContext.getPackageName());
            // FLAG_MUTABLE lets the system add the status extras the receiver reads. Because every
            // install uses request code 0 and an equal intent, they all share the same
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    appContext,
                    0,
                    completionIntent,
                    PendingIntent.FLAG_MUTABLE
            );

            // 提交会话
            session.commit(pendingIntent.getIntentSender());

        } catch (Exception e) {
            // 如果发生任何异常，放弃会话
            if (session != null) {
                // Discards whatever was already written, so a partly copied set of APKs is never
                // committed.
                session.abandon();
            }
            // getMessage can be null, so the first argument may be null while the second still
            // carries the full trace.
            if (callback != null) callback.onInstallFailure(e.getMessage(), Utils.throwableToString(e));
        } finally {
            // 确保会话和资源被关闭
            if (session != null) {
                // Runs after either commit or abandon and releases this process's handle on the
                // session.
                session.close();
            }
            try {
                // The source is closed on every path, and any error while closing is ignored.
                source.close();
            } catch (Exception ignored) {
            }
        }
    }
    // endregion

    // region --- 广播接收器 ---
    public class InstallResultReceiver extends BroadcastReceiver {
        private InstallResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (ACTION_INSTALL_COMPLETE.equals(intent.getAction())) {
                // A broadcast without a status extra is handled as STATUS_FAILURE.
                final int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);

                switch (status) {
                    case PackageInstaller.STATUS_SUCCESS:
                        String pkg = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
                        if (callback != null) callback.onInstallSuccess(pkg);
                        break;

                    case PackageInstaller.STATUS_PENDING_USER_ACTION:
                        // 需要用户确认（权限、覆盖提示等）
                        Intent confirmIntent = extractConfirmIntent(intent);
                        // Both the confirmation intent and a callback are needed to hand off; in
                        // every other case the receiver acts itself.
                        if (confirmIntent != null && callback != null) {
                            // 将确认意图通知给外部，让外部决定何时、如何启动
                            callback.onConfirmationPending(confirmIntent);
                        } else {
                            // 没有回调时尝试直接启动，没有意图则报告失败
                            if (confirmIntent != null) {
                                // 尝试直接启动
                                try {
                                    // NEW_TASK is needed because the activity is started from the
                                    // application context, not from an Activity.
                                    confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    appContext.startActivity(confirmIntent);
                                } catch (Exception e) {
                                    if (callback != null)
                                        callback.onInstallFailure("Failed to start user confirmation", e.getMessage());
                                }
                            } else {
                                if (callback != null)
                                    callback.onInstallFailure("User confirmation required but no intent provided", "");
                            }
                        }
                        break;

                    // Plain STATUS_FAILURE has no fixed text and falls to the default branch of
                    // getReadableInstallError, which uses the system's message.
                    case PackageInstaller.STATUS_FAILURE:
                    case PackageInstaller.STATUS_FAILURE_BLOCKED:
                    case PackageInstaller.STATUS_FAILURE_ABORTED:
                    case PackageInstaller.STATUS_FAILURE_INVALID:
                    case PackageInstaller.STATUS_FAILURE_CONFLICT:
                    case PackageInstaller.STATUS_FAILURE_STORAGE:
                    case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                        // 已知的错误状态
                        String statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
                        // For example, STATUS_FAILURE_STORAGE gives the storage text, while
                        // STATUS_FAILURE with a null message gives "Installation failed with
                        // unknown error".
                        String readableError = getReadableInstallError(status, statusMessage);
                        if (callback != null)
                            callback.onInstallFailure(readableError, "Status: " + status + ", Message: " + statusMessage);
                        break;

                    // Any status not listed above, such as a code added in a newer platform
                    // release, ends up here.
                    default:
                        // 未知的状态码
                        if (callback != null)
                            callback.onInstallFailure("Unknown installation status: " + status, "");
                        break;
                }
            }
        }

        /**
         * Get a human-readable error message for installation status codes
         */
        private String getReadableInstallError(int status, String statusMessage) {
            // Only the specific failure codes have fixed English text; for any other code the
            // system-supplied message is preferred over the generic fallback.
            switch (status) {
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                    return "Installation was blocked by system or security policy";
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                    return "Installation was aborted by user or system";
                case PackageInstaller.STATUS_FAILURE_INVALID:
                    return "Invalid APK file or package format";
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                    return "Installation failed due to conflicting package";
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                    return "Insufficient storage space for installation";
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                    return "Package is incompatible with this device";
                default:
                    return statusMessage != null ? statusMessage : "Installation failed with unknown error";
            }
        }
    }
    // endregion
}
