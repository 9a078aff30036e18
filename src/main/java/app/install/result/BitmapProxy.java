/*
 * Client-side Binder proxy that gets a Bitmap from a remote object: it writes the interface token,
 * sends transaction code 1 and unmarshals an optional Bitmap from the reply.
 */
package app.install.result;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

public final class BitmapProxy implements BitmapInterface {

    public final IBinder remote;

    public BitmapProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final Bitmap fetchBitmap() {
        try {
            Bitmap bitmap;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("me.kang.virtual.remote.IPluginCaller");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                // The reply holds a presence flag before the payload: nonzero means a Bitmap
                // follows, and zero means the remote side returned null.
                if (reply.readInt() != 0) {
                    bitmap = Bitmap.CREATOR.createFromParcel(reply);
                } else {
                    bitmap = null;
                }
                return bitmap;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, including RemoteException, leaves through rethrow unwrapped, so callers
            // see the original exception type.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
