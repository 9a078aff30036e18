/*
 * Carries an Android context, an IntentSender and a request code as a TargetBase.
 */
package virtual.pm

import android.content.Context
import android.content.IntentSender
import target.TargetBase

class IntentSenderTarget(
    val mContext: Context,
    val mTarget: IntentSender,
    val requestCode: Int
) :
    TargetBase() {
}
