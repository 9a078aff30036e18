/*
 * A proxy method handler with four behaviours set by the constructor in mode. Mode 0 handles a
 * wake lock call that rewrites a package argument and strips the WorkSource. Mode 1 looks up a
 * Wi-Fi hotspot configuration, mode 2 delegates to a static replacement method, and mode 3 returns
 * a fixed value.
 */
package hook;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import app.env.HostEnvironment;
import app.hook3.ProxyHandler;
import app.install2.AppHelperKt;
import app.host.HostContextProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class MethodHook extends ProxyHandler {

    public final int mode;
    public final Object target;

    public MethodHook(String name, Object target) {
        super(name, 0);
        this.mode = 3;
        this.target = target;
    }

    @Override
    public Object invokeOriginal(Object proxy, Method method, Object... args) throws IllegalAccessException, InvocationTargetException {
        switch (this.mode) {
            case 0:
                // Mode 0 expects at least four arguments; a package name in slot 3 for which
                // isAppRunning is true is swapped for the host package before forwarding.
                if ((args[3] instanceof String) && AppHelperKt.isAppRunning((String) args[3])) {
                    args[3] = HostEnvironment.getPackageName2();
                }
                WakeLockHook.removeWorkSource((WakeLockHook) this.target, args);
                return method.invoke(proxy, args);
            case 1:
                List<WifiConfiguration> list = ((WifiManager) ((HostContextProvider) this.target).getHostContext().getApplicationContext().getSystemService("wifi")).getConfiguredNetworks();
                if (!list.isEmpty()) {
                    return list.get(0);
                }
                // No stored network: build a random WPA2-PSK hotspot configuration
                WifiConfiguration wifiConfiguration = new WifiConfiguration();
                // nextInt(9000) + 1000 gives a four-digit suffix from 1000 to 9999, for example
                // "AndroidAP_4821".
                wifiConfiguration.SSID = "AndroidAP_" + (new Random().nextInt(9000) + 1000);
                wifiConfiguration.allowedKeyManagement.set(4);
                String string = UUID.randomUUID().toString();
                // A UUID string has a hyphen at index 8, so characters 0–7 and 9–12 give a
                // 12-character hex key with no hyphens.
                wifiConfiguration.preSharedKey = string.substring(0, 8) + string.substring(9, 13);
                return wifiConfiguration;
            case 2:
                Object[] objArr = {proxy, method, args};
                // The replacement is called as a static method whose three parameters are the
                // proxy, the method and the argument array.
                return ((Method) this.target).invoke(null, objArr);
            default:
                return this.target;
        }
    }

    public MethodHook(HostContextProvider hostContextProvider) {
        super("getWifiApConfiguration", 0);
        this.mode = 1;
        this.target = hostContextProvider;
    }

    public MethodHook(Method rMethod) {
        super(rMethod.getName(), 0);
        this.mode = 2;
        this.target = rMethod;
    }

    public MethodHook(WakeLockHook wakeLockHook) {
        super("acquireWakeLockWithLogging", 0);
        this.mode = 0;
        this.target = wakeLockHook;
    }
}
