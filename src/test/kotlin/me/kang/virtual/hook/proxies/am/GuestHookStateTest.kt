package me.kang.virtual.hook.proxies.am

import android.os.Binder
import app.device.CacheEntry
import app.device.StringCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 82, as far as it is in the build: hook-side receiver bookkeeping and the device-info cache. */
@RunWith(RobolectricTestRunner::class)
class GuestHookStateTest {

    @Test
    fun deadReceiverIsDroppedAndDeviceInfoCacheExpires() {
        val hook = MethodProxies.RegisterReceiver()
        val dead = Binder()
        val alive = Binder()
        hook.receivers[dead] = "dead"
        hook.receivers[alive] = "alive"
        RegisterReceiverDeathRecipient(hook, dead).binderDied()
        assertFalse(hook.receivers.containsKey(dead))
        assertEquals(setOf(alive), hook.receivers.keys)

        StringCache.putCached("imei", null)
        assertEquals("", StringCache.getCached("imei"))
        (StringCache.cache["imei"] as CacheEntry).createdAt -= 86_400_000L
        assertNull(StringCache.getCached("imei"))
        assertFalse(StringCache.cache.containsKey("imei"))
    }
}
