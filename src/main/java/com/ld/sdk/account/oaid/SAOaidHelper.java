/*
 * Looks up the device's OAID through RomOaidReader and keeps it in a memory cache and in
 * preferences tied to a key built from Build fields, so getCachedOaid does not return a value
 * stored for different hardware. getOaid is the asynchronous entry point: it answers at once from
 * memory, or queues the callback and, when no round is marked in progress, starts one on a
 * single-thread executor that calls getOpenAdIdentifier. A main-thread timeout races that round,
 * and mHasNotified lets only the first of the two drain the queue. Results are posted to the main
 * thread, and an empty string stands for no usable OAID.
 */
package com.ld.sdk.account.oaid;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ld.sdk.account.oaid.impl.RomOaidReader;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class SAOaidHelper {
    private static final String TAG = "SA.SAOaidHelper";
    private static final String PREF_OAID = "oaid";
    private static final String PREF_OAID_DEVICE_KEY = "oaid_device_key";
    private static final String PREF_OAID_FETCHED = "oaid_fetched";
    /**
     * Delay before a round's queued callbacks are answered with an empty string; callers joining a
     * running round get a second check 500 ms after that.
     */
    private static final long OAID_TIMEOUT_MS = 1200;
    /**
     * In-memory OAID shared by all threads; empty means not yet known or none usable.
     */
    private static volatile String mOAID = "";
    /**
     * Device key that the stored OAID belongs to, loaded lazily from preferences and updated on
     * each save.
     */
    private static volatile String mOaidDeviceKey = "";
    /**
     * Key for this process's hardware, computed once by getProcessDeviceKey.
     */
    private static volatile String mProcessDeviceKey = "";
    private static String mReflectionOAID = "";

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a fetch round owns the pending queue; compareAndSet lets only one caller start a
     * round.
     */
    private static final AtomicBoolean mIsGetting = new AtomicBoolean(false);
    /**
     * Set by whichever of the fetch task and the timeout finishes first, so the queue is drained
     * once per round.
     */
    private static final AtomicBoolean mHasNotified = new AtomicBoolean(false);
    private static final Queue<OaidCallback> mPendingCallbacks = new ConcurrentLinkedQueue<>();

    /**
     * Timeout of the running round, kept so the fetch task can cancel it once it has a result.
     */
    private static volatile Runnable sCurrentTimeoutRunnable = null;

    /**
     * Treats null, empty, and strings made only of '0' after removing '-', '#' and '_' as
     * all-zero; e.g. "00-00_0#0" becomes "000000" and gives true, while "00a0" gives false. Any
     * exception gives false.
     */
    private static boolean allZero(String str) {
        try {
            if (str == null || str.isEmpty()) {
                return true;
            }
            str = str.replace("-", "");
            str = str.replace("#", "");
            str = str.replace("_", "");
            if (str == null || str.isEmpty()) {
                return true;
            }
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != '0') {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            SdkLogger.log(TAG, "Failed to check allZero: " + e);
        }
        return false;
    }

    /**
     * Returns the stored OAID without fetching, but only when the fetched flag is set for this
     * hardware's device key and the stored value is valid; otherwise "".
     */
    public static String getCachedOaid(Context context) {
        try {
            if (context == null || !hasFetchedForCurrentDevice(context)) {
                return "";
            }
            String saved = UserPreference.getPreferenceSpUtils()
                    .getPrefString(context, PREF_OAID, "");
            return isValidOaid(saved) ? saved : "";
        } catch (Throwable e) {
            SdkLogger.log(TAG, "Failed to get cached OAID: " + e);
        }
        return "";
    }

    /**
     * Joins the trimmed manufacturer, brand, model and device with '|', null fields becoming
     * empty, giving a key of the form "A|B|C|D".
     */
    private static String getCurrentDeviceKey() {
        return safeBuildValue(Build.MANUFACTURER) + "|"
                + safeBuildValue(Build.BRAND) + "|"
                + safeBuildValue(Build.MODEL) + "|"
                + safeBuildValue(Build.DEVICE);
    }

    public static void getOaid(final Context context, final OaidCallback callback) {
        try {
            if (context == null) {
                postOaidResult(callback, "");
                return;
            }

            // Clears the memory cache first if the stored device key belongs to other hardware, so
            // a stale OAID is not returned below.
            refreshMemoryCacheIfDeviceChanged(context);

            if (!TextUtils.isEmpty(mOAID)) {
                // Refreshes the stored OAID, device key and fetched flag before answering.
                saveOaidToPreference(context, mOAID, true);
                postOaidResult(callback, mOAID);
            } else {
                if (callback != null) {
                    mPendingCallbacks.add(callback);
                }

                // Only the caller that flips mIsGetting starts a round; later callers stay queued
                // and rely on that round's result.
                if (mIsGetting.compareAndSet(false, true)) {
                    // Reset so this round's fetch and timeout can race afresh.
                    mHasNotified.set(false);

                    try {
                        // Forces an empty result if the background fetch does not finish in time
                        Runnable timeoutRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (mHasNotified.compareAndSet(false, true)) {
                                    SdkLogger.log(TAG, "OAID获取超时，强制回调空字符串");
                                    notifyAllCallbacks("");
                                    mIsGetting.set(false);
                                    sCurrentTimeoutRunnable = null;
                                }
                            }
                        };
                        sCurrentTimeoutRunnable = timeoutRunnable;
                        // The timer starts before the task is submitted, so a queued or slow read
                        // still cannot keep callers waiting past 1200 ms.
                        sMainHandler.postDelayed(timeoutRunnable, OAID_TIMEOUT_MS);

                        // Runs getOpenAdIdentifier off the main thread, since that method returns
                        // "" when called on it.
                        sExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                String oaid = "";
                                try {
                                    oaid = getOpenAdIdentifier(context);
                                    mOAID = oaid;
                                    // Saved with fetched=true so even an empty result marks this
                                    // device as fetched.
                                    saveOaidToPreference(context, mOAID, true);
                                } catch (Throwable e) {
                                    SdkLogger.log(TAG, "Failed to get OAID: " + e);
                                    oaid = "";
                                } finally {
                                    // Cancels the timeout before notifying; if the timeout already
                                    // ran, mHasNotified is set and this result only reaches memory
                                    // and preferences.
                                    Runnable pendingTimeout = sCurrentTimeoutRunnable;
                                    if (pendingTimeout != null) {
                                        sMainHandler.removeCallbacks(pendingTimeout);
                                        sCurrentTimeoutRunnable = null;
                                    }

                                    if (mHasNotified.compareAndSet(false, true)) {
                                        notifyAllCallbacks(oaid);
                                        mIsGetting.set(false);
                                    }
                                }
                            }
                        });
                    } catch (Throwable e) {
                        // Submission failed, so no task will clear the timer or notify; the
                        // cleanup below answers everyone with "" and marks the device fetched.
                        SdkLogger.log(TAG, "Failed to execute OAID task: " + e);
                        Runnable pendingTimeout = sCurrentTimeoutRunnable;
                        if (pendingTimeout != null) {
                            sMainHandler.removeCallbacks(pendingTimeout);
                            sCurrentTimeoutRunnable = null;
                        }
                        saveOaidToPreference(context, "", true);
                        if (mHasNotified.compareAndSet(false, true)) {
                            notifyAllCallbacks("");
                            mIsGetting.set(false);
                        }
                    }
                } else {
                    // A caller joining a running round gets a check 1700 ms later, after the
                    // round's own timeout should have fired, in case its callback is still queued.
                    Runnable fallbackRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!mPendingCallbacks.isEmpty() && !mIsGetting.get()) {
                                // The round ended after this caller queued; answer with the cache.
                                notifyAllCallbacks(mOAID);
                            } else if (mIsGetting.get() && !mPendingCallbacks.isEmpty()) {
                                SdkLogger.log(TAG, "检测到回调可能丢失，强制通知（fallback超时）");
                                if (mHasNotified.compareAndSet(false, true)) {
                                    notifyAllCallbacks("");
                                    mIsGetting.set(false);
                                }
                            }
                        }
                    };
                    sMainHandler.postDelayed(fallbackRunnable, OAID_TIMEOUT_MS + 500);
                }
            }
        } catch (Throwable e) {
            SdkLogger.log(TAG, "Unexpected error in getOaid: " + e);
            // An unexpected failure still marks the device as fetched and answers this caller with
            // ""; callbacks already queued are left to the round.
            saveOaidToPreference(context, "", true);
            postOaidResult(callback, "");
        }
    }

    /**
     * Drains the queue with poll until it is empty, so callbacks added during the drain are
     * answered too; poll can return null if another thread emptied it first.
     */
    private static void notifyAllCallbacks(String oaid) {
        if (oaid == null) {
            oaid = "";
        }
        while (!mPendingCallbacks.isEmpty()) {
            OaidCallback cb = mPendingCallbacks.poll();
            if (cb != null) {
                try {
                    postOaidResult(cb, oaid);
                } catch (Throwable e) {
                    SdkLogger.log(TAG, "Failed to notify callback: " + e);
                }
            }
        }
    }

    /**
     * On the main thread the callback runs directly, otherwise it is posted there; if posting
     * throws, it runs on the current thread. A null result becomes "" and callback exceptions are
     * only logged.
     */
    private static void postOaidResult(final OaidCallback cb, final String oaid) {
        try {
            if (cb == null) {
                return;
            }

            final String result = oaid == null ? "" : oaid;

            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    if (sMainHandler != null) {
                        sMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    cb.onResult(result);
                                } catch (Throwable e) {
                                    SdkLogger.log(TAG, "Callback threw exception: " + e);
                                }
                            }
                        });
                    } else {
                        cb.onResult(result);
                    }
                } catch (Throwable e) {
                    SdkLogger.log(TAG, "Failed to post to main thread: " + e);
                    try {
                        cb.onResult(result);
                    } catch (Throwable e2) {
                        SdkLogger.log(TAG, "Callback threw exception: " + e2);
                    }
                }
            } else {
                try {
                    cb.onResult(result);
                } catch (Throwable e) {
                    SdkLogger.log(TAG, "Callback threw exception: " + e);
                }
            }
        } catch (Throwable e) {
            SdkLogger.log(TAG, "Unexpected error in postOaidResult: " + e);
        }
    }

    /**
     * Blocking read for worker threads; on the main thread it returns "" at once. Returns the
     * memory value if set, otherwise reads the ROM OAID, turns all-zero values into "" and caches
     * the result in mOAID.
     */
    public static String getOpenAdIdentifier(final Context context) {
        String oaid = "";
        try {
            if (context == null) {
                return oaid;
            }

            if (Looper.getMainLooper() == Looper.myLooper()) {
                SdkLogger.log(TAG, "function can not be called on main thread");
                return "";
            }

            refreshMemoryCacheIfDeviceChanged(context);

            if (!TextUtils.isEmpty(mOAID)) {
                saveOaidToPreference(context, mOAID, true);
                return mOAID;
            }

            try {

                mReflectionOAID = getROMOAID(context);
                if (mReflectionOAID == null) {
                    mReflectionOAID = "";
                }

                if (TextUtils.isEmpty(mReflectionOAID) || allZero(mReflectionOAID)) {
                    mReflectionOAID = "";
                }

                mOAID = mReflectionOAID;

                // With fetched=false a valid value is stored, but an empty one does not set the
                // fetched flag here; getOaid's task does that.
                saveOaidToPreference(context, mOAID, false);

                SdkLogger.log(TAG, "Rom OAID is" + mOAID);
            } catch (Throwable t) {

                SdkLogger.log(TAG, "Failed to get OAID: " + t);
                mReflectionOAID = "";
                // Clears the cache so a failed read returns "".
                mOAID = "";
            }
        } catch (Throwable t) {
            SdkLogger.log(TAG, "Unexpected error in getOpenAdIdentifier: " + t);
            return "";
        }
        return mOAID != null ? mOAID : oaid;
    }

    /**
     * Computed on first use and reused for the life of the process.
     */
    private static String getProcessDeviceKey() {
        if (TextUtils.isEmpty(mProcessDeviceKey)) {
            mProcessDeviceKey = getCurrentDeviceKey();
        }
        return mProcessDeviceKey;
    }

    /**
     * Null reader results and null OAIDs become "", and reader exceptions are logged and also give
     * "".
     */
    private static String getROMOAID(Context context) {
        if (context == null) {
            return "";
        }
        try {
            OaidInfo oaidInfo = RomOaidReader.read(context);
            if (oaidInfo == null) {
                return "";
            }
            String oaid = oaidInfo.getOaid();
            return oaid == null ? "" : oaid;
        } catch (Throwable t) {
            SdkLogger.log(TAG, "Failed to get ROM OAID: " + t);
        }
        return "";
    }

    /**
     * True only when the fetched flag is set and the device key saved with it equals this
     * process's key; a missing context or any preference error gives false.
     */
    public static boolean hasFetchedForCurrentDevice(Context context) {
        if (context == null) {
            return false;
        }
        try {
            String currentDeviceKey = getProcessDeviceKey();
            String savedDeviceKey = UserPreference.getPreferenceSpUtils()
                    .getPrefString(context, PREF_OAID_DEVICE_KEY, "");
            return UserPreference.getPreferenceSpUtils()
                    .getPrefBoolean(context, PREF_OAID_FETCHED, false)
                    && !TextUtils.isEmpty(currentDeviceKey)
                    && currentDeviceKey.equals(savedDeviceKey);
        } catch (Throwable e) {
            SdkLogger.log(TAG, "Failed to check OAID fetched state: " + e);
        }
        return false;
    }

    private static boolean isValidOaid(String oaid) {
        return !TextUtils.isEmpty(oaid) && !allZero(oaid);
    }

    /**
     * Loads the saved key on first call; when one exists and differs from the current hardware
     * key, drops the memory OAID, adopts the current key and resets RomOaidReader. With no saved
     * key, as on first run, nothing is cleared.
     */
    private static void refreshMemoryCacheIfDeviceChanged(Context context) {
        try {
            String currentDeviceKey = getProcessDeviceKey();
            if (TextUtils.isEmpty(currentDeviceKey)) {
                return;
            }
            if (TextUtils.isEmpty(mOaidDeviceKey)) {
                mOaidDeviceKey = UserPreference.getPreferenceSpUtils()
                        .getPrefString(context, PREF_OAID_DEVICE_KEY, "");
            }
            if (!TextUtils.isEmpty(mOaidDeviceKey) && !currentDeviceKey.equals(mOaidDeviceKey)) {
                mOAID = "";
                mReflectionOAID = "";
                mOaidDeviceKey = currentDeviceKey;
                RomOaidReader.reset();
            }
        } catch (Throwable e) {
            SdkLogger.log(TAG, "Failed to refresh OAID memory cache: " + e);
        }
    }

    private static String safeBuildValue(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * A valid OAID writes the value, device key and fetched flag; an invalid one writes only key
     * and flag when fetched is true, leaving any previously stored OAID string in place. Both
     * paths update mOaidDeviceKey so refreshMemoryCacheIfDeviceChanged sees the new owner.
     */
    private static void saveOaidToPreference(Context context, String oaid, boolean fetched) {
        if (context == null) {
            return;
        }
        try {
            String currentDeviceKey = getProcessDeviceKey();
            if (isValidOaid(oaid)) {
                UserPreference.getPreferenceSpUtils().setPrefString(context, PREF_OAID, oaid);
                UserPreference.getPreferenceSpUtils().setPrefString(context, PREF_OAID_DEVICE_KEY, currentDeviceKey);
                UserPreference.getPreferenceSpUtils().setPrefBoolean(context, PREF_OAID_FETCHED, true);
                mOaidDeviceKey = currentDeviceKey;
                return;
            }
            if (fetched) {
                UserPreference.getPreferenceSpUtils().setPrefString(context, PREF_OAID_DEVICE_KEY, currentDeviceKey);
                UserPreference.getPreferenceSpUtils().setPrefBoolean(context, PREF_OAID_FETCHED, true);
                mOaidDeviceKey = currentDeviceKey;
            }
        } catch (Throwable e) {
            SdkLogger.log(TAG, "Failed to save OAID to preferences: " + e);
        }
    }
}
