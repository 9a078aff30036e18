package app.network

import app.anim.json.JsonEscapes
import app.anim.json.JsonReaderEx
import app.anim.value.AnimatableScaleValue
import app.anim.value.AnimatableValue
import app.anim.model.ShapeKeyframeData
import app.anim.util.FloatSource
import app.anim.KeyframeOptions
import app.anim.KeyframeParser
import app.anim.ValueParser2
import app.compat.AndroidCompat
import app.locator.ServiceRegistry
import app.log.Analytics
import app.log.ErrorLog
import app.permission.VirtualEnvironment
import app.permission.VirtualLogger
import app.service.ContextServiceKey
import app.service.LoggerProvider
import app.event.EventContext
import account.RemoteServiceClient
import com.airbnb.lottie.h
import com.airbnb.lottie.value.a_2
import app.codec.Base64Codec
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.preference.PreferenceManager
import android.text.TextUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import mirror.android.app.ContextImpl
import mirror.android.app.ContextImplKitkat
import mirror.android.app.ContextImplN
import mirror.android.app.ContextImplS
import mirror.android.content.ContentResolverJBMR2

/**
 * Encrypted preference storage.
 */
abstract class SecureStore {

    companion object {
        @JvmField
        var cachedKey: String? = null

        /**
         * 24-character key: the package name padded with zeros.
         */
        @JvmStatic
        fun getKeyFromPackage(ctx: Context): String? {
            if (TextUtils.isEmpty(cachedKey)) {
                var pkg: String? = ""
                try {
                    pkg = ctx.getApplicationContext().getPackageName()
                } catch (e: Throwable) {
                    ErrorLog.logError(e)
                }
                cachedKey = StringBuilder(pkg + "0000000000000000000000000000").substring(0, 24)
            }
            return cachedKey
        }

        /**
         * Value after the first '=', with quotes removed.
         */
        @JvmStatic
        fun parseValue(response: String): String? {
            val parts = response.split("=").dropLastWhile { it.isEmpty() }
            if (parts.size > 1) {
                var value = parts[1]
                if (value.contains("\"")) {
                    value = value.replace("\"", "")
                }
                return value
            }
            return null
        }

        @Throws(IOException::class)
        @JvmStatic
        fun gzipCompress(data: ByteArray): ByteArray {
            var bais: ByteArrayInputStream? = null
            var baos: ByteArrayOutputStream? = null
            var gzos: GZIPOutputStream? = null
            val output: ByteArray
            try {
                bais = ByteArrayInputStream(data)
                baos = ByteArrayOutputStream()
                gzos = GZIPOutputStream(baos)
                val buffer = ByteArray(1024 * 4)
                var n: Int

                while (bais.read(buffer).also { n = it } != -1) {
                    gzos.write(buffer, 0, n)
                }
                gzos.flush()
                gzos.finish()

                output = baos.toByteArray()
            } catch (e: Throwable) {
                try {
                    bais?.close()
                } catch (e2: Exception) {
                }
                try {
                    baos?.close()
                } catch (e2: Exception) {
                }
                try {
                    gzos?.close()
                } catch (e2: Exception) {
                }
                throw e
            }
            try {
                bais?.close()
            } catch (e: Exception) {
            }
            try {
                baos?.close()
            } catch (e: Exception) {
            }
            try {
                gzos?.close()
            } catch (e: Exception) {
            }
            return output
        }

        @JvmStatic
        fun isRooted(): Boolean {
            val paths = arrayOf(
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"
            )

            for (path in paths) {
                try {
                    val file = File(path + "su");
                    if (file.exists()) return true;
                } catch (e: Exception) {
                    break;
                }
            }
            return false;
        }

        @Synchronized
        @JvmStatic
        fun getDecryptedPref(
            service: EventContext, context: Context,
            key: String?, defaultValue: String?
        ): String? {
            var decrypted: String? = null

            try {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                val encrypted = sharedPref.getString(key, defaultValue)
                if (!TextUtils.isEmpty(encrypted)) {
                    val keyStr = getKeyFromPackage(context)
                    try {
                        val decryptedBytes = RemoteServiceClient.decryptDesEde(
                            keyStr,
                            key, Base64Codec.decode(encrypted)
                        )
                        decrypted = String(decryptedBytes)
                    } catch (e: Exception) {
                    }
                }

                if (!TextUtils.isEmpty(encrypted) && TextUtils.isEmpty(decrypted)) {
                    Analytics.logEvent(service, "cp", "TriDesEncryptError", key + "," + encrypted)
                }
            } catch (e: Exception) {
                ErrorLog.logError(e);
            }

            return decrypted;
        }

        @Throws(IOException::class)
        @JvmStatic
        fun gzipDecompress(compressed: ByteArray): ByteArray? {
            var bais: ByteArrayInputStream? = null
            var baos: ByteArrayOutputStream? = null
            var gzis: GZIPInputStream? = null
            val output: ByteArray

            try {
                bais = ByteArrayInputStream(compressed)
                gzis = GZIPInputStream(bais)

                val buffer = ByteArray(1024 * 4)
                var n: Int

                baos = ByteArrayOutputStream()
                while (gzis.read(buffer, 0, buffer.size).also { n = it } != -1) {
                    baos.write(buffer, 0, n)
                }
                baos.flush()

                output = baos.toByteArray()
            } catch (e: Throwable) {
                try {
                    baos?.close()
                } catch (e2: Exception) {
                }
                try {
                    gzis?.close()
                } catch (e2: Exception) {
                }
                try {
                    bais?.close()
                } catch (e2: Exception) {
                }
                throw e
            }
            try {
                baos?.close()
            } catch (e: Exception) {
            }
            try {
                gzis?.close()
            } catch (e: Exception) {
            }
            try {
                bais?.close()
            } catch (e: Exception) {
            }
            return output
        }


        @Synchronized
        @JvmStatic
        fun saveEncryptedPref(
            service: EventContext, context: Context,
            key: String?, value: String?
        ) {
            try {
                val keyStr = getKeyFromPackage(context)
                var encrypted: String? = null
                try {
                    val encryptedBytes = RemoteServiceClient.encryptDesEde(keyStr, key, value!!.toByteArray())
                    encrypted = Base64Codec.encode(encryptedBytes)
                } catch (e: Exception) {
                }

                if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encrypted)) {
                    Analytics.logEvent(service, "cp", "TriDesDecryptError", key + "," + value)
                }

                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString(key, encrypted)
                    .apply()
            } catch (e: Throwable) {
                ErrorLog.logError(e)
            }
        }


        @Throws(IOException::class)
        @JvmStatic
        fun createPathAnimation(
            reader: JsonReaderEx,
            composition: h
        ): AnimatableScaleValue {
            val startValues =
                KeyframeParser.parse(reader, composition, 1f, ValueParser2.COLOR, false)
            return AnimatableScaleValue(startValues, 0)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun createRotationAnimation(
            reader: JsonEscapes,
            composition: h,
            isRotation: Boolean
        ): AnimatableValue {
            return AnimatableValue(
                KeyframeParser.parse(
                    reader,
                    composition,
                    if (isRotation) FloatSource.scale() else 1f,
                    ValueParser2.FLOAT,
                    false
                ), 1
            )
        }

        @Throws(IOException::class)
        @JvmStatic
        fun createSplitPositionAnimation(
            reader: JsonReaderEx, composition: h,
            type: Int
        ): AnimatableScaleValue {
            val options = KeyframeOptions()
            options.type = type
            val keyframes: MutableList<a_2<ShapeKeyframeData?>> =
                KeyframeParser.parse(reader, composition, 1f, options, false)
            var i = 0
            val ln = keyframes.size
            while (i < ln) {
                var keyframe: a_2<ShapeKeyframeData?> = keyframes.get(i)
                val start: ShapeKeyframeData? = keyframe.b as ShapeKeyframeData?
                val end: ShapeKeyframeData? = keyframe.c as ShapeKeyframeData?
                if (start != null && end != null) {
                    val startPositions: FloatArray = start.positions
                    val endPositions: FloatArray = end.positions
                    if (startPositions.size != endPositions.size) {
                        // Merge both position arrays, sort them and drop duplicates,
                        // then rebuild start and end on the merged positions.
                        val combinedPoints =
                            FloatArray(startPositions.size + endPositions.size)
                        System.arraycopy(
                            startPositions,
                            0,
                            combinedPoints,
                            0,
                            startPositions.size
                        )
                        System.arraycopy(
                            endPositions,
                            0,
                            combinedPoints,
                            startPositions.size,
                            endPositions.size
                        )
                        Arrays.sort(combinedPoints)
                        var removeDuplicateValues = Float.NaN
                        var index = 0
                        for (value in combinedPoints) {
                            if (value != removeDuplicateValues) {
                                combinedPoints[index] = value
                                removeDuplicateValues = combinedPoints[index]
                                index++
                            }
                        }
                        var finalSize = combinedPoints.copyOfRange(0, index)
                        val newStart: ShapeKeyframeData = start.withPositions(finalSize)
                        val newEnd: ShapeKeyframeData = end.withPositions(finalSize)
                        keyframe = a_2<ShapeKeyframeData?>(newStart, newEnd)
                        keyframes.set(i, keyframe)
                    }
                }
                i++
            }
            return AnimatableScaleValue(keyframes, 1)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun createOpacityAnimation(
            reader: JsonEscapes,
            composition: h
        ): AnimatableScaleValue {
            return AnimatableScaleValue(
                KeyframeParser.parse(
                    reader,
                    composition,
                    1f,
                    ValueParser2.INTEGER,
                    false
                ), 2
            )
        }

        @Throws(IOException::class)
        @JvmStatic
        fun createSizeAnimation(
            reader: JsonReaderEx,
            composition: h
        ): AnimatableScaleValue {
            return AnimatableScaleValue(
                KeyframeParser.parse(
                    reader, composition, FloatSource.scale(), ValueParser2.POINT, true
                ), 3
            )
        }

        /**
         * Bit 4 of [mask] drops the throwable.
         */
        @JvmStatic
        fun reportThrowable(
            logger: LoggerProvider?,
            tag: String?,
            msg: String?,
            e: Throwable?,
            mask: Int
        ) {
            val error = if (mask and 4 != 0) null else e
            VirtualLogger.logError(tag, msg, error)
        }

        @JvmStatic
        fun patchContextPackage(context: Context) {
            val virtualLogger = ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger?
            VirtualLogger.logInfo("ContextCompat", "wtf supportContext execute =.=")
            try {
                context.getPackageName()
            } catch (e: Throwable) {
                return
            }
            val virtualEnvironment =
                ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment?
            VirtualEnvironment.dispatchToManager(24)
            var ct: Context? = context
            var times = 0
            // Unwrap at most 10 ContextWrapper layers down to the base context
            do {
                if (ct !is ContextWrapper) {
                    ContextImpl.mPackageManager.set(ct, null);
                    try {
                        ct!!.getPackageManager()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    val serviceRegistry = ServiceRegistry.get(ContextServiceKey::class.java)
                    if (!(serviceRegistry as VirtualEnvironment).isStopped()) {
                        break
                    }
                    val servicePkg: String =
                        (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment)
                            .getContext().packageName
                    ContextImpl.mBasePackageName.set(ct, servicePkg)
                    ContextImplKitkat.mOpPackageName.set(ct, servicePkg)
                    ContextImplN.mOpPackageName.set(ct, servicePkg)
                    val cr: ContentResolver? = ct!!.getContentResolver()
                    if (TextUtils.equals("com.google.android.gsf", ct.getPackageName())) ContentResolverJBMR2.mPackageName.set(
                        cr, servicePkg
                    )
                    else ContentResolverJBMR2.mPackageName.set(cr, ct.getPackageName())

                    try {
                        if (AndroidCompat.isSdkAtLeast30()) {
                            ContextImplS.mAttributionSource.set(
                                ct,
                                io.sentry.config.a_2.g(
                                    Process.myUid(),
                                    RemoteServiceClient.getPrimaryInstance().getHostPackage(),
                                    ContextImplS.mAttributionSource.get(ct)
                                )
                            )
                            val virtualLogger2 =
                                ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger?
                            VirtualLogger.logInfo("ContextCompat", "Android-S support attr-source!")
                        }
                        break
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        break
                    }
                }
                ct = (ct as ContextWrapper).getBaseContext()
            } while (++times < 10)
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            val parcelMarker = parcel.readInt()
            return if (parcelMarker != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }
    }
}
