// Stand-in for Luban's Uri input (Luban under `luban.*` is not served): opens the image behind a content Uri.
package luban;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class UriInput {
    public final Uri uri;
    private final Context context;

    public UriInput(Builder builder, Uri uri) {
        this.uri = uri;
        this.context = builder.context;
    }

    public InputStream open() throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Unable to open " + uri);
        }
        return in;
    }
}
