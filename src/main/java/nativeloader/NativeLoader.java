package nativeloader;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NativeLoader {

    public static final AtomicBoolean loaded = new AtomicBoolean(false);
    
    /**
     * Loads the required native library.
     */
    public static synchronized void loadNativeLibrary(){
    	// Only one caller at a time performs the load. Others wait until it has finished
    	// and then see the loaded flag set.
    	if (!loaded.get()) {
    		System.loadLibrary("pns-2.13.3-LogOnlineStandardCuumRelease_alijtca_plus");
    		loaded.set(true);
    	}
    }

}
