package com.ld.acc.core.service

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 67 rules: which package broadcasts the monitor takes and how it reads them. */
@RunWith(RobolectricTestRunner::class)
class PackageEventHandlerTest {

    @Test
    fun updateStepsAreMarkedAndSelfUpdateIsRead() {
        val added = PackageEventHandler.parsePackageEvent(
            Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"))
                .putExtra(Intent.EXTRA_REPLACING, true)
        )!!
        assertEquals("com.example.game", added.packageName)
        assertTrue(added.isReplacing)

        // MY_PACKAGE_REPLACED has no data URI; the system addresses it to the app's own package
        val self = PackageEventHandler.parsePackageEvent(
            Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage("com.ld.acctor")
        )!!
        assertEquals("com.ld.acctor", self.packageName)
        assertTrue(PackageEventHandler.shouldHandleEvent(self))
    }

    @Test
    fun broadcastsWithoutPackageOrOfOtherKindsAreDropped() {
        assertNull(PackageEventHandler.parsePackageEvent(Intent(Intent.ACTION_PACKAGE_ADDED)))
        val changed = PackageEventHandler.parsePackageEvent(
            Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.game"))
        )!!
        assertFalse(PackageEventHandler.shouldHandleEvent(changed))
    }
}
