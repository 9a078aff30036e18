/*
 * Collects device and environment facts as strings, writes app log lines, and carries callbacks
 * for the Sentry SDK, all in one class whose behaviour is chosen by the kind field. Each instance
 * holds one payload object, and which cast a method makes on it depends on the kind that built it,
 * so calling a method on the wrong kind throws ClassCastException. The static probes (CPU, locale,
 * network, battery, storage, audio) catch every Throwable and fall back to a default string.
 * Logging goes through one lazily built instance whose payload is a file Logger with its own
 * HandlerThread, fed by writeLog. Other kinds wrap a parameter TreeMap, a pair map serialised as
 * JSON, a listener map, or Sentry options used for log events, ANR exit reports and scope-cache
 * serialisation.
 */
package app.diagnostics;

import app.compose.ComposeHelpers;

import android.app.ApplicationExitInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.compose.material3.c1;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import app.anr.DumpResult;
import app.auth.UiListener;
import app.collection.ValueList;
import app.core.AppContext;
import app.encoding.EncryptionId;
import app.log.ExceptionLogger;
import app.market.MarketSyncHelper;
import app.network.DismissCallback;
import app.network.StorageUtils;
import app.random.RandomSource;
import app.stream.StreamHeader;
import deviceid2.ZuiIdProvider;
import sdk.Wrapper;

import io.sentry.Attachment;
import io.sentry.Hint;
import io.sentry.HostnameCache;
import io.sentry.ILogger;
import io.sentry.ISpan;
import io.sentry.PropagationContext;
import io.sentry.S1_2;
import io.sentry.SentryAttributeType;
import io.sentry.SentryDate;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryLogEvent;
import io.sentry.SentryLogEventAttributeValue;
import io.sentry.SentryLogLevel;
import io.sentry.SentryOptions;
import io.sentry.SpanId;
import io.sentry.V_2;
import io.sentry.android.core.D_2;
import io.sentry.android.core.E_2;
import io.sentry.android.core.K_2;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.x_2;
import io.sentry.protocol.SdkVersion;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;
import io.sentry.protocol.n;
import io.sentry.q;
import io.sentry.vendor.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class serves several unrelated interfaces, and each override assumes the payload type that
 * matches its role: PayTask or AuthTask for dismiss, SentryOptions for isConnected, Sentry scopes
 * for h, SentryAndroidOptions for the ANR methods, and the cache object for d and f.
 */
public final class DiagnosticsHelper implements DismissCallback, io.sentry.transport.h, K_2, io.sentry.cache.tape.f, io.sentry.logger.a_2 {
    /**
     * A shared kind-7 instance built by the two-argument constructor, so its payload stays null.
     */
    public static final DiagnosticsHelper sentinel = new DiagnosticsHelper(7, false);
    // selects what payload holds and which behaviour applies
    public final int kind;
    /**
     * The logging singleton, created by getInstance with kind 0, which takes the constructor's
     * default branch and builds a file Logger; release sets it back to null, so a later log call
     * builds a fresh logger and thread.
     */
    public static DiagnosticsHelper instance;
    /**
     * A kind-18 holder whose payload is a synchronized HashMap; removeListener reads and removes
     * listener wrappers from it by name.
     */
    public static DiagnosticsHelper mapInstance;
    /**
     * Set when the logging singleton is created and cleared once the header line has been written,
     * so the header is written once per singleton.
     */
    public static boolean firstLogPending;
    /**
     * Its type follows kind: Logger for kind 0 and other unlisted kinds, TreeMap for 1, HashSet
     * for 8, Handler for 12, ZuiIdProvider for 17, ArrayMap for 19, LinkedHashMap for 20, an
     * unmodifiable List for 22, and whatever the caller passes to the Object constructor.
     */
    public Object payload;

