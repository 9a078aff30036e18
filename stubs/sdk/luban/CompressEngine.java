// Stand-in for Luban's engine (Luban under `luban.*` is not served): scales an image down and re-encodes it as JPEG into targetDir, reporting on its handler.
package luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CompressEngine implements Handler.Callback {
    static final int MSG_START = 0;
    static final int MSG_SUCCESS = 1;
    static final int MSG_ERROR = 2;
    /** Longest side of the output. */
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 60;

    public String targetDir;
    public OnCompressListener listener;
    public int minSize;
    public Handler handler;

    @Override
    public boolean handleMessage(Message msg) {
        if (listener == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_START:
                listener.onStart();
                break;
            case MSG_SUCCESS:
                listener.onSuccess((File) msg.obj);
                break;
            case MSG_ERROR:
                listener.onError((Throwable) msg.obj);
                break;
            default:
                return false;
        }
        return true;
    }

    File compress(UriInput input) throws IOException {
        byte[] source;
        try (InputStream in = input.open()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            source = bytes.toByteArray();
        }
        File dir = new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Unable to create " + targetDir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        if (source.length <= minSize * 1024L) {
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(source);
            }
            return out;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(source, 0, source.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + input.uri);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, decode);
        if (bitmap == null) {
            throw new IOException("Unable to decode " + input.uri);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
