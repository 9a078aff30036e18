package nativeloader;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NativeLoader {

    public static final AtomicBoolean loaded = new AtomicBoolean(false);
    
    /**
     * Loads the required native library.
     */
    public static void loadNativeLibrary(){
    	// Only one caller at a time passes the compare-and-set. Others return at once without
    	// waiting for the load.
    	if (loaded.compareAndSet(false, true)) {
    		System.loadLibrary("pns-2.13.3-LogOnlineStandardCuumRelease_alijtca_plus");
    		loaded.set(false);
    	}
    }

}
