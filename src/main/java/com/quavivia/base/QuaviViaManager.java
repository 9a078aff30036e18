/*
 * A singleton facade that loads an SDK handler by reflection and forwards each public call to it.
 * When no handler is loaded, it logs and returns a default instead: false, an empty string, or a
 * failure callback posted to the UI thread. init records the start time, initializes QuaviVia and
 * runs the patch manager. Only in the patch callback does it load the handler and call the
 * handler's init, so forwarding calls made before that callback find impl null. unInit clears
 * cached state, releases patches, uninitializes and drops the handler, and resets QuaviVia. The
 * class also tracks a bridge activity through a weak reference, starting it on demand and polling
 * for it on the UI thread.
 */
package com.quavivia.base;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.quavivia.base.game.Game;
import com.quavivia.base.internal.InitResultImpl;
import com.quavivia.base.internal.InitializationStatus;
import com.quavivia.base.internal.LDCallback;
import com.quavivia.base.internal.LDCallback1;
import com.quavivia.base.internal.LDException;
import com.quavivia.base.internal.OnInitListener;
import com.quavivia.base.patch.PatchManager;
import com.quavivia.base.ui.BridgeActivity;
import com.quavivia.base.util.LDBatteryOptimizationHelper;
import com.quavivia.base.util.LDLog;
import com.quavivia.base.util.LDSdkUtils;
import com.quavivia.base.util.LDThreadUtils;
import com.quavivia.base.util.LDUsageAccessHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QuaviViaManager {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile QuaviViaManager instance;
    /**
     * Null until the patch callback runs initAccSdk, and null again after unInit. Each forwarding
     * method checks it first.
     */
    private ISdkHandler impl;
    /**
     * Created once in the constructor. start runs on each init and release on each unInit.
     */
    private final PatchManager mHotfixManager;
    /**
     * Loaded lazily by reflection in getBridgeActivityImpl and kept until clearBridgeActivityImpl.
     */
    private IActivity mBridgeActivityImpl;
    // Weak reference to the currently used BridgeActivity instance to avoid leaks.
    private WeakReference<Activity> mBridgeActivity = new WeakReference<>(null);
    /**
     * Set by setCustomNotificationInfo whether or not a handler exists. Only unInit resets it,
     * together with mCustonNotification.
     */
    private LDNotificationConfig mCustomConfig;
    private Notification mCustonNotification;
    /**
     * Holds the last info passed to either startAcc overload, recorded before the impl check.
     * unInit clears it.
     */
    private LDStartAccInfo mStartAccInfo;

    /**
     * Prints the current SDK version information for debugging and analysis
     * Shows the base version string and the acceleration module commit ID
     */
    public void printSdkVersionInfo() {
        String baseVersion = QuaviVia.getSdkVersion();
        String accCommitId = "25d1e3bd1220dceabd52e4335617459ab3e414f5";

        // Retrieve self SDK version from impl
        String selfVersion = "";
        // Build info is only available once initAccSdk has loaded the handler. Otherwise an empty
        // selfVersion is logged.
        if (impl != null) {
            selfVersion = impl.getSelfSdkBuildInfo();
        } else {
            LDLog.e("QuaviViaManager -> printSdkVersionInfo : impl is null, self version unavailable");
        }

        LDLog.i("QuaviViaManager -> SDK Version Info: baseVersion=" + baseVersion +
                ", accCommitId=" + accCommitId +
                ", selfVersion=" + selfVersion);
    }

    public static QuaviViaManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (QuaviViaManager.class) {
                if (instance == null) {
                    instance = new QuaviViaManager();
                }
            }
        }

        return instance;
    }

    private QuaviViaManager() {
        mHotfixManager = new PatchManager();
    }

    /**
     * Initialize the acceleration SDK with a custom time key.
     *
     * @param context        Application context
     * @param timeKey        Custom time parameter for initialization
     * @param setting        Configuration settings for the SDK
     * @param config         UI configuration for the SDK
     * @param onInitListener Callback for initialization result
     */
    private void initAccSdk(Context context, long timeKey, QuaviViaSetting setting, QuaviViaConfig config, OnInitListener onInitListener) {
        // initImpl does nothing when a handler is already held, so a repeated init reuses it.
        initImpl();
        // If reflection yields no handler, the listener gets INITIALIZED_FAILURE and the handler's
        // init is never called. With a null listener, nothing is logged or reported.
        if (impl == null) {
            if (null != onInitListener) {
                LDLog.e("QuaviViaManager -> init sdk fail：impl is null");
                onInitListener.onInitialized(new InitResultImpl(InitializationStatus.INITIALIZED_FAILURE, "init sdk fail：impl is null", null));
            }
            return;
        }
        // Print SDK version information when initialization begins
        printSdkVersionInfo();
        // The version log runs first, only after impl is known to be non-null, so selfVersion can
        // be filled.
        impl.init(context, timeKey, setting, config, onInitListener);
    }

    private void initImpl() {
        // Loads by class name only when no handler is held. initAccSdk is the caller that checks
        // the result for null.
        if (null == impl) {
            // Retrieve implementation by reflection
            impl = (ISdkHandler) LDSdkUtils.getClassInstance("com.quavivia.sdk.LDSdkHandler");
        }
    }


    public void setCustomNotificationInfo(Notification customNotification, LDNotificationConfig config) {
        // Both fields are stored before the impl check, so they are kept even when forwarding is
        // skipped.
        mCustonNotification = customNotification;
        this.mCustomConfig = config;
        if (impl == null) {
            LDLog.e("QuaviViaManager -> setCustomNotificationInfo : impl is null ");
            return;
        }
        impl.setCustomNotificationInfo(customNotification, config);
    }

    public void getLocalSupportGameList(LDCallback<ArrayList<Game>> ldCallback) {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> getLocalSupportGameList : impl is null ");
            // CallbackRunner kind 0 delivers done(null, LDException) later on the UI thread, never
            // from inside this call. A null callback is skipped.
            if (ldCallback != null) LDThreadUtils.runOnUiThread(new CallbackRunner(ldCallback, 0));
            return;
        }

        impl.getLocalSupportGameList(ldCallback);
    }

    /**
     * Package-private so CallbackRunner can call it. ldCallback must be non-null, which every
     * caller checks before posting.
     */
    static void failGameListCallback(LDCallback ldCallback) {
        ldCallback.done(null, new LDException("impl is null"));
    }

    public void getGameAllArea(String gameId, LDCallback<Game> ldCallback) {

        if (impl == null) {
            LDLog.e("QuaviViaManager -> getGameAllArea : impl is null ");
            // Kind 2 reaches CallbackRunner's default branch, which calls failGameAreaCallback.
            if (ldCallback != null) LDThreadUtils.runOnUiThread(new CallbackRunner(ldCallback, 2));
            return;
        }

        impl.getGameAllArea(gameId, ldCallback);

    }

    static void failGameAreaCallback(LDCallback ldCallback) {
        ldCallback.done(null, new LDException("impl is null"));
    }


    /**
     * Without a handler the listener is dropped rather than queued, so it only takes effect when
     * bound after the handler has loaded.
     */
    public void bindAccListener(QuaviViaListener listener) {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> bindAccListener : impl is null ");
            return;
        }

        impl.bindAccListener(listener);
    }

    public void unbindAccListener(QuaviViaListener listener) {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> unbindAccListener : impl is null ");
            return;
        }
        impl.unBindAccListener(listener);
    }

    /**
     * Returns false when no handler is loaded; otherwise it returns the handler's own result.
     */
    public boolean startPingTask() {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> startPingTask : impl is null ");
            return false;
        } else {
            return impl.startPingTask();
        }
    }

    public void stopPingTask() {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> stopPingTask : impl is null ");
        } else {
            impl.stopPingTask();
        }
    }

    public boolean startTimingTask() {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> startTimingTask : impl is null ");
            return false;
        } else {
            return impl.startTimingTask();
        }
    }

    public void refreshUidAndToken(@NotNull String uid, @NotNull String token) {
        if (null == impl) {
            LDLog.e("QuaviViaManager -> refreshUidAndToken : impl is null ");
            return;
        }
        impl.refreshUidAndToken(uid, token);
    }

    public void stopTimingTask() {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> stopTimingTask : impl is null ");
        } else {
            impl.stopTimingTask();
        }
    }

    /**
     * Both startAcc overloads record the info before checking for a handler.
     */
    public void startAcc(@NotNull QuaviViaNetwork accNetwork, @NotNull LDStartAccInfo info) {
        mStartAccInfo = info;
        if (impl == null) {
            LDLog.e("QuaviViaManager -> startAcc : impl is null ");
            return;
        }
        impl.startAcc(accNetwork, info);
    }

    public void startAcc( @NotNull LDStartAccInfo info) {
        mStartAccInfo = info;
        if (impl == null) {
            LDLog.e("QuaviViaManager -> startAcc : impl is null ");
            return;
        }
        impl.startAcc(info);
    }

    /**
     * Returns an empty string, not null, when no handler is loaded.
     */
    public String getSdkLogPath() {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> getSdkLogPath : impl is null ");
            return "";
        }
        return impl.getSdkLogPath();
    }

    /**
     * This and the two settings helpers below never touch the handler, so they work before init
     * and after unInit.
     */
    public boolean hasUsageAccess(@NotNull Context context) {
        return LDUsageAccessHelper.hasUsageAccessGrant(context);
    }

    public boolean openUsageAccessSettings(@NotNull Context context) {
        return LDUsageAccessHelper.openUsageAccessSettings(context);
    }

    /**
     * Opens the system battery optimization settings through the given context.
     */
    public boolean openBatteryOptimizationSettings(@NotNull Context context) {
        return LDBatteryOptimizationHelper.openBatteryOptimizationSettings(context);
    }

    /**
     * Returns false without forwarding when no handler is loaded. A null reason is passed through
     * as is.
     */
    public boolean stopAcc(@Nullable String reason) {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> stopAcc : impl is null ");
            return false;
        }
        return impl.stopAcc(reason);
    }

    public void startHttpProxy(@NotNull LDStartHttpProxyInfo info) {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> startHttpProxy : impl is null ");
            return;
        }
        impl.startHttpProxy(info);
    }

    public void stopHttpProxy() {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> stopHttpProxy : impl is null ");
            return;
        }
        impl.stopHttpProxy();
    }

    public void deleteUserInfo() {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> deleteUserInfo : impl is null ");
            return;
        }
        impl.deleteUserInfo();
    }

    /**
     * Cached fields are cleared first, then patches are released. The handler is then
     * uninitialized and dropped so the next init reloads it by reflection, and QuaviVia is reset
     * last. With no handler loaded, only the handler step is skipped.
     */
    public void unInit() {
        mCustonNotification = null;
        mCustomConfig = null;
        mStartAccInfo = null;
        mHotfixManager.release();
        if (impl != null) {
            impl.unInit();
            impl = null;
        }
        QuaviVia.resetForUnInit();
    }

    static void failEligibilityCallback(LDCallback ldCallback) {
        // This failure path passes a non-null result (false, "", 0, "") together with the
        // exception, whereas both game callbacks pass null.
        ldCallback.done(new QuaviViaEligibilityResult(false, "", 0, ""), new LDException("impl is null"));
    }

    /**
     * Query current authorization purchase status
     *
     * @param userId         User ID
     * @param token          Device TOKEN
     * @param quaviViaInfoEntry Async call
     */
    public void queryAccEligibility(@NotNull String userId,
                                    @NotNull String token,
                                    LDCallback<QuaviViaEligibilityResult> quaviViaInfoEntry) {
        if (impl == null) {
            LDLog.e("QuaviViaManager -> queryAccEligibility : impl is null ");
            // Kind 1 routes CallbackRunner to failEligibilityCallback.
            if (quaviViaInfoEntry != null) LDThreadUtils.runOnUiThread(new CallbackRunner(quaviViaInfoEntry, 1));
            return;
        }
        impl.queryAccEligibility(userId, token, quaviViaInfoEntry);
    }

    public void init(Context context, QuaviViaSetting config, QuaviViaConfig uiConfig, OnInitListener onInitListener) {
        LDLog.e("QuaviViaManager-> init sdk, version: " + QuaviVia.getSdkVersion());
        // timeKey is the wall-clock time when init starts, passed unchanged through checkPatch to
        // the handler's init.
        long timeKey = System.currentTimeMillis();
        // QuaviVia receives the context and settings before the patch check begins.
        QuaviVia.sdkInitialized(context, config);
        checkPatch(context, timeKey, config, uiConfig, onInitListener);

    }

    //check patch
    private void checkPatch(Context context, long timeKey, QuaviViaSetting config, QuaviViaConfig uiConfig, OnInitListener onInitListener) {
        // initAccSdk runs whatever Boolean the patch manager reports, so init goes ahead whether
        // or not patching succeeded.
        mHotfixManager.start(context, new LDCallback1<Boolean>() {
            @Override
            public void done(Boolean aBoolean) {
                initAccSdk(context, timeKey, config, uiConfig, onInitListener);
            }
        });
    }

    /**
     * Get bridge activity impl if it exists or newly create and return if not exists.
     */
    public IActivity getBridgeActivityImpl() {
        // Loaded once by reflection and cached. After clearBridgeActivityImpl, the next call loads
        // a fresh instance.
        if (null == mBridgeActivityImpl) {
            mBridgeActivityImpl = (IActivity) LDSdkUtils.getClassInstance("com.quavivia.sdk.ui.BridgeActivityImpl");
        }
        return mBridgeActivityImpl;
    }

    public void clearBridgeActivityImpl() {
        mBridgeActivityImpl = null;
    }

    public void setBridgeActivity(Activity activity) {
        // Held weakly so a destroyed bridge activity can still be garbage-collected.
        mBridgeActivity = new WeakReference<>(activity);
    }

    public void finishBridgeActivity() {
        Activity activity = mBridgeActivity.get();
        // Finishes the activity only if it is still referenced and not already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Get the bridge activity and return it to the invoker.
     * we are trying to get the created bridgeActivity from public interface or newly created by
     * startActivity() if not exists. And most of times, it can be get only when startActivity()
     * triggered. We retry with a 100 ms delay until it is available.
     */
    public void getBridgeActivity(Activity activity, LDCallback1<Activity> handler) {
        // The first pass uses delay 0, and that is the only pass that may start the bridge
        // activity.
        getBridgeActivity(activity, handler, 0);
    }

    private void getBridgeActivity(Activity activity, LDCallback1<Activity> handler, int delay) {
        LDSdkUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // A registered bridge activity that is neither finishing nor destroyed goes
                // straight to the handler.
                Activity act = mBridgeActivity.get();
                if (null != act && !act.isFinishing() && !act.isDestroyed()) {
                    if (null != handler) {
                        handler.done(act);
                    }
                } else {
                    // If the caller is itself a live BridgeActivity, it is used directly, with no
                    // start and no retry.
                    try {
                        // Create the bridge activity if not exists
                        if (activity instanceof BridgeActivity
                                && !activity.isFinishing() && !activity.isDestroyed()) {
                            if (null != handler) {
                                handler.done(activity);
                            }
                            return;
                        }
                        // Only the first pass starts BridgeActivity with FLAG_ACTIVITY_NEW_TASK;
                        // later passes just poll every 100 ms with no count limit. For example, a
                        // bridge that registers itself at 250 ms is found by the poll at about 300
                        // ms.
                        if (delay == 0) {
                            Intent intent = new Intent(activity, BridgeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        // Retry after 100 ms
                        getBridgeActivity(activity, handler, 100);
                    } catch (Exception e) {
                        // An exception here, such as one from startActivity, is only printed. No
                        // further retry is scheduled and the handler receives no callback.
                        e.printStackTrace();
                    }
                }

            }
        }, delay);
    }
}
