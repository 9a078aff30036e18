/*
 * Creates a SqlLimitQueryHook around the given service on every call.
 */
package app.provider.fix;

import android.os.IInterface;

public final class JProxyFactory implements ProxyFactory {
    @Override
    public final BaseBinderProxy create(IInterface service) {
        return new SqlLimitQueryHook(service);
    }
}
