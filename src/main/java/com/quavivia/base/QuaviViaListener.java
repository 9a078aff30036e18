package com.quavivia.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Registered through QuaviViaManager.bindAccListener. If no implementation is loaded, binding only
 * logs and the listener gets no callbacks.
 */
public interface QuaviViaListener {

    void onPingTaskOnceResult(
            @NonNull Boolean pingResult,
            @Nullable String pingTool,
            @NonNull Long pingTime,
            @NonNull Float packageLoss,
            @NonNull Long maxRtt,
            @NonNull Float avgRtt,
            @NonNull Float mdevRtt,
            int packageCount,
            int packageDropCount
    );

    /**
     * Default no-op, so implementers may skip it. The protector takes a native socket descriptor
     * for each probe socket.
     */
    default void onTraceTargets(@NonNull List<String> targetIps,
                                @NonNull LDTraceSocketProtector protector) {
    }

    void onTimingTaskOnceResult(@NonNull Long time, @NonNull String totalTime);

    /**
     * Both arguments may be null. QuaviViaCodeHelper accepts a null network and then gives false or
     * NONE.
     */
    void onAccFailed(@Nullable QuaviViaNetwork type, @Nullable QuaviViaError error);


    void onAccCurrentStatus(@NonNull AcceleratorStatus status, @Nullable String netType, @Nullable String extra);

    /**
     * Reports the detail callback for key acceleration triggers.
     *
     * @param type Dispatch network selected for this acceleration session.
     * @param code Shared QuaviViaEventCode value.
     * @param msg  Default SDK-side description used for caller decisions.
     * @param isError Whether the event is an error ({@link QuaviViaCodeHelper#isErrorEvent}).
     * @param curGamePkgName Package of the game being accelerated.
     * @param curGameZoneFlag Region of the game being accelerated.
     */
    void onAccEventCallBack(
            @NonNull QuaviViaNetwork type,
            int code,
            @Nullable String msg,
            boolean isError,
            @Nullable String curGamePkgName,
            @Nullable String curGameZoneFlag
    );

    void onAccCurrentProgress(int type, @Nullable String title, @Nullable String message);

    void onHttpProxyStartSuccess(@NonNull LDHttpProxyInfo proxy);

    void onHttpProxyStop(int errCode, String errMsg);

    void onHttpProxyStartFailed(int errCode, String errMsg);
}
