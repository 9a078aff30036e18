/*
 * Implements Parcelable.Creator for many classes at once, with an integer fixed at construction
 * choosing the class. createFromParcel builds an object of that class, and newArray makes an array
 * of it. Codes 0 to 28 each map to one class, and any other code falls back to ParsedPackageData;
 * both methods use the same mapping. Most branches pass the Parcel to the class's own Parcel
 * constructor. The InstallResult, InstalledUserInfo, UpdateResult, AppItem, PackageUserRecord and
 * LocationSettings branches read fields inline, so their read order must match the order in which
 * the writer wrote them.
 */
package app.thread

import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.tencent.bugly.crashreport.biz.UserInfoBean
import com.tencent.bugly.crashreport.common.info.PlugInBean
import com.tencent.bugly.crashreport.common.strategy.StrategyBean
import com.tencent.bugly.crashreport.crash.CrashDetailBean
import me.kang.virtual.os.CallerIdentity
import me.kang.virtual.remote.AppItem
import me.kang.virtual.remote.CellData
import me.kang.virtual.remote.ClientConfig
import me.kang.virtual.remote.DeviceRecord
import me.kang.virtual.remote.InstallResult
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.virtual.remote.InstalledUserInfo
import me.kang.virtual.remote.LocationData
import me.kang.virtual.remote.PackageUserRecord
import me.kang.virtual.remote.RemoteData
import me.kang.virtual.remote.RemoteEntry
import me.kang.virtual.remote.RemoteJobRequest
import me.kang.virtual.remote.RemoteRecord
import me.kang.virtual.remote.RemoteState
import me.kang.virtual.remote.UpdateResult
import me.kang.virtual.remote.UserInfo2
import me.kang.virtual.x.server.accounts.AccountEntry
import me.kang.virtual.x.server.accounts.AccountRecord
import me.kang.virtual.x.server.content.ContentRecord
import me.kang.virtual.x.server.job.JobConfig
import me.kang.virtual.x.server.job.JobKey
import me.kang.virtual.x.server.lm.LocationSettings
import me.kang.virtual.x.server.pm.PackageUserState
import me.kang.virtual.x.server.pm.VirtualPackageInfo
import me.kang.virtual.server.pm.parse.ParsedPackageData

// One creator for many Parcelable classes; [type] selects which one is built.
class ParcelCreator(type: Int) : Parcelable.Creator<Any> {
    /**
     * Fixed for the creator's life: a creator built with 11 builds CellData in createFromParcel
     * and makes CellData arrays in newArray.
     */
    val type: Int

    init {
        this.type = type
    }

