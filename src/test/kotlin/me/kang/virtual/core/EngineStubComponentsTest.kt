package me.kang.virtual.core

import android.app.Application
import android.app.job.IJobService
import android.app.job.JobParameters
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import androidx.test.core.app.ApplicationProvider
import me.kang.virtual.stub.StubJobService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 81a: the engine's stub components declared in the manifest resolve and answer. */
@RunWith(RobolectricTestRunner::class)
class EngineStubComponentsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun helperProviderAnswersInitAndJobBridgeHandsJobsToTheStubService() {
        val helper = Uri.parse("content://com.ld.acctor.virtual.service.XHelperProvider")
        assertNotNull(app.contentResolver.call(helper, "@init_x", null, null))
        assertNull(app.contentResolver.call(helper, "other", null, null))

        val service = Robolectric.buildService(StubJobService::class.java).create().get()
        val job = IJobService.Stub.asInterface(service.onBind(Intent()))
        job.startJob(JobParameters(null, null, 7, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null))
        val started = shadowOf(app).nextStartedService
        assertEquals("action.startJob", started.action)
        assertEquals(app.packageName, started.`package`)
        assertEquals(7, started.getParcelableExtra("jobParams", JobParameters::class.java)!!.jobId)
        assertEquals(StubJobService::class.java.name, app.packageManager.resolveService(started, 0)!!.serviceInfo.name)
    }
}
