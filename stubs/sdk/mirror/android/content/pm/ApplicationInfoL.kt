// Stand-in for the engine's reflection mirror of ApplicationInfo (mirror layer not rebuilt): the hidden framework fields it names.
package mirror.android.content.pm

import android.content.pm.ApplicationInfo
import mirror.RefObject

object ApplicationInfoL {
    @JvmField
    val scanSourceDir = RefObject<String>(ApplicationInfo::class.java, "scanSourceDir")
}