    /**
     * Reads from the Parcel's current position, which must be the start of the object's data, and
     * leaves the position just past the fields the chosen branch consumed.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // These locals only hold a branch's result until it is returned; they carry nothing
        // between branches.
        val callerIdentity: Any
        val clientConfig: Any
        return when (type) {
            0 -> {
                callerIdentity = CallerIdentity(parcel)
                callerIdentity
            }
            1 -> {
                callerIdentity = UserInfo2(parcel)
                callerIdentity
            }
            2 -> {
                var bool = false
                // The first int is a boolean flag: 0 gives false and any other value gives true.
                val readInt = parcel.readInt()
                if (readInt != 0) {
                    bool = true
                }
                val readString = parcel.readString()
                val readString2 = parcel.readString()
                // A nullable boolean is written as a presence int, followed by a value int only
                // when the presence int is nonzero. Ints 1, 0 give false; a single 0 leaves null
                // and reads no second int, so readInt2 takes the next slot.
                var bool2: Boolean? = null
                if (parcel.readInt() != 0) {
                    bool2 = parcel.readInt() != 0
                }
                // After the nullable flag come an int, a long and a string, in that order; reading
                // them in any other order shifts every later field.
                val readInt2 = parcel.readInt()
                val readLong = parcel.readLong()
                val readString3 = parcel.readString()
                // The constructor's argument order is not the wire order at every point; the
                // values are matched by their local names.
                InstallResult(bool, readString, readString2, bool2, readInt2, readLong, readString3)
            }
            3 -> {
                InstalledAppInfo(parcel)
            }
            4 -> {
                // Kotlin evaluates arguments from left to right, so the int is read before the
                // string; swapping the two would misread the Parcel.
                InstalledUserInfo(parcel.readInt(), parcel.readString())
            }
            5 -> {
                ClientConfig(parcel)
            }
            6 -> {
                val updateResult = UpdateResult()
                updateResult.name = parcel.readString()
                // The token travels as a binder object, not as data, so it is read with
                // readStrongBinder.
                updateResult.token = parcel.readStrongBinder()
                // Intent's class loader is passed so that the nested Parcelable can be resolved
                // while it is being read.
                updateResult.intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                updateResult.userId = parcel.readInt()
                updateResult.requestCode = parcel.readInt()
                updateResult.flags = parcel.readInt()
                updateResult
            }
            7 -> {
                callerIdentity = RemoteEntry(parcel)
                callerIdentity
            }
            8 -> {
                val appItem = AppItem()
                appItem.id = parcel.readInt()
                appItem.packageName = parcel.readString()
                appItem.title = parcel.readString()
                appItem.progress = parcel.readFloat()
                // Unlike the int flags of type 2, these booleans take one byte each: byte 0 gives
                // false and any other value gives true.
                appItem.selected = parcel.readByte().toInt() != 0
                appItem.visible = parcel.readByte().toInt() != 0
                appItem.state = parcel.readInt()
                appItem.time = parcel.readLong()
                appItem.path = parcel.readString()
                // The icon is a nested Parcelable, read with Bitmap's class loader.
                appItem.icon = parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
                appItem.tag = parcel.readString()
                callerIdentity = appItem
                callerIdentity
            }
            9 -> {
                // The arguments are read from left to right: string, int, string, int.
                PackageUserRecord(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt())
            }
            10 -> {
                callerIdentity = RemoteRecord(parcel)
                callerIdentity
            }
            11 -> {
                callerIdentity = CellData(parcel)
                callerIdentity
            }
            12 -> {
                callerIdentity = DeviceRecord(parcel)
                callerIdentity
            }
            13 -> {
                callerIdentity = RemoteJobRequest(parcel)
                callerIdentity
            }
            14 -> {
                callerIdentity = RemoteState(parcel)
                callerIdentity
            }
            15 -> {
                callerIdentity = RemoteData(parcel)
                callerIdentity
            }
            16 -> {
                callerIdentity = LocationData(parcel)
                callerIdentity
            }
            17 -> {
                // Codes 17 to 20 build the crash-report library's beans through their own Parcel
                // constructors.
                callerIdentity = UserInfoBean(parcel)
                callerIdentity
            }
            18 -> {
                callerIdentity = PlugInBean(parcel)
                callerIdentity
            }
            19 -> {
                callerIdentity = StrategyBean(parcel)
                callerIdentity
            }
            20 -> {
                callerIdentity = CrashDetailBean(parcel)
                callerIdentity
            }
            21 -> {
                callerIdentity = AccountEntry(parcel)
                callerIdentity
            }
            22 -> {
                callerIdentity = AccountRecord(parcel)
                callerIdentity
            }
            23 -> {
                callerIdentity = ContentRecord(parcel)
                callerIdentity
            }
            24 -> {
                callerIdentity = JobKey(parcel)
                callerIdentity
            }
            25 -> {
                callerIdentity = JobConfig(parcel)
                callerIdentity
            }
            26 -> {
                val locationSettings = LocationSettings()
                // The wire order is mode, one CellData, two CellData lists, then LocationData.
                // createTypedArrayList returns null when the stored length is negative, so either
                // list can come back null.
                locationSettings.mode = parcel.readInt()
                locationSettings.cell = parcel.readParcelable<CellData>(CellData::class.java.classLoader)
                locationSettings.allCells = parcel.createTypedArrayList(CellData.CREATOR)
                locationSettings.neighborCells = parcel.createTypedArrayList(CellData.CREATOR)
                locationSettings.location = parcel.readParcelable<LocationData>(LocationData::class.java.classLoader)
                clientConfig = locationSettings
                clientConfig
            }
            27 -> {
                callerIdentity = VirtualPackageInfo(parcel)
                callerIdentity
            }
            28 -> {
                callerIdentity = PackageUserState(parcel)
                callerIdentity
            }
            else -> {
                // Any code outside 0 to 28, negatives included, builds ParsedPackageData here.
                clientConfig = ParsedPackageData(parcel)
                clientConfig
            }
        } as Any
    }

    /**
     * The array's runtime element type is the chosen class, with i null slots. The cast only
     * changes the static type, so storing an object of another class in it throws
     * ArrayStoreException, and a negative i throws NegativeArraySizeException.
     */
    override fun newArray(i: Int): Array<Any?> {
        return when (type) {
            0 -> {
                arrayOfNulls<CallerIdentity>(i) as Array<Any?>
            }
            1 -> {
                arrayOfNulls<UserInfo2>(i) as Array<Any?>
            }
            2 -> {
                arrayOfNulls<InstallResult>(i) as Array<Any?>
            }
            3 -> {
                arrayOfNulls<InstalledAppInfo>(i) as Array<Any?>
            }
            4 -> {
                arrayOfNulls<InstalledUserInfo>(i) as Array<Any?>
            }
            5 -> {
                arrayOfNulls<ClientConfig>(i) as Array<Any?>
            }
            6 -> {
                arrayOfNulls<UpdateResult>(i) as Array<Any?>
            }
            7 -> {
                arrayOfNulls<RemoteEntry>(i) as Array<Any?>
            }
            8 -> {
                arrayOfNulls<AppItem>(i) as Array<Any?>
            }
            9 -> {
                arrayOfNulls<PackageUserRecord>(i) as Array<Any?>
            }
            10 -> {
                arrayOfNulls<RemoteRecord>(i) as Array<Any?>
            }
            11 -> {
                arrayOfNulls<CellData>(i) as Array<Any?>
            }
            12 -> {
                arrayOfNulls<DeviceRecord>(i) as Array<Any?>
            }
            13 -> {
                arrayOfNulls<RemoteJobRequest>(i) as Array<Any?>
            }
            14 -> {
                arrayOfNulls<RemoteState>(i) as Array<Any?>
            }
            15 -> {
                arrayOfNulls<RemoteData>(i) as Array<Any?>
            }
            16 -> {
                arrayOfNulls<LocationData>(i) as Array<Any?>
            }
            17 -> {
                arrayOfNulls<UserInfoBean>(i) as Array<Any?>
            }
            18 -> {
                arrayOfNulls<PlugInBean>(i) as Array<Any?>
            }
            19 -> {
                arrayOfNulls<StrategyBean>(i) as Array<Any?>
            }
            20 -> {
                arrayOfNulls<CrashDetailBean>(i) as Array<Any?>
            }
            21 -> {
                arrayOfNulls<AccountEntry>(i) as Array<Any?>
            }
            22 -> {
                arrayOfNulls<AccountRecord>(i) as Array<Any?>
            }
            23 -> {
                arrayOfNulls<ContentRecord>(i) as Array<Any?>
            }
            24 -> {
                arrayOfNulls<JobKey>(i) as Array<Any?>
            }
            25 -> {
                arrayOfNulls<JobConfig>(i) as Array<Any?>
            }
            26 -> {
                arrayOfNulls<LocationSettings>(i) as Array<Any?>
            }
            27 -> {
                arrayOfNulls<VirtualPackageInfo>(i) as Array<Any?>
            }
            28 -> {
                arrayOfNulls<PackageUserState>(i) as Array<Any?>
            }
            else -> {
                // Same fallback as createFromParcel, so a creator with an unlisted code stays
                // consistent across both methods.
                arrayOfNulls<ParsedPackageData>(i) as Array<Any?>
            }
        }
    }
}
