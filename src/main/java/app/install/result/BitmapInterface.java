/*
 * Binder interface with a single call that returns a Bitmap from the remote side.
 */
package app.install.result;

import android.graphics.Bitmap;
import android.os.IInterface;

public interface BitmapInterface extends IInterface {

    Bitmap fetchBitmap();
}
