package app.sdk;

import app.account.FileUtils;
import app.auth.QQToken;
import app.compat.AndroidCompat;
import app.compose.ComposeHelpers;
import app.concurrent.BackgroundExecutors;
import app.config.OpenConfig;
import app.diagnostics.DiagnosticsHelper;
import app.ipc.OpenIdFetcher;
import app.network.DelayedRunnable;
import app.report.ReportManager;
import app.shortcut.MainHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import io.sentry.android.core.q0_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mirror.system.VMRuntime;

public abstract class SdkUtil {
    public static boolean initialized;
    public static boolean compiled;
    public static Class qqClass;
    public static Class statClass;
    public static Method reportQQMethod;
    public static Method statSetMethod;
    public static boolean qqReportEnabled;
    public static Method fallbackMethod;

    /**
     * Returns null when the bundle is null or getString throws; the exception is only logged.
     */
    public static String getStringExtra(Bundle bundle, String str) {
        if (bundle != null) {
            try {
                return bundle.getString(str);
            } catch (Exception e) {
                q0_2.d("MicroMsg.IntentUtil", "getStringExtra exception:" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Passes the "Common_ta_enable" flag to statSetMethod. If statSetMethod is null or the call
     * fails, the exception is caught and logged, so the stat state is left as it was.
     */
    public static void checkStatStatus(Context context, QQToken config) {
        try {
            if (OpenConfig.getInstance(context, config.appId).getBoolean("Common_ta_enable")) {
                statSetMethod.invoke(statClass, Boolean.TRUE);
                return;
            }
            statSetMethod.invoke(statClass, Boolean.FALSE);
        } catch (Exception e) {
            DiagnosticsHelper.logError("OpenConfig", "checkStatStatus exception: " + e.toString());
        }
    }

    /**
     * The two reports check openId differently. ReportManager needs a non-empty openId, while the
     * reflective report only needs it to be non-null, so an empty openId still reaches
     * reportQQMethod.
     */
    public static void reportToQQ(Context context, QQToken config) {
        if (!TextUtils.isEmpty(config.openId)) {
            ReportManager.getInstance().getClass();
            ReportManager.report(config.openId, config.appId, "11", "0");
        }
        if (qqReportEnabled) {
            checkStatStatus(context, config);
            if (config.openId != null) {
                try {
                    reportQQMethod.invoke(qqClass, context, config.openId);
                } catch (Exception e) {
                    DiagnosticsHelper.logError("OpenConfig", "reportQQ exception: " + e.toString());
                }
            }
        }
    }

    /**
     * Returns false, without starting anything, when context is null, the package name fails its
     * check, or startActivity throws.
     */
    public static boolean sendMessage(Context context, OpenIdFetcher req) {
        if (context != null) {
            if (io.sentry.config.a_2.d((String) req.packageName)) {
                q0_2.d("MicroMsg.SDK.MMessageAct", "send fail, invalid targetPkgName, targetPkgName = " + (String) req.packageName);
                return false;
            }

            // When listener fails the same check, the target activity defaults to
            // "<package>.wxapi.WXEntryActivity". For example, package "p" gives
            // "p.wxapi.WXEntryActivity".
            if (io.sentry.config.a_2.d((String) req.listener)) {
                req.listener = ComposeHelpers.appendTwoStrings(new StringBuilder(), (String) req.packageName, ".wxapi.WXEntryActivity");
            }

            Intent intent = new Intent();
            intent.setClassName((String) req.packageName, (String) req.listener);

            // Caller extras go in first so the fixed "_mmessage_*" keys below overwrite any
            // entries with the same names.
            Bundle extras = (Bundle) req.extra;
            if (extras != null) {
                intent.putExtras(extras);
            }

            String packageName = context.getPackageName();
            intent.putExtra("_mmessage_sdkVersion", 621019904);
            intent.putExtra("_mmessage_appPackage", packageName);
            intent.putExtra("_mmessage_content", (String) req.signatureHash);
            // The checksum is built from the same version number, content and caller package that
            // are sent as extras. Changing any one of them without the others makes the values
            // disagree.
            intent.putExtra("_mmessage_checksum", FileUtils.checksum(621019904, (String) req.signatureHash, packageName));
            intent.putExtra("_message_token", (String) req.lock);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_MULTIPLE_TASK. NEW_TASK is needed when
            // context is not an Activity.
            intent.addFlags(268435456).addFlags(134217728);

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                q0_2.d("MicroMsg.SDK.MMessageAct", "send fail, ex = " + e.getMessage());
                return false;
            }
            intent.toString();
            return true;
        }
        q0_2.d("MicroMsg.SDK.MMessageAct", "send fail, invalid argument");
        return false;
    }

    /**
     * Compiles the dex file at str into the oat file at str2 and blocks until dex2oat exits. A
     * non-zero exit code or an interrupt is rethrown as IOException.
     */
    public static void runDex2oat(String str, String str2) throws IOException {
        File file = new File(str2);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        List<String> lists = new ArrayList();
        lists.add("dex2oat");
        int version = Build.VERSION.SDK_INT;
        lists.add("--runtime-arg");
        lists.add("-classpath");
        lists.add("--runtime-arg");
        lists.add("&");
        lists.add("--dex-file=" + str);
        lists.add("--oat-file=" + str2);
        lists.add("--instruction-set=" + (String) VMRuntime.getCurrentInstructionSet.call());
        lists.add("--compiler-filter=everything");

        // "--compile-pic" is added only below API 28.
        if (!AndroidCompat.isSdkAtLeast28()) {
            lists.add("--compile-pic");
        }

        // Inlining is turned off with whichever flag the API level takes: the code-unit limit
        // above API 25, the depth limit otherwise.
        lists.add(version > 25 ? "--inline-max-code-units=0" : "--inline-depth-limit=0");

        ProcessBuilder builder = new ProcessBuilder(lists);
        builder.redirectErrorStream(true);
        Process process = builder.start();

        // Drain both output streams in the background so the process does not block
        InputStream inputStream = process.getInputStream();
        BackgroundExecutors.executor.execute(new DelayedRunnable(inputStream, 4));
        InputStream errorStream = process.getErrorStream();
        BackgroundExecutors.executor.execute(new DelayedRunnable(errorStream, 4));

        try {
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                throw new IOException("dex2oat works unsuccessfully, exit code: " + exitCode);
            }
        } catch (InterruptedException e) {
            throw new IOException("dex2oat is interrupted, msg: " + e.getMessage(), e);
        }
    }

    public static void optimizeDex(String str, String str2) {
        // Reading the handler makes sure its holder class is initialized
        Handler handler = MainHandler.handler;
        // Runs only when java.vm.version starts with "2" (ART) and the API level is 25 or lower.
        // Failures are printed, never thrown.
        if (!System.getProperty("java.vm.version").startsWith("2")) {
            return;
        }
        if (Build.VERSION.SDK_INT > 25) {
            return;
        }
        try {
            runDex2oat(str, str2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