    /**
     * Sets only kind and leaves payload null; callers such as getMapInstance fill payload
     * themselves.
     */
    public DiagnosticsHelper(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Reads only the first line of /proc/cpuinfo and returns the text after the first colon and
     * its following whitespace, split into at most two parts so that colons in the value survive.
     * An empty or unreadable file makes readLine return null or throw, and the catch turns this
     * into an empty result.
     */
    public static String getCpuInfo() {
        String result = "";
        String[] cpuInfo;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);

            cpuInfo = bufferedReader.readLine().split(":\\s+", 2);
            if (cpuInfo != null && cpuInfo.length > 1) {
                result = cpuInfo[1];
            }
        } catch (Throwable e) {
        } finally {
            // Both readers are closed separately, each in its own try, so a failure closing one
            // does not skip the other.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable e) {
                }
            }
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
        }

        return result;
    }

    /**
     * Returns the default locale's toString form, such as language and country joined by an
     * underscore, or an empty string on any failure.
     */
    public static String getLocale() {
        try {
            String locale = Locale.getDefault().toString();
            return locale != null ? locale : "";
        } catch (Throwable t) {
        }
        return "";
    }

    /**
     * Asks for the short display name without daylight saving, so the value does not change
     * between seasons within one zone.
     */
    public static String getTimeZoneName() {
        try {
            String name = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            return name != null ? name : "";
        } catch (Throwable t) {
        }
        return "";
    }

    // wall-clock time of the last boot, rounded down to whole seconds
    public static String getBootTime() {
        String bootTime = "";
        try {
            // Subtracting time since boot from the current wall-clock time gives the boot instant:
            // with now at 10,500,750 ms and 2,000,000 ms since boot this is 8,500,750, and
            // removing the remainder modulo 1000 yields "8500000".
            long millis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            bootTime = "" + (millis - millis % 1000L);
        } catch (Throwable t) {
        }
        return bootTime;
    }

    /**
     * Returns an empty string when the network-state permission is missing but null when no
     * network is active, the connectivity service fails, or the active type is neither mobile nor
     * Wi-Fi, so callers must handle both values.
     */
    public static String getNetworkType(Context context) {
        if (lacksPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return "";
        }
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return null;
            }
            // Type 1 is reported as Wi-Fi and type 0 as mobile; for mobile the subtype number is
            // sorted into 2G, 3G or 4G buckets by the fixed lists below.
            if (activeNetworkInfo.getType() == 1) {
                return "WIFI";
            }
            if (activeNetworkInfo.getType() == 0) {
                int subtype = activeNetworkInfo.getSubtype();
                if (subtype == 4 || subtype == 1 || subtype == 2 || subtype == 7 || subtype == 11) {
                    return "2G";
                }
                if (subtype == 3 || subtype == 5 || subtype == 6 || subtype == 8 || subtype == 9 || subtype == 10
                        || subtype == 12 || subtype == 14 || subtype == 15) {
                    return "3G";
                }
                if (subtype == 13) {
                    return "4G";
                }
                // Any mobile subtype not listed above, including zero, falls through to this
                // marker.
                return "UNKNOW";
            }
        } catch (Throwable t) {
        }
        return null;
    }

    // "0:0" without a secure lock screen, else "1:" and the newest change time of the lock files
    public static String getScreenLockState(Context context) {
        try {
            // Without a secure keyguard the method returns early and the lock files are never
            // touched.
            if (!((KeyguardManager) context.getSystemService("keyguard")).isKeyguardSecure()) {
                return "0:0";
            }
            String[] lockFiles = {"/data/system/password.key", "/data/system/gesture.key",
                    "/data/system/gatekeeper.password.key", "/data/system/gatekeeper.gesture.key",
                    "/data/system/gatekeeper.pattern.key"};
            long latest = 0L;
            // Takes the newest modification time among the five paths; File.lastModified returns 0
            // for a missing or unreadable file, so when none can be read the result is "1:0".
            for (int i = 0; i < 5; i++) {
                String path = lockFiles[i];
                long modified = -1L;
                try {
                    modified = new File(path).lastModified();
                } catch (Throwable t) {
                }
                latest = Math.max(modified, latest);
            }
            return "1:" + latest;
        } catch (Throwable t) {
            return "";
        }
    }

    // "<charging 1/0>:<level>"
    public static String getBatteryState(Context context) {
        try {
            // Registering with a null receiver returns the sticky battery broadcast without
            // installing a listener; a null intent makes getIntExtra throw, which the catch turns
            // into an empty string.
            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            Intent intent;
            // From API level 33 the registration goes through a helper instead of calling
            // registerReceiver directly.
            if (Build.VERSION.SDK_INT >= 33) {
                intent = androidx.media3.common.audio.a_2.j(context, filter);
            } else {
                intent = context.registerReceiver(null, filter);
            }
            int level = intent.getIntExtra("level", -1);
            int status = intent.getIntExtra("status", -1);
            // Status 2 or 5 counts as charging; for example status 2 with level 80 gives "1:80",
            // and a missing level is reported as -1.
            int charging = status != 2 && status != 5 ? 0 : 1;
            return new StringBuilder().append(charging != 0 ? "1" : "0").append(":").append(level).toString();
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getDataFreeSpace() {
        long free = 0L;
        try {
            // Free bytes equal available blocks times block size; blockSize is held as a long so
            // the product is computed in long arithmetic and does not overflow int on large
            // volumes.
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = fs.getBlockSize();
            free = fs.getAvailableBlocks() * blockSize;
        } catch (Throwable t) {
        }
        // On any StatFs failure the byte count passed on stays 0.
        return androidx.compose.animation.c.r("", free);
    }

    public static String getSdcardFreeSpace() {
        long free = 0L;
        try {
            // Measures the fixed /sdcard path; the cast to long before multiplying keeps the
            // product from overflowing int.
            StatFs fs = new StatFs("/sdcard");
            free = (long) fs.getBlockSize() * fs.getAvailableBlocks();
        } catch (Throwable t) {
        }
        return androidx.compose.animation.c.r("", free);
    }

    public static String getAirplaneMode(Context context) {
        int mode = 0;
        try {
            // A missing setting or a lookup failure counts as off, and only the value 1 reports
            // airplane mode as on.
            mode = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0);
        } catch (Throwable t) {
        }
        return mode == 1 ? "1" : "0";
    }

    /**
     * Returns a JSON object whose values are all strings; if the audio service call fails partway,
     * the keys already put are kept, and on an early failure the result is "{}".
     */
    public static String getAudioState(Context context) {
        JSONObject object = new JSONObject();
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            // The ringermode key holds 1 when the ringer mode equals 0 and 0 otherwise, not the
            // raw ringer mode.
            int silent = audioManager.getRingerMode() == 0 ? 1 : 0;
            // Stream indexes 0 through 4 are read in order into the call, system, ring, music and
            // alarm keys.
            int callVolume = audioManager.getStreamVolume(0);
            int systemVolume = audioManager.getStreamVolume(1);
            int ringVolume = audioManager.getStreamVolume(2);
            int musicVolume = audioManager.getStreamVolume(3);
            int alarmVolume = audioManager.getStreamVolume(4);
            object.put("ringermode", "" + silent);
            object.put("call", "" + callVolume);
            object.put("system", "" + systemVolume);
            object.put("ring", "" + ringVolume);
            object.put("music", "" + musicVolume);
            object.put("alarm", "" + alarmVolume);
        } catch (Throwable t) {
        }
        return object.toString();
    }

    /**
     * Each wrapper passes a fixed level bit to the singleton: 1 verbose, 2 debug, 4 info, 8
     * warning and 16 error, with 32 used only for the header line.
     */
    public static final void logDebug(String t, String p) {
        DiagnosticsHelper.getInstance().writeLog(2, t, p, null);
    }

    public static final void logError(String t, String p) {
        DiagnosticsHelper.getInstance().writeLog(16, t, p, null);
    }

    public static final void logErrorWithThrowable(String t, String p, Throwable throwable) {
        DiagnosticsHelper.getInstance().writeLog(16, t, p, throwable);
    }

    public static final void logInfo(String t, String p) {
        DiagnosticsHelper.getInstance().writeLog(4, t, p, null);
    }

    public static final void logVerbose(String t, String p) {
        DiagnosticsHelper.getInstance().writeLog(1, t, p, null);
    }

    public static final void logWarning(String t, String p) {
        DiagnosticsHelper.getInstance().writeLog(8, t, p, null);
    }

    /**
     * Double-checked locking creates the singleton once, and firstLogPending is set inside the
     * lock so the header is written by the first writeLog call after each creation.
     */
    public static DiagnosticsHelper getInstance() {
        if (instance == null) {
            synchronized (DiagnosticsHelper.class) {
                if (instance == null) {
                    instance = new DiagnosticsHelper(0);
                    firstLogPending = true;
                }
            }
        }
        return instance;
    }

    /**
     * Creates the holder without locking; the map itself is synchronized, and removeListener also
     * locks on it.
     */
    public static DiagnosticsHelper getMapInstance() {
        if (mapInstance == null) {
            DiagnosticsHelper helper = new DiagnosticsHelper(18, false);
            if ((helper.payload = Collections.synchronizedMap(new HashMap<>())) == null) {
                helper.payload = Collections.synchronizedMap(new HashMap<>());
            }
            mapInstance = helper;
        }

        return mapInstance;
    }

    /**
     * Holding the class lock, flushes buffered lines before closing the writer and stream, then
     * quits the tracer thread and drops the logger and the singleton. getInstance runs first, so
     * if no singleton exists one is built here and then torn down at once.
     */
    public static void release() {
        synchronized (DiagnosticsHelper.class) {
            DiagnosticsHelper helper = getInstance();
            Logger logger = (Logger) helper.payload;
            if (logger != null) {
                logger.flush();
                logger.closeFileWriter();
                logger.closeFileStream();
                logger.thread.quit();
                helper.payload = null;
            }
            if (instance != null) {
                instance = null;
            }
        }
    }

    /**
     * The named kinds get a small container or helper as payload; any other kind, including 0 from
     * getInstance, builds the file Logger, its log directory and its background thread.
     */
    public DiagnosticsHelper(int kind) {
        this.kind = kind;
        String logDir;
        File logDirFile;
        switch (kind) {
            case 8:
                this.payload = new HashSet();
                break;
            case 12:
                Looper looper = Looper.getMainLooper();
                this.payload = new Handler(looper);
                break;
            case 15:
                this.payload = new io.sentry.transport.q();
                break;
            case 17:
                this.payload = new ZuiIdProvider();
                break;
            case 19:
                this.payload = new ArrayMap();
                break;
            case 20:
                this.payload = new LinkedHashMap();
                break;
            default:
                logDir = SearchHistoryLambda.LOG_DIR;
                logDirFile = null;
                try {
                    x_2 candidateInfo = StorageUtils.getStorageInfo();
                    // External storage is used only when the reported storage figure exceeds the
                    // minimum log file size; otherwise the app's files directory is used, and with
                    // no app context the directory is resolved relative to the working directory.
                    if (candidateInfo != null && candidateInfo.c > SearchHistoryLambda.MIN_LOG_FILE_SIZE) {
                        File dirCandidate = Environment.getExternalStorageDirectory();
                        logDirFile = new File(dirCandidate, logDir);
                    } else {
                        Context context = AppContext.context;
                        File dirCandidate = context == null ? null : context.getFilesDir();
                        logDirFile = new File(dirCandidate, logDir);
                    }
                } catch (Throwable e) {
                    // A failure while choosing the directory is reported to the console tracer
                    // only, and the logger keeps a null directory.
                    ConsoleTracer.instance.trace(16, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", "getLogFilePath:", e);
                }
                int bufferSize = SearchHistoryLambda.HANDLER_MESSAGE_MAX_NUM;
                PreviewUpdateScope config = new PreviewUpdateScope();
                config.directory = logDirFile;
                config.bufferSize = bufferSize;
                Logger logger = new Logger();
                // Two trace buffers are swapped between the writing and reading roles, so lines
                // can be added to one while the other is flushed; the char buffer is sized to the
                // configured buffer size.
                logger.flushing = false;
                logger.config = config;
                logger.bufferA = new TraceBuffer();
                logger.bufferB = new TraceBuffer();
                logger.writeBuffer = logger.bufferA;
                logger.readBuffer = logger.bufferB;
                logger.charBuffer = new char[config.bufferSize];
                // The tracer thread runs at priority 10, and the handler is built only when the
                // thread is alive and has a looper, so otherwise the logger has a null handler.
                HandlerThread thread = new HandlerThread("OpenSDK.Client.File.Tracer", 10);
                logger.thread = thread;
                thread.start();
                if (thread.isAlive() && thread.getLooper() != null) {
                    Looper tracerLooper = thread.getLooper();
                    logger.handler = new Handler(tracerLooper, logger);
                }
                this.payload = logger;
                break;
        }
    }

    /**
     * Every message goes to the console tracer, but only some reach the file tracer. While
     * firstLogPending is set and the app log header is non-empty, a level-32 header line carrying
     * the SDK version is written to both tracers first. An empty header leaves the flag set, so
     * the next call tries again.
     */
    public void writeLog(int level, String tag, String msg, Throwable tr) {
        if (firstLogPending) {
            String s1 = AppContext.getLogHeader();
            if (!TextUtils.isEmpty(s1)) {
                String s2 = c1.k(s1, " SDK_VERSION:3.5.2.lite");
                Logger clientFileTracer = (Logger) payload;
                if (clientFileTracer == null) {
                    // If the singleton's logger has been released, this returns before the current
                    // message reaches even the console tracer.
                    return;
                }
                ConsoleTracer.instance.trace(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", s2, null);
                clientFileTracer.trace(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", s2, null);
                firstLogPending = false;
            }
        }
        ConsoleTracer.instance.trace(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        String logDir = SearchHistoryLambda.LOG_DIR;
        // only the levels inside mask 0x3c go to the log file
        if (level == (0x3c & level)) {
            Tracer fileTracer = (Logger) payload;
            if (fileTracer == null) {
                return;
            }
            fileTracer.trace(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    /**
     * Parses a JSON array of [key, value] pairs into an insertion-ordered map, the reverse of
     * toJsonArray. Malformed input is logged, and pairs read before the error are kept; a repeated
     * key keeps its last value in the first key's position.
     */
    public DiagnosticsHelper(String packed) {
        this.kind = 20;
        this.payload = new LinkedHashMap();

        try {
            JSONArray pairs = new JSONArray(packed);
            for (int i = 0; i < pairs.length(); i++) {
                JSONArray entry = pairs.getJSONArray(i);
                ((LinkedHashMap) payload).put(entry.getString(0), entry.getString(1));
            }
        } catch (Throwable e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Kind 22 keeps a read-only view of the caller's list, so later changes made through the
     * caller's reference still show through it.
     */
    public DiagnosticsHelper(ArrayList permissions) {
        this.kind = 22;
        this.payload = Collections.unmodifiableList(permissions);
    }

    /**
     * Writes the pairs in insertion order, so a map holding a=1 then b=2 becomes
     * [["a","1"],["b","2"]]; if payload is not a LinkedHashMap, the cast fails and "[]" is
     * returned.
     */
    public String toJsonArray() {
        try {
            JSONArray arr = new JSONArray();
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) payload).entrySet()) {
                JSONArray pair = new JSONArray();
                pair.put(entry.getKey()).put(entry.getValue());
                arr.put(pair);
            }
            return arr.toString();
        } catch (Throwable e) {
            ExceptionLogger.log(e);
            return new JSONArray().toString();
        }
    }

    /**
     * Joins twelve byte fields in order: a fixed byte 0x01, two session bytes, eight bytes of
     * userData, two random bytes, key id, encryption method, a copy of the key, two flag bytes,
     * two random bytes, one zero byte, an empty field and four random bytes. The result is 24 plus
     * the key length bytes long and is wrapped as a kind-9 instance. sessionHigh needs at least
     * two characters, or charAt throws.
     */
    public static DiagnosticsHelper buildPacket(String sessionHigh, long userData, StreamHeader streamHeader, short flags, EncryptionId encId) throws UnsupportedEncodingException {
        SecureRandom random = RandomSource.instance;
        byte[] versionLen = new byte[1];
        versionLen[0] = (byte) (0x01 & 0xff);
        byte[] sessionBytes = new byte[2];
        // Only the low eight bits of each of the first two characters are kept.
        sessionBytes[0] = (byte) ((sessionHigh.charAt(0)) & 0xff);
        sessionBytes[1] = (byte) ((sessionHigh.charAt(1)) & 0xff);
        byte[] userDataBytes = new byte[8];
        // Little-endian: the lowest byte comes first, so userData 0x0102 gives 02 01 followed by
        // six zero bytes.
        userDataBytes[0] = (byte) (userData);
        userDataBytes[1] = (byte) (userData >> 0x08);
        userDataBytes[2] = (byte) (userData >> 0x10);
        userDataBytes[3] = (byte) (userData >> 0x18);
        userDataBytes[4] = (byte) (userData >> 0x20);
        userDataBytes[5] = (byte) (userData >> 0x28);
        userDataBytes[6] = (byte) (userData >> 0x30);
        userDataBytes[7] = (byte) (userData >> 0x38);
        byte[] prefix = new byte[2];
        random = RandomSource.get();
        random.nextBytes(prefix);
        // validate runs before the key id, method and key are read from the header.
        streamHeader.validate();
        byte[] keyIdByte = new byte[1];
        keyIdByte[0] = streamHeader.keyId;
        byte[] encMethodByte = new byte[1];
        encMethodByte[0] = streamHeader.encryptionMethod;
        // The key is cloned so later changes to the header's array do not reach the packet.
        byte[] aesKey = (byte[]) streamHeader.key.clone();
        byte[] sequenceNumber = new byte[2];
        // The 16-bit flags are also stored low byte first.
        sequenceNumber[0] = (byte) flags;
        sequenceNumber[1] = (byte) (flags >> 0x08);
        byte[] outerPrefix = new byte[2];
        random = RandomSource.get();
        random.nextBytes(outerPrefix);
        byte[] padding = new byte[0];
        byte[] timestampParam = new byte[1];
        timestampParam[0] = 0;
        byte[] timestamp = (byte[]) padding.clone();
        byte[] outerSuffix = new byte[4];
        random = RandomSource.get();
        random.nextBytes(outerSuffix);
        byte[][] parts = new byte[12][];
        parts[0] = versionLen;
        parts[1] = sessionBytes;
        parts[2] = userDataBytes;
        parts[3] = prefix;
        parts[4] = keyIdByte;
        parts[5] = encMethodByte;
        parts[6] = aesKey;
        parts[7] = sequenceNumber;
        parts[8] = outerPrefix;
        parts[9] = timestampParam;
        parts[10] = timestamp;
        parts[11] = outerSuffix;

        int total = 0;
        for (int i = 0; i < 12; i++) {
            total += parts[i].length;
        }

        byte[] combined = null;
        int offset = 0;
        for (int i = 0; i < 12; i++) {
            byte[] part = parts[i];
            if (combined == null) {
                // The first part is copied into a new array already sized to the total, which also
                // allocates the output; each later part is appended at the running offset.
                combined = Arrays.copyOf(part, total);
                offset = part.length;
            } else {
                System.arraycopy(part, 0, combined, offset, part.length);
                offset += part.length;
            }
        }

        return new DiagnosticsHelper(combined, 9);
    }

    /**
     * Converts the next JSON value into lists, insertion-ordered maps, Boolean, Double, String or
     * null, recursing for nested values. The provider's connected flag acts as a stop signal: once
     * set by any error, loops end and the partial lists or maps built so far are returned.
     */
    public Serializable readValue(JsonReader reader, int depth) {
        ZuiIdProvider provider = (ZuiIdProvider) payload;
        if (provider.connected) {
            return null;
        } else if (depth >= 100) {
            provider.bound = true;
            try {
                reader.skipValue();
            } catch (Exception e) {
                provider.connected = true;
            }
            return null;
        }

        try {
            switch (reader.peek()) {
                case BEGIN_ARRAY:
                    ArrayList list = new ArrayList();

                    try {
                        reader.beginArray();

                        while (reader.hasNext() && !provider.connected) {
                            Serializable newObject = readValue(reader, depth + 1);
                            list.add(newObject);
                        }

                        reader.endArray();
                        return list;
                    } catch (Exception e) {
                        provider.connected = true;
                        return list;
                    }
                case BEGIN_OBJECT:
                    LinkedHashMap map = new LinkedHashMap();

                    try {
                        reader.beginObject();

                        while (reader.hasNext() && !provider.connected) {
                            String key = reader.nextName();
                            Serializable newObject = readValue(reader, depth + 1);
                            map.put(key, newObject);
                        }

                        reader.endObject();
                        return map;
                    } catch (Exception e) {
                        provider.connected = true;
                        return map;
                    }
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return null;
                case NUMBER:
                    // Every number is read as a double, so integers such as 3 come back as 3.0 and
                    // large longs can lose precision.
                    return reader.nextDouble();
                case STRING:
                    return reader.nextString();
                default:
                    provider.connected = true;
                    return null;
            }
        } catch (Exception e) {
            provider.connected = true;
            return null;
        }
    }

    public DiagnosticsHelper(Object extras, int kind) {
        this.kind = kind;
        this.payload = extras;
    }

    /**
     * Registers itself as the sync helper's pending parameter set; the TreeMap keeps keys sorted,
     * which fixes the order in toString.
     */
    public DiagnosticsHelper(MarketSyncHelper data) {
        kind = 1;
        payload = new TreeMap();
        data.pending = this;
    }

    /**
     * Pairs with a null or empty key or value are dropped, and a repeated key overwrites the
     * earlier value.
     */
    public void putEntry(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            ((TreeMap) payload).put(key, value);
    }

    public static boolean lacksPermission(Context ctx, String permission) {
        // Returns true for any result other than granted.
        return (ctx.getPackageManager().checkPermission(permission, ctx.getPackageName())
                == PackageManager.PERMISSION_GRANTED) ? false : true;
    }

    @Override
    public void dismiss() {
        // Kind 4 wraps an AuthTask; every other kind is assumed to wrap a PayTask.
        switch (kind) {
            case 4:
                AuthTask.a((AuthTask) payload);
                break;
            default:
                ((PayTask) payload).dismissLoading();
                break;
        }
    }

    @Override
    public boolean isConnected() {
        // Only connected, unknown and no-permission count as connected; any other status returns
        // false.
        V_2 status = ((SentryOptions) payload).getConnectionStatusProvider().m();
        switch (status) {
            case CONNECTED:
            case UNKNOWN:
            case NO_PERMISSION:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void h(SentryLogLevel level, io.sentry.logger.f attributes, String message, Object... args) {
        S1_2 scopes = (S1_2) payload;
        SentryOptions sentryOptions = scopes.getOptions();
        io.sentry.n iScope = scopes.e_2;
        try {
            if (!scopes.isEnabled()) {
                sentryOptions.getLogger().d(SentryLevel.WARNING, "Instance is disabled and this 'logger' call is a no-op.");
                return;
            }
            if (!sentryOptions.getLogs().a) {
                sentryOptions
                        .getLogger()
                        .d(SentryLevel.WARNING, "Sentry Log is disabled and this 'logger' call is a no-op.");
                return;
            }
            if (message == null) return;
            SentryDate now = sentryOptions.getDateProvider().now();

            String formatted;
            if (args.length == 0) {
                formatted = message;
            } else {
                try {
                    formatted = String.format(message, args);
                } catch (Throwable t) {
                    scopes.getOptions()
                            .getLogger()
                            .b(SentryLevel.ERROR, "Error while running log through String.format", t);
                    formatted = message;
                }
            }
            PropagationContext propagationContext = iScope.C();
            ISpan span = iScope.getSpan();

            // With no active span, a callback built from the scope and options is passed to the
            // scope before the ids are read from the propagation context.
            if (span == null) {
                iScope.H(new androidx.media3.exoplayer.analytics.a_2(iScope, sentryOptions, 25));
            }

            SentryId traceId =
                    span == null ? propagationContext.a : span.v().a;
            SpanId spanId =
                    span == null ? propagationContext.b : span.v().b_3;

            SentryLogEvent sentryLog =
                    new SentryLogEvent(traceId, now.d() / 1e9, formatted, level);
            sentryLog.b = spanId;

            sentryLog.g = buildAttributes(attributes, message, args);
            sentryLog.f = level.getSeverityNumber();

            iScope.E().e(sentryLog, iScope);
        } catch (Throwable t) {
            sentryOptions.getLogger().b(SentryLevel.ERROR, "Error while capturing log event", t);
        }
    }

    /**
     * Collects standard attributes: origin unless it is manual, one parameter attribute per
     * argument keyed by its position, the message template when there are arguments, SDK name and
     * version, environment, replay id, release, server address and user fields. Each is added only
     * when its source value is non-null.
     */
    public HashMap buildAttributes(io.sentry.logger.f attributes, String message, Object... args) {
        final HashMap logAttributes = new HashMap<>();

        // any registered entry fails the element cast
        Iterator iterator = ((ConcurrentHashMap) ((S1_2) payload).e_2.F()).values().iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }

        String origin = attributes.a;
        // The comparison ignores case, so "Manual" is also left out.
        if (!"manual".equalsIgnoreCase(origin)) {
            logAttributes.put(
                    "sentry.origin", new SentryLogEventAttributeValue(SentryAttributeType.STRING, origin));
        }

        int argIdx = 0;
        for (final Object arg : args) {
            SentryAttributeType type = SentryAttributeType.inferFrom(arg);
            logAttributes.put(
                    ComposeHelpers.concatIntString(argIdx, "sentry.message.parameter."),
                    new SentryLogEventAttributeValue(type, arg));
            argIdx++;
        }

        // Add message template if there are parameters
        if (argIdx > 0 && logAttributes.get("sentry.message.template") == null) {
            logAttributes.put(
                    "sentry.message.template",
                    new SentryLogEventAttributeValue(
                            SentryAttributeType.STRING, message));
        }

        SdkVersion sdk = ((S1_2) payload).getOptions().getSdkVersion();
        if (sdk != null) {
            logAttributes.put(
                    "sentry.sdk.name", new SentryLogEventAttributeValue(SentryAttributeType.STRING, sdk.a));
            logAttributes.put(
                    "sentry.sdk.version",
                    new SentryLogEventAttributeValue(SentryAttributeType.STRING.apiName(), sdk.b));
        }

        String environment = ((S1_2) payload).getOptions().getEnvironment();
        if (environment != null) {
            logAttributes.put(
                    "sentry.environment", new SentryLogEventAttributeValue(SentryAttributeType.STRING, environment));
        }

        SentryId replayId = ((S1_2) payload).e_2.getReplayId();
        // The scope's replay id is used first; when it equals the empty id, the replay
        // controller's id is used instead and the event is also marked as buffering.
        if (!SentryId.b.equals(replayId)) {
            logAttributes.put(
                    "sentry.replay_id",
                    new SentryLogEventAttributeValue(SentryAttributeType.STRING, replayId.toString()));
        } else {
            SentryId fallbackReplay = ((S1_2) payload).getOptions().getReplayController().getReplayId();
            if (!SentryId.b.equals(fallbackReplay)) {
                logAttributes.put(
                        "sentry.replay_id",
                        new SentryLogEventAttributeValue(SentryAttributeType.STRING, fallbackReplay.toString()));
                logAttributes.put(
                        "sentry._internal.replay_is_buffering",
                        new SentryLogEventAttributeValue(SentryAttributeType.BOOLEAN, true));
            }
        }

        String release = ((S1_2) payload).getOptions().getRelease();
        if (release != null) {
            logAttributes.put(
                    "sentry.release", new SentryLogEventAttributeValue(SentryAttributeType.STRING, release));
        }

        // When this flag is set, no server address is added at all.
        if (!io.sentry.util.q.a) {
            SentryOptions options = ((S1_2) payload).getOptions();

            String serverName = options.getServerName();
            if (serverName != null) {
                logAttributes.put(
                        "server.address", new SentryLogEventAttributeValue(SentryAttributeType.STRING, serverName));
            } else if (options.isAttachServerName()) {
                final HostnameCache hostnameCache = HostnameCache.a();
                // The hostname is refreshed only after its expiry time has passed, and
                // compareAndSet lets just one caller start the refresh; the others read the cached
                // name, which may be null.
                if (hostnameCache.c < System.currentTimeMillis()
                        && hostnameCache.d.compareAndSet(false, true)) {
                    hostnameCache.b();
                }

                serverName = hostnameCache.b;
                if (serverName != null) {
                    logAttributes.put(
                            "server.address", new SentryLogEventAttributeValue(SentryAttributeType.STRING, serverName));
                }
            }
        }

        User user = ((S1_2) payload).e_2.w();
        // Without a scope user, only the configured distinct id is reported as user.id; with a
        // user, its id, name and email are each added when non-null.
        if (user == null) {
            final String distinctId = ((S1_2) payload).getOptions().getDistinctId();
            if (distinctId != null) {
                logAttributes.put(
                        "user.id", new SentryLogEventAttributeValue(SentryAttributeType.STRING, distinctId));
            }
        } else {
            String userId = user.b;
            if (userId != null) {
                logAttributes.put(
                        "user.id", new SentryLogEventAttributeValue(SentryAttributeType.STRING, userId));
            }

            String username = user.c;
            if (username != null) {
                logAttributes.put(
                        "user.name", new SentryLogEventAttributeValue(SentryAttributeType.STRING, username));
            }

            String userEmail = user.a;
            if (userEmail != null) {
                logAttributes.put(
                        "user.email", new SentryLogEventAttributeValue(SentryAttributeType.STRING, userEmail));
            }
        }

        return logAttributes;
    }

    @Override
    public String toString() {
        // For kind 1, builds a URL query from the sorted map with UTF-8 encoded values and returns
        // "" for an empty map; for example b="x y" and a="1" give "a=1&b=x+y". All other kinds use
        // Object.toString.
        switch (kind) {
            case 1:
                TreeMap params = (TreeMap) payload;
                if (params.isEmpty()) {
                    return "";
                }
                StringBuilder versions_sb = new StringBuilder();
                for (String key : (Set<String>) params.keySet()) {
                    versions_sb.append(key);
                    versions_sb.append("=");
                    try {
                        versions_sb.append(URLEncoder.encode((String) params.get(key), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                    // Each pair ends with "&", and the last one is deleted after the loop; if
                    // encoding fails, the value is left empty but the pair is still written.
                    versions_sb.append("&");
                }
                return versions_sb.deleteCharAt(versions_sb.length() - 1).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public Long b() {
        // Reads the stored time of the last ANR report from the options' cache under the key
        // last_anr_report.
        return io.sentry.android.core.cache.b.i((SentryAndroidOptions) payload, "last_anr_report", "ANR");
    }

    @Override
    public boolean c() {
        return ((SentryAndroidOptions) payload).isReportHistoricalAnrs();
    }

    @Override
    public void d(Object o, OutputStream stream) throws IOException {
        io.sentry.h entry = (io.sentry.h) o;
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(stream, io.sentry.cache.h.c))) {
            ((io.sentry.cache.h) payload).a.getSerializer().a(writer, entry);
        }
    }

    @Override
    public MarketSyncHelper e(ApplicationExitInfo info, boolean shouldEnrich) {
        SentryAndroidOptions options = (SentryAndroidOptions) payload;
        long timestamp = info.getTimestamp();
        // importance 100 is the foreground
        boolean isBackground = info.getImportance() != 100;
        DumpResult result = null;
        byte[] dump = null;
        try (InputStream traceInputStream = info.getTraceInputStream()) {
            if (traceInputStream == null) {
                result = new DumpResult(E_2.NO_DUMP);
            } else {
                try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[1024];
                    int read;
                    // Copies the stream in 1024-byte chunks until read returns -1, so a dump of
                    // any size is held entirely in memory.
                    while ((read = traceInputStream.read(buffer, 0, 1024)) != -1) {
                        stream.write(buffer, 0, read);
                    }
                    dump = stream.toByteArray();
                }
            }
        } catch (Throwable e) {
            options.getLogger().b(SentryLevel.WARNING, "Failed to read ANR thread dump", e);
            result = new DumpResult(E_2.NO_DUMP);
        }

        // A null result here means the dump was read successfully; earlier failures already set
        // NO_DUMP.
        if (result == null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(dump)))) {
                ArrayList lines = new ArrayList<>();
                String text;
                while ((text = reader.readLine()) != null) {
                    io.sentry.android.core.internal.threaddump.a_2 line = new io.sentry.android.core.internal.threaddump.a_2();
                    line.a = text;
                    lines.add(line);
                }
                io.sentry.android.core.internal.threaddump.b allLines = new io.sentry.android.core.internal.threaddump.b(lines);
                io.sentry.android.core.internal.threaddump.c parser = new io.sentry.android.core.internal.threaddump.c(options,
                        isBackground);
                parser.d(allLines);
                ArrayList threads = parser.e;
                Collection images = parser.d.values();
                ArrayList debugImages = new ArrayList<>(images);
                // A dump whose parse yields no threads is treated the same as a missing dump and
                // is not reported.
                if (threads.isEmpty()) {
                    result = new DumpResult(E_2.NO_DUMP);
                } else {
                    result = new DumpResult(E_2.DUMP, dump, threads, debugImages);
                }
            } catch (Throwable e) {
                options.getLogger().b(SentryLevel.WARNING, "Failed to parse ANR thread dump", e);
                // The parse-error result keeps the raw bytes so they can still be attached below,
                // but has no threads or images.
                result = new DumpResult();
                result.type = E_2.ERROR;
                result.dump = dump;
                result.threads = null;
                result.images = null;
            }
        }

        E_2 type = (E_2) result.type;
        if (type == E_2.NO_DUMP) {
            options.getLogger()
                    .d(SentryLevel.WARNING, "Not reporting ANR event as there was no thread dump for the ANR %s",
                            info.toString());
            return null;
        }
        long flushTimeoutMillis = options.getFlushTimeoutMillis();
        ILogger logger = options.getLogger();
        D_2 anrHint = new D_2(flushTimeoutMillis, logger, timestamp, shouldEnrich, isBackground);
        Hint hint = io.sentry.util.e.a(anrHint);
        SentryEvent event = new SentryEvent();
        if (type == E_2.ERROR) {
            n sentryMessage = new n();
            sentryMessage.a = "Sentry Android SDK failed to parse system thread dump for this ANR. We recommend enabling [SentryOptions.isAttachAnrThreadDump] option to attach the thread dump as plain text and report this issue on GitHub.";
            event.q_2 = sentryMessage;
        } else if (type == E_2.DUMP) {
            ArrayList threads = (ArrayList) result.threads;
            event.s = new ValueList((List) threads);
            ArrayList debugImages = (ArrayList) result.images;
            if (debugImages != null) {
                io.sentry.protocol.d debugMeta = new io.sentry.protocol.d();
                debugMeta.b = new ArrayList<>(debugImages);
                event.n = debugMeta;
            }
        }
        event.u = SentryLevel.FATAL;
        event.p = q.c(timestamp);
        // Attaches the raw dump as plain text only when the option is on and bytes were read,
        // which covers both the parsed and the parse-error cases.
        if (options.isAttachAnrThreadDump()) {
            byte[] threadDump = (byte[]) result.dump;
            if (threadDump != null) {
                hint.f = new Attachment(threadDump, "thread-dump.txt", "text/plain");
            }
        }
        return new MarketSyncHelper(event, 6, hint, anrHint);
    }

    @Override
    public Object f(byte[] p) {
        io.sentry.cache.h cache_ = (io.sentry.cache.h) payload;
        try {
            try (final Reader reader =
                         new BufferedReader(
                                 new InputStreamReader(
                                         new ByteArrayInputStream(p),
                                         io.sentry.cache.h.c))) {
                return cache_.a.getSerializer().e(reader, io.sentry.h.class);
            }
        } catch (Throwable e) {
            cache_.a.getLogger()
                    .a(
                            SentryLevel.ERROR,
                            e,
                            "Error reading entity from scope cache");
            return null;
        }
    }

    // ApplicationExitInfo.REASON_ANR
    @Override
    public int g() {
        return 6;
    }

    @Override
    public String getLabel() {
        return "ANR";
    }

    /**
     * A null name logs an error and returns null. Lookup and removal happen under the map's lock,
     * so each listener is handed out at most once; an unknown name returns null.
     */
    public UiListener removeListener(String name) {
        Wrapper holder;
        UiListener uiListener = null;
        if (name == null) {
            logError("openSDK_LOG.UIListenerManager", "getListnerWithAction action is null!");
            return null;
        } else
            synchronized ((Map<String, Wrapper>) payload) {
                holder = ((Map<String, Wrapper>) payload).get(name);
                ((Map<String, Wrapper>) payload).remove(name);
            }

        if (holder == null) {
            return null;
        }
        uiListener = holder.config;
        return uiListener;
    }
}
