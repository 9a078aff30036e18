package com.quavivia.base;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavivia.base.game.Game;
import com.quavivia.base.internal.LDCallback;
import com.quavivia.base.internal.OnInitListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * QuaviViaManager loads this by reflection and forwards each call here only when an implementation
 * exists.
 */
public interface ISdkHandler {
    void setCustomNotificationInfo(Notification notification, LDNotificationConfig config);

    void bindAccListener(QuaviViaListener listener);

    void unBindAccListener(QuaviViaListener listener);

    boolean startPingTask();

    void stopPingTask();

    boolean startTimingTask();

    void refreshUidAndToken(@NonNull String uid, @NonNull String token);

    void stopTimingTask();

    /**
     * Two overloads: this one takes an explicit dispatch network, the other takes none.
     */
    void startAcc(@NonNull QuaviViaNetwork accNetwork, @NonNull LDStartAccInfo accInfo);

    void startAcc(@NonNull LDStartAccInfo ldStartAccInfo);

    /**
     * The reason may be null. QuaviViaManager returns false without calling this when nothing is
     * loaded.
     */
    boolean stopAcc(@Nullable String reason);

    String getSdkLogPath();

    /**
     * Initialization code
     */
    void init(Context context, long timeKey, QuaviViaSetting setting, QuaviViaConfig config, OnInitListener onInitListener);

    /**
     * Uninitialization code
     */
    void unInit();

    void getLocalSupportGameList(LDCallback<ArrayList<Game>> ldCallback);


    void getGameAllArea(String gameId, LDCallback<Game> ldCallback);

    /**
     * Query current authorization purchase status
     *
     * @param userId       User ID
     * @param token        Device TOKEN
     * @param resultWorker Async call
     */
    void queryAccEligibility(@NonNull String userId, @NonNull String token,
                                LDCallback<QuaviViaEligibilityResult> resultWorker);

    /**
     * Start the http proxy
     * @param info Acceleration info
     */
    void startHttpProxy(@NotNull LDStartHttpProxyInfo info);

    /**
     * Stop the http proxy
     */
    void stopHttpProxy();

    /**
     * Delete user info
     */
    void deleteUserInfo();

   /**
    * QuaviViaManager logs this as selfVersion when init begins.
    */
   String getSelfSdkBuildInfo();
}
