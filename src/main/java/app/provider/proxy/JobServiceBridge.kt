/*
 * Serves the platform's IJobService binder for StubJobService by turning each start or stop
 * callback into a startService intent aimed at this app's own package. The JobParameters travel as
 * the jobParams extra, so whichever service handles action.startJob and action.stopJob does the
 * real job work; these binder methods only send the intent and return.
 */
package app.provider.proxy

import android.app.job.IJobService
import android.app.job.JobParameters
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import me.kang.virtual.stub.StubJobService

internal class JobServiceBridge(
    private val service: StubJobService
) : IJobService.Stub() {
    /**
     * setPackage limits delivery to this app's package, which makes the intent explicit enough for
     * startService to accept.
     */
    override fun startJob(jobParams: JobParameters) {
        val ctx: Context = service
        ctx.startService(
            Intent("action.startJob").apply {
                setPackage(ctx.packageName)
                putExtra("jobParams", jobParams)
            }
        )
    }

    /**
     * Mirrors startJob with the stop action and the same jobParams key, so one receiver can read
     * either intent the same way.
     */
    override fun stopJob(jobParams: JobParameters) {
        val ctx: Context = service
        ctx.startService(
            Intent("action.stopJob").apply {
                setPackage(ctx.packageName)
                putExtra("jobParams", jobParams)
            }
        )
    }

    // The platform's later IJobService calls (network change, transfer sizes) have no stub-side action.
    override fun onNetworkChanged(jobParams: JobParameters) = Unit

    override fun getTransferredDownloadBytes(jobParams: JobParameters, item: JobWorkItem?) = Unit

    override fun getTransferredUploadBytes(jobParams: JobParameters, item: JobWorkItem?) = Unit
}
