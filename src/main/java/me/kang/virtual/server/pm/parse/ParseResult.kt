/*
 * Holds a version number and two string lists, and writes them to a parcel in a fixed order:
 * version, then names, then aliases.
 */
package me.kang.virtual.server.pm.parse

import android.os.Parcel
import android.os.Parcelable
import app.install3.TypedParcelCreator

class ParseResult(
  @JvmField val version: Int,
  @JvmField val names: ArrayList<String>,
  @JvmField val aliases: ArrayList<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeStringList(names)
        dest.writeStringList(aliases)
    }

    companion object {
        /**
         * The creator comes from TypedParcelCreator with argument 1, and it must read the fields
         * back in the same order that writeToParcel writes them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParseResult> = TypedParcelCreator(1) as Parcelable.Creator<ParseResult>
    }
}
