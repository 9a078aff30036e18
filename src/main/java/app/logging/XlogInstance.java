/*
 * Wraps one Mars xlog native logging instance named by the config tag, writing logs under the
 * given folder with a cache subfolder. The first construction in a process loads the native
 * libraries under a lock. The constructor then creates the instance; if that returns 0, it looks
 * one up by tag, and it throws when both return 0. XlogLogger synchronizes on this object and sets
 * instanceId to 0 on close, which turns later writes into no-ops.
 */
package app.logging;

import ui.xinstall.listeners.MultiInterfaceAdapter;

import com.quavivia.log.api.LDLogInitConfig;
import com.tencent.mars.xlog.Xlog;

import java.io.File;

public final class XlogInstance {
    public static final Object lock = new Object();
    /**
     * Volatile so that the unlocked first check in the constructor sees a true written by another
     * thread.
     */
    public static volatile boolean nativeLibsLoaded = false;
    public volatile long instanceId;
    public final MultiInterfaceAdapter sink;
    public final String tag;
    public final Xlog xlog;

    public XlogInstance(LDLogInitConfig lDLogInitConfig, File file) {
        MultiInterfaceAdapter multiInterfaceAdapter = new MultiInterfaceAdapter(26);
        // Native libraries are loaded once per process.
        if (!nativeLibsLoaded) {
            synchronized (lock) {
                if (!nativeLibsLoaded) {
                    System.loadLibrary("c++_shared");
                    System.loadLibrary("marsxlog");
                    nativeLibsLoaded = true;
                }
            }
        }
        Xlog xlog = new Xlog();
        this.xlog = xlog;
        this.tag = lDLogInitConfig.getTag();
        this.sink = multiInterfaceAdapter;
        File cacheDir = new File(file, "cache");
        cacheDir.mkdirs();
        Xlog.XLogConfig xLogConfig = new Xlog.XLogConfig();
        xLogConfig.level = 0;
        xLogConfig.mode = 0;
        xLogConfig.logdir = file.getAbsolutePath();
        xLogConfig.nameprefix = this.tag;
        xLogConfig.pubkey = "ca1ac40a92d5086a40340f569e9bb84a64b6dca434373b0a4d4970ce40f1ea1ab10cf1f276b71b2544e670bf2de994e07ee0cdc5d3748b888ba4a80157225298";
        xLogConfig.compressmode = 0;
        xLogConfig.compresslevel = 0;
        xLogConfig.cachedir = cacheDir.getAbsolutePath();
        xLogConfig.cachedays = 7;
        long newXlogInstance = xlog.newXlogInstance(xLogConfig);
        this.instanceId = newXlogInstance;
        // When creation returns a zero id, the instance already registered under this tag is used
        // instead.
        if (newXlogInstance == 0) {
            this.instanceId = xlog.getXlogInstance(this.tag);
        }
        if (this.instanceId == 0) {
            throw new IllegalStateException("Failed to create independent Mars xlog instance");
        }
        xlog.setConsoleLogOpen(this.instanceId, lDLogInitConfig.getDebugMode());
    }
}
