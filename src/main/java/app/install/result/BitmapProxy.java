package app.install.result;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Client side of a remote call that fetches a Bitmap through transaction code 1.
 */
public final class BitmapProxy implements BitmapInterface {

    public final IBinder remote;

    public BitmapProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final Bitmap fetchBitmap() {
        try {
            Bitmap createFromParcel;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("me.kang.virtual.remote.IPluginCaller");
                this.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                // A leading 0 int means the remote sent no bitmap, so null is returned.
                if (obtain2.readInt() != 0) {
                    createFromParcel = Bitmap.CREATOR.createFromParcel(obtain2);
                } else {
                    createFromParcel = null;
                }
                return createFromParcel;
            } finally {
                // Both parcels are recycled even when transact or a read throws.
                obtain2.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
