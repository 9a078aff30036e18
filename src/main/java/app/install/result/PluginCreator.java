/*
 * Parcelable creator that rebuilds PluginInfo objects from a parcel and allocates PluginInfo
 * arrays. It passes the given class loader, or null for the one-argument form, to the PluginInfo
 * constructor.
 */
package app.install.result;

import android.os.Parcel;
import android.os.Parcelable;

import me.kang.virtual.remote.PluginInfo;

public final class PluginCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PluginInfo pluginInfo = new PluginInfo(parcel, null);
        return pluginInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        return new PluginInfo[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        PluginInfo pluginInfo = new PluginInfo(parcel, classLoader);
        return pluginInfo;
    }
}
