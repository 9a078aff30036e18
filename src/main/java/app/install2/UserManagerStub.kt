/*
 * Unpacks incoming Binder transactions for a user-manager interface and dispatches each numbered
 * code to the matching method on the concrete UserManagerService. It then writes the result into
 * the reply parcel. Each handler reads its arguments in the exact order the caller wrote them,
 * calls the service and writes a no-exception header before any payload. Handlers for codes 8, 9,
 * 11 and 12 read or change the service's user table and guest flag inside
 * `synchronized(service.lock)`, sharing that monitor with the service's own code.
 */
package app.install2

import android.graphics.Bitmap
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.core.util.valueIterator
import me.kang.virtual.remote.UserInfo2
import user.UserManagerService

abstract class UserManagerStub : Binder(), IUserManager2 {
    companion object{
        const val TRANSACTION_NONE= 0;
    }
    override fun asBinder(): IBinder {
        return this
    }

    /**
     * Every numbered branch casts `this` to UserManagerService, so a subclass that is not that
     * type fails with ClassCastException on its first call.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        // INTERFACE_TRANSACTION lies outside this range, so a caller can ask for the descriptor
        // without sending a token first.
        if(code in IBinder.FIRST_CALL_TRANSACTION..IBinder.LAST_CALL_TRANSACTION){
            // Throws SecurityException when the caller's interface token differs from this
            // descriptor, so no handler runs on a mismatched parcel.
            data.enforceInterface("me.example.virtual.x.server.IUserManager")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply.writeString("me.example.virtual.x.server.IUserManager")
                return true
            }
            1 -> {
                // The string is read before the int, but they are passed to findUser in the
                // opposite order, so callers must write the name first and then the int.
                val _arg0 = data.readString()
                val _arg1 = data.readInt()
                val _result = (this as UserManagerService).findUser(_arg1, _arg0)
                reply.writeNoException()
                // Nullable results are preceded by a presence flag: 1 followed by the parcel, or
                // just 0, which the reading side must check before unpacking.
                if ((_result != null)) {
                    reply.writeInt(1)
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                } else {
                    reply.writeInt(0)
                }
                return true
            }
            2 -> {
                val _arg0 = data.readInt()
                val _result = (this as UserManagerService).isUserActive(_arg0)
                reply.writeNoException()
                reply.writeInt(if (_result) 1 else 0)
                return true
            }
            3 ->{
                val _arg0 = data.readInt()
                val _arg1 = data.readString()
                (this as UserManagerService).setUserName(_arg0,_arg1)
                reply.writeNoException()
                return true
            }
            4 -> {
                val _arg0 = data.readInt()
                // Mirrors the presence-flag convention on input: a 0 int means no bitmap follows
                // and null is passed on.
                val _arg1 = if (0 != data.readInt()) {
                    Bitmap.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                (this as UserManagerService).setUserIcon(_arg0,_arg1)
                reply.writeNoException()
                return true
            }
            5 -> {
                val _arg0 = data.readInt()
                val _result = (this as UserManagerService).getUserIcon(_arg0)
                reply.writeNoException()
                if ((_result != null)) {
                    reply.writeInt(1)
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                } else {
                    reply.writeInt(0)
                }
                return true
            }
            6 -> {
                val _arg0 = (0 != data.readInt())
                val _result = (this as UserManagerService).getUsers(_arg0)
                reply.writeNoException()
                // For example, a list of two entries where the second is null is written as 2, 1,
                // the first entry's parcel, then 0.
                reply.writeInt(_result.size)
                for (_argi in 0 until _result.size) {
                    val _itba = _result[_argi]
                    if ((_itba != null)) {
                        reply.writeInt(1)
                        _itba.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                    } else {
                        reply.writeInt(0)
                    }
                }
                return true
            }
            7 -> {
                val _arg0 = data.readInt()
                val _result = (this as UserManagerService).getUserInfo(_arg0)
                reply.writeNoException()
                if ((_result != null)) {
                    reply.writeInt(1)
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                } else {
                    reply.writeInt(0)
                }
                return true
            }
            8 -> {
                val _arg0 = data.readInt() != 0
                val service = this as UserManagerService
                // 切换访客模式：开启时若没有访客用户则创建，关闭时处理已有的访客用户
                synchronized(service.lock) {
                    // Nothing is scanned or changed when the requested state already matches, so
                    // repeating the same request is a no-op.
                    if (service.guestEnabled != _arg0) {
                        service.guestEnabled = _arg0
                        var guest: UserInfo2? = null
                        // The loop stops at the first enabled entry carrying flag 4, so at most
                        // one such entry is acted on.
                        val iterator = service.userInfos.valueIterator()
                        while (iterator.hasNext()) {
                            val info = iterator.next()
                            // 标志位 4 表示访客用户
                            if (!info.isDisabled && (info.flags and 4) == 4) {
                                guest = info
                                break
                            }
                        }
                        // With no matching entry, only an enable request calls findUser. With a
                        // matching entry, only a disable request reaches the isUserActive call for
                        // it.
                        if (guest == null) {
                            if (_arg0) {
                                service.findUser(4, "Guest")
                            }
                        } else if (!_arg0) {
                            service.isUserActive(guest.id)
                        }
                    }
                }
                reply.writeNoException()
                return true
            }
            9 -> {
                val service = this as UserManagerService
                // The flag is read under the same lock that transaction 8 holds while writing it,
                // so a reader never sees it mid-update.
                val isGuestEnabled = synchronized(service.lock) { service.guestEnabled }
                reply.writeNoException()
                reply.writeInt(if (isGuestEnabled) 1 else 0)
                return true
            }
            10 -> {
                // Consumes the int argument and answers with only the no-exception header.
                data.readInt()
                reply.writeNoException()
                return true
            }
            11 -> {
                val userId = data.readInt()
                val service = this as UserManagerService
                // Returns the stored uid only for a known user that is enabled or listed in
                // exemptIds. For example, a disabled user absent from exemptIds yields -1, just as
                // an unknown id does.
                val uid = synchronized(service.lock) {
                    if (!service.hasUserInfo(userId)) {
                        -1
                    } else {
                        val info: UserInfo2? = service.userInfos[userId]
                        return@synchronized if (info != null && (!info.isDisabled || service.exemptIds.contains(userId))) {
                            info.uid
                        } else {
                            -1
                        }
                    }
                }
                reply.writeNoException()
                reply.writeInt(uid)
                return true
            }
            12 ->{
                val uid: Int = data.readInt()
                val service = this as UserManagerService
                val userId: Int = synchronized(service.lock) {
                    // Scans ids in mUserIds order and returns the first one whose info has the
                    // requested uid, or -1 after a full pass without a match.
                    for (id in service.mUserIds) {
                        val userInfo: UserInfo2? = service.userInfos[id]
                        if (userInfo == null || (!userInfo.isDisabled || service.exemptIds.contains(id))) {
                            if (userInfo?.uid == uid) {
                                return@synchronized id
                            }
                        }
                    }
                    return@synchronized -1
                }

                reply.writeNoException()
                reply.writeInt(userId)
                return true
            }
            13 ->{
                // Read without taking the lock, unlike the other service fields used above.
                val maxSupportedUsers = (this as UserManagerService).maxUsers
                reply.writeNoException()
                reply.writeInt(maxSupportedUsers)
                return true
            }
            14 ->{
                val userId: Int = data.readInt()
                (this as UserManagerService).removeUser(userId)
                reply.writeNoException()
                return true
            }
        }
        // Codes not matched above go to Binder's default handling, which returns false for codes
        // it does not recognise.
        return super.onTransact(code, data, reply, flags)

    }

}
