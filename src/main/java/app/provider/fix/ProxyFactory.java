/*
 * Builds a BaseBinderProxy that wraps a given service interface.
 */
package app.provider.fix;

import android.os.IInterface;

public interface ProxyFactory {
    BaseBinderProxy create(IInterface iInterface);
}
