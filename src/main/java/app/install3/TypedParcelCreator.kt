/*
 * Rebuilds one of two parsed-package types from a Parcel, chosen by the kind given at
 * construction: 0 selects ParsedPackageRecord, and any other value selects ParseResult.
 */
package app.install3

import android.os.Parcel
import android.os.Parcelable
import me.kang.virtual.server.pm.parse.ParseResult
import me.kang.virtual.server.pm.parse.ParsedPackageRecord

class TypedParcelCreator : Parcelable.Creator<Any> {
  val kind: Int

  constructor(kind: Int) {
    this.kind = kind
  }

  override fun createFromParcel(parcel: Parcel): Any {
    // The ParseResult branch reads an int and then two string lists in that order, so the writer
    // must match that order. A list written as null throws NullPointerException.
    return when (this.kind) {
      0 -> ParsedPackageRecord(parcel)
      else -> ParseResult(
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!
      )
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> {
    // The array's element type follows kind, and the cast to Array<Any?> is unchecked.
    return when (this.kind) {
      0 -> arrayOfNulls<ParsedPackageRecord>(size)
      else -> arrayOfNulls<ParseResult>(size)
    } as Array<Any?>
  }
}
