// Stand-in for Luban's task (Luban under `luban.*` is not served): compresses one input and reports start, then success or error.
package luban;

import android.content.Context;

public class CompressTask implements Runnable {
    private final CompressEngine engine;
    private final int index;
    private final Context context;
    private final UriInput input;

    public CompressTask(CompressEngine engine, int index, Context context, UriInput input) {
        this.engine = engine;
        this.index = index;
        this.context = context;
        this.input = input;
    }

    @Override
    public void run() {
        engine.handler.sendMessage(engine.handler.obtainMessage(CompressEngine.MSG_START, index, 0));
        try {
            engine.handler.sendMessage(engine.handler.obtainMessage(CompressEngine.MSG_SUCCESS, index, 0, engine.compress(input)));
        } catch (Throwable e) {
            engine.handler.sendMessage(engine.handler.obtainMessage(CompressEngine.MSG_ERROR, index, 0, e));
        }
    }
}
