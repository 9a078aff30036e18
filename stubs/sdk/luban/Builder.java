// Stand-in for the Luban image compressor's builder (Luban under `luban.*` is not served): the settings a compression runs with.
package luban;

import android.content.Context;

public class Builder {
    /** Files at or below this size (KB) are copied unchanged. */
    public int minSize;
    public Context context;
    public String targetDir;
}
