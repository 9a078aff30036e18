/*
 * Implements LDLogger on top of one XlogInstance. The log method formats a tag and message and
 * writes them at the matching xlog level. The flush and close methods push buffered data out. The
 * clear and getLogFiles methods work on .xlog files found recursively under the log folder. The
 * instance id, read under the XlogInstance lock, acts as the shared switch: once close sets it to
 * 0, flush and log write nothing.
 */
package app.logging;

import android.os.Looper;

import com.quavivia.log.api.LDLogInitConfig;
import com.quavivia.log.api.LDLogger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Logger that writes through one xlog instance into the quavivia_xlog folder under the app's files
 * directory.
 */
public final class XlogLogger implements LDLogger {
  public final LDLogInitConfig config;
  public final File logDir;

  public final XlogInstance instance;
  /**
   * Volatile so that a change made by setFullLogEnabled is seen by log on any thread.
   */
  public volatile boolean fullLogEnabled;

  public XlogLogger(LDLogInitConfig lDLogInitConfig) {
    File file = new File(lDLogInitConfig.getContext().getFilesDir(), "quavivia_xlog");
    XlogInstance xlogInstance = new XlogInstance(lDLogInitConfig, file);
    this.config = lDLogInitConfig;
    this.logDir = file;
    this.instance = xlogInstance;
    this.fullLogEnabled = lDLogInitConfig.getFullLogEnabled();
    // The XlogInstance constructor already ran mkdirs on the cache subfolder, which creates this
    // folder too, so mkdirs here runs only if that failed.
    if (file.exists()) {
      return;
    }
    file.mkdirs();
  }

  public static void collectXlogFiles(File file, ArrayList arrayList) {
    File[] listFiles = file.listFiles();
    // listFiles returns null when the path is not a directory or cannot be read, which ends that
    // branch.
    if (listFiles == null) {
      return;
    }
    for (File child : listFiles) {
      if (child.isDirectory()) {
        collectXlogFiles(child, arrayList);
      } else if (child.getName().endsWith(".xlog")) {
        arrayList.add(child);
      }
    }
  }

  /**
   * Deletes only .xlog files at any depth; folders and other files stay.
   */
  public static void deleteXlogFiles(File file) {
    File[] listFiles = file.listFiles();
    if (listFiles == null) {
      return;
    }
    for (File child : listFiles) {
      if (child.isDirectory()) {
        deleteXlogFiles(child);
      } else if (child.getName().endsWith(".xlog")) {
        child.delete();
      }
    }
  }

  @Override // com.quavivia.log.api.LDLogger
  public final void clear() {
    // Flushing first moves buffered entries into the files, so the deletion covers them.
    flush();
    deleteXlogFiles(this.logDir);
  }

  @Override // com.quavivia.log.api.LDLogger
  public final void close() {
    XlogInstance xlogInstance = this.instance;
    synchronized (xlogInstance) {
      long instanceId = xlogInstance.instanceId;
      if (instanceId != 0L) {
        xlogInstance.xlog.appenderFlush(instanceId, true);
        // Release is by tag, and the id is zeroed inside the lock so that concurrent flush and log
        // calls see the closed state.
        xlogInstance.xlog.releaseXlogInstance(xlogInstance.tag);
        xlogInstance.instanceId = 0L;
      }
    }
  }

  @Override // com.quavivia.log.api.LDLogger
  public final void flush() {
    XlogInstance xlogInstance = this.instance;
    // instanceId is read under the same lock as close, so after a close on another thread this
    // call does nothing.
    synchronized (xlogInstance) {
      long instanceId = xlogInstance.instanceId;
      if (instanceId != 0L) {
        xlogInstance.xlog.appenderFlush(instanceId, true);
      }
    }
  }

  @Override // com.quavivia.log.api.LDLogger
  public final List getLogFiles() {
    ArrayList arrayList = new ArrayList();
    collectXlogFiles(this.logDir, arrayList);
    if (arrayList.isEmpty()) {
      return Collections.EMPTY_LIST;
    }
    // Sorted by modification time, newest first; for example, files modified at 200 and at 100
    // come back in that order.
    arrayList.sort(
        Comparator.comparingLong(new FileModifiedTimeFunction()).reversed());
    return arrayList;
  }

  @Override // com.quavivia.log.api.LDLogger
  public final void log(int priority, String subTag, String msg, Throwable throwable) {
    // Debug-level (3) messages are written only when full logging is enabled.
    if (this.fullLogEnabled || priority != 3) {
      // With config tag App, a subTag of net gives App:net, while a null subTag, a blank one or
      // App itself gives App.
      String tag = (subTag == null
              || subTag.trim().isEmpty()
              || this.config.getTag().equals(subTag))
          ? this.config.getTag()
          : this.config.getTag() + ":" + subTag;

      XlogInstance xlogInstance = this.instance;
      // This unlocked early read skips formatting when the instance is already closed; the value
      // is checked again under the lock before writing.
      long instanceId = xlogInstance.instanceId;
      if (instanceId != 0L) {
        String message;
        if (throwable == null) {
          message = msg;
        } else {
          StringWriter writer = new StringWriter();
          throwable.printStackTrace(new PrintWriter(writer));
          message = msg + "\n" + writer.toString().trim();
        }
        Looper mainLooper = Looper.getMainLooper();
        // Without a main looper, the main thread id passed to xlog is 0.
        long mainThreadId = mainLooper != null ? mainLooper.getThread().getId() : 0L;
        int tid = android.os.Process.myTid();
        int pid = android.os.Process.myPid();
        long threadId = Thread.currentThread().getId();
        // Under the lock, priorities 2, 4, 5 and 6 go to verbose, info, warn and error; 3, 7 and
        // any other value go to debug.
        synchronized (xlogInstance) {
          if (xlogInstance.instanceId == 0L) {
            // Closed on another thread after the first check; nothing is written.
          } else if (priority == 2) {
            xlogInstance.xlog.logV(instanceId, tag, "", "", tid, pid, threadId, mainThreadId, message);
          } else if (priority == 4) {
            xlogInstance.xlog.logI(instanceId, tag, "", "", tid, pid, threadId, mainThreadId, message);
          } else if (priority == 5) {
            xlogInstance.xlog.logW(instanceId, tag, "", "", tid, pid, threadId, mainThreadId, message);
          } else if (priority == 6) {
            xlogInstance.xlog.logE(instanceId, tag, "", "", tid, pid, threadId, mainThreadId, message);
          } else {
            xlogInstance.xlog.logD(instanceId, tag, "", "", tid, pid, threadId, mainThreadId, message);
          }
        }
      }
    }
  }

  @Override // com.quavivia.log.api.LDLogger
  public final void setFullLogEnabled(boolean enabled) {
    this.fullLogEnabled = enabled;
  }
}
