/*
 * Gates SDK log messages on debugEnabled and muted, and splits messages longer than 4000 bytes
 * into pieces that end at a newline where one falls within reach.
 */
package com.ld.sdk.account.oaid;

public class SdkLogger {

    private static boolean debugEnabled;
    private static boolean muted = false;

    public static void logException(Exception ex) {
    }

    public static void log(String tag, String msg) {
        if (debugEnabled && !muted) {
            logChunked(tag, msg, null);
        }
    }

    public static void logError(String tag, Throwable tr) {
        if (debugEnabled && !muted) {
            logChunked(tag, "", tr);
        }
    }

    public static void logChunked(final String tag, final String msg,
                                  Throwable tr) {
        // A null message is ignored; logError passes an empty string, so it gets past this check.
        if (msg == null) return;
        try {
            byte[] msgbytes = msg.getBytes();
            int len = msgbytes.length;
            int MAX_LEN = 4000;
            if (len > MAX_LEN) {
                int start = 0;
                int end = 0;
                // For a 9000-byte message with no newlines, findLineBreak gives 4000 and then
                // 8000, and the loop stops once start reaches 8000, leaving a 1000-byte tail for
                // the check below.
                while (start < len - MAX_LEN) {
                    end = findLineBreak(msgbytes, start);
                    int msglen = end - start;

                    String outstr = new String(msgbytes, start, msglen);

                    start = end;
                    // A piece shorter than 4000 bytes can only have ended at a newline, so start
                    // steps past that newline character.
                    if (msglen < MAX_LEN) {
                        start += 1;
                    }
                }
                if (len > start) {
                    String outstr = new String(msgbytes, start, len - start);

                }
            }
        } catch (Exception ex) {
            logException(ex);
        }
    }

    // Returns the last newline within the next 4000 bytes, or the chunk end if there is none
    private static int findLineBreak(byte[] bytes, int i) {
        int maxlen = 4000;
        int end = Math.min(i + maxlen, bytes.length - 1);
        for (int pos = end; pos > end - maxlen; pos--) {
            if (bytes[pos] == (byte) '\n') {
                return pos;
            }
        }
        return end;
    }

}
