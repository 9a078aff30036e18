/*
 * Process-wide registry that loads IProtocol implementations by reflection from a fixed list of
 * class names, initializes each with a Context and stores it under its getName() key. Calls are
 * routed by module name, and a lookup succeeds only for a registered module whose isEnabled() is
 * true. invokeMethod then forwards the method name and arguments to that module. registerProtocols
 * must run before any lookup can succeed. Load, init and invoke failures are logged and lead to a
 * skipped module or a null result rather than propagating.
 */
package com.quavivia.base.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.quavivia.base.util.LDLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LDProtocolManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile LDProtocolManager instance;

    private final Map<String, IProtocol> protocols = new HashMap<>();
    /**
     * Set only after the registration loop completes, so later registerProtocols calls do nothing
     * even if some modules failed to load or init.
     */
    private boolean initialized;

    public static LDProtocolManager getInstance() {
        // The unlocked check avoids synchronizing once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (LDProtocolManager.class) {
                if (instance == null) {
                    instance = new LDProtocolManager();
                }
            }
        }
        return instance;
    }

    private LDProtocolManager() {

    }

    /**
     * 根据module的名称判断该模块是否可用
     */
    public boolean hasModuleByName(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }

        // A name that is registered but maps to null counts as absent, and so does a disabled
        // module.
        if (protocols.containsKey(moduleName)) {
            IProtocol protocol = protocols.get(moduleName);
            if (protocol != null) {
                return protocol.isEnabled();
            }
        }

        return false;
    }

    /**
     * 调用对应module的方法
     *
     * @param moduleName 模块的名称
     * @param method     方法
     * @param params     参数
     */
    public <T> T invokeMethod(String moduleName, String method, Object... params) {
        try {
            // An unknown or disabled module gives null here and the call falls through to return
            // null; an exception thrown by the module is logged and also yields null.
            IProtocol protocol = getProtocolByName(moduleName);
            if (protocol != null) {
                return protocol.invokeMethod(method, params);
            }
        } catch (Exception e) {
            LDLog.e(e);
        }
        return null;
    }

    public void registerProtocols(Context context) {
        if (!initialized) {
            try {
                // Anonymous ArrayList subclass filled by an instance initializer; the class name
                // listed in it is the only module this manager ever loads.
                List<IProtocol> protocolList = loadModules(new ArrayList<String>() {
                    {
                        // acc
                        add("com.quavivia.sdk.impl.QuaviViaProtocol");
                    }
                });

                // A module whose init or getName throws is left out of the map while the others
                // still register; if two modules share a name, the later one replaces the earlier.
                for (IProtocol protocol : protocolList) {
                    try {
                        protocol.init(context);
                        protocols.put(protocol.getName(), protocol);
                    } catch (Exception e) {
                        LDLog.e(e);
                    }
                }

                initialized = true;
            } catch (Exception e) {
                LDLog.e(e);
            }
        }
    }

    /**
     * Each class is created through its no-arg constructor. A missing class, a failing constructor
     * or a class that isn't an IProtocol is caught as a Throwable and skipped, so the list can be
     * shorter than the input or empty.
     */
    private List<IProtocol> loadModules(List<String> protocolClassPaths) {
        List<IProtocol> protocols = new ArrayList<>();
        for (String packageName : protocolClassPaths) {
            Class<?> zClass;
            try {
                zClass = Class.forName(packageName);
                IProtocol protocol = (IProtocol) zClass.newInstance();
                protocols.add(protocol);

                LDLog.i("loadModules name: " + packageName);

            } catch (Throwable e) {
                LDLog.e("loadModules name: " + packageName + " error \n" + e);
            }
        }
        return protocols;
    }

    private IProtocol getProtocolByName(String moduleName) {
        try {
            if (hasModuleByName(moduleName)) {
                return protocols.get(moduleName);
            }
        } catch (Exception e) {
            LDLog.e(e);
        }
        return null;
    }

    /**
     * Reaches every registered module, changing what hasModuleByName, and therefore invokeMethod,
     * will accept.
     */
    public void setAllEnable(boolean enable) {
        for (IProtocol protocol : protocols.values()) {
            protocol.setEnable(enable);
        }
    }

    public void setEnableByName(String moduleName, boolean enable) {
        // Unknown names are ignored, and setEnable is called only when the flag actually changes.
        if (protocols.containsKey(moduleName)) {
            IProtocol protocol = protocols.get(moduleName);
            if (protocol != null && enable != protocol.isEnabled()) {
                protocol.setEnable(enable);
            }
        }
    }
}
