package app.ipc2

import android.content.Intent
import android.os.IBinder

data class ServiceArgsData(
    val token: IBinder?,
    val startId: Int,
    val args: Intent?,
) {
    override fun toString(): String {
        return "ServiceArgsData" + "(token=" + token + ", " + "taskRemoved=" + false + ", " + "startId=" + startId + ", " + "flags=" + 0 + ", " + "args=" + args + ")"
    }

    // taskRemoved is always false and flags always 0, both still take part in the hash.
    override fun hashCode(): Int {
        var result = token?.hashCode() ?: 0
        result = result * 31 + false.hashCode()
        result = result * 31 + startId
        result = result * 31 + 0
        result = result * 31 + (args?.hashCode() ?: 0)
        return result
    }
}
