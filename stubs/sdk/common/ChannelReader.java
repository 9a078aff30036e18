// Stand-in for the QQ Connect SDK channel reader (renamed package): the channel is the APK's zip comment.
package common;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class ChannelReader {

    private ChannelReader() {
    }

    public static String readChannel(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment == null ? "" : comment.trim();
        }
    }
}
