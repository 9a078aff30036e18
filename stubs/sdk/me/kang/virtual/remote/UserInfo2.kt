// Stand-in for the virtual-app engine's UserInfo2 (engine not rebuilt): a virtual-space user as the user service parcels it.
package me.kang.virtual.remote

import android.os.Parcel
import android.os.Parcelable

class UserInfo2(val id: Int, val name: String?, val flags: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(this.flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo2> {
            override fun createFromParcel(source: Parcel) = UserInfo2(source.readInt(), source.readString(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<UserInfo2>(size)
        }
    }
}
