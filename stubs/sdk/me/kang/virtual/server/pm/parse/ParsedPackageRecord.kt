// Stand-in for the virtual-app engine's ParsedPackageRecord (engine not rebuilt): a parsed package as parcelled between engine processes, reduced to its package name.
package me.kang.virtual.server.pm.parse

import android.os.Parcel
import android.os.Parcelable

class ParsedPackageRecord(parcel: Parcel) : Parcelable {

    val packageName: String? = parcel.readString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
    }
}
