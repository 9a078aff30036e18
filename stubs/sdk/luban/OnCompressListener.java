// Stand-in for Luban's listener interface (Luban under `luban.*` is not served).
package luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
