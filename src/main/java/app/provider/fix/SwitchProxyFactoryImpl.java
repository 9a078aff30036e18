/*
 * Wraps the given service in one of four proxy types, chosen by the kind fixed at construction.
 */
package app.provider.fix;

import android.os.IInterface;

public final class SwitchProxyFactoryImpl implements ProxyFactory {
    public final int kind;

    public SwitchProxyFactoryImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public final BaseBinderProxy create(IInterface service) {
        // Kinds 0 to 3 map to the base, badge, system-service and service-binder proxies; any
        // other kind, for example 7 or -1, falls back to AppBadgeProxy.
        switch (this.kind) {
            case 0:
                return new BaseBinderProxy(service);
            case 1:
                return new AppBadgeProxy(service);
            case 2:
                return new SystemServiceProxy(service);
            case 3:
                return new ServiceBinderProxy(service);
            default:
                return new AppBadgeProxy(service);
        }
    }
}
