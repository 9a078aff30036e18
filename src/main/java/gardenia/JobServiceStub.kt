/*
 * Keeps a persistent two-way mapping between the job ids that virtual apps use and the ids handed
 * to the host JobScheduler, and serves it over a Binder interface. onTransact decodes each call
 * and dispatches to schedule, enqueue, cancel, cancelAllForUser, getPendingJob or getPendingJobs.
 * schedule and enqueue register a JobKey (user, package, app job id) against a JobConfig holding a
 * host id, rewrite the JobInfo to that id and the stub service, and pass it on. mJobConfigs is the
 * shared state, guarded by synchronizing on itself; it is loaded from job-list.ini at construction
 * and rewritten by saveJobs after each change.
 */
package gardenia

import services.ContextServiceKey
import services.HostApiClass
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.ArrayMap
import app.install2.JobServiceInterface
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.thread.VirtualDirs
import me.kang.virtual.remote.RemoteJobRequest
import me.kang.virtual.x.server.job.JobConfig
import me.kang.virtual.x.server.job.JobKey
import me.kang.virtual.stub.StubJobService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * The object is both the Binder and its own interface implementation, so asBinder returns this and
 * in-process callers get it directly.
 */
class JobServiceStub : Binder(), JobServiceInterface {

    /**
     * Null when the host context offers no JobScheduler; then schedule and enqueue return -1 and
     * the cancel paths skip the host call but still drop the mapping.
     */
    @JvmField
    val mScheduler: JobScheduler?
    @JvmField
    val mJobConfigs = ArrayMap<JobKey, JobConfig>()

    /**
     * Next host job id to hand out, read and incremented only while holding the mJobConfigs lock.
     * After loading it is one above the highest stored host id, e.g. stored ids 3 and 7 give 8.
     */
    @JvmField
    var mNextJobId = 1
    /**
     * Every forwarded job is pointed at this component in the host package, so the host runs
     * StubJobService instead of the app's own service.
     */
    @JvmField
    val mServiceComponent: ComponentName

    init {
        // Registering the descriptor lets queryLocalInterface return this object for same-process
        // callers.
        attachInterface(this, "me.kang.virtual.x.server.IJobService")
        val virtualEnvironment = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
        mScheduler = virtualEnvironment.context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler

        val packageName = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).context.packageName
        ServiceRegistry.get(HostApiClass::class.java)
        mServiceComponent = ComponentName(packageName, StubJobService::class.java.name)

        val virtualRootDir = VirtualDirs.virtualRootDir

        val systemAppDir = VirtualDirs.getSystemAppDir()
        val jobsFile = File(systemAppDir, "job-list.ini")
        // With no saved file the map stays empty and host ids start at 1.
        if (jobsFile.exists()) {
            val jobData = Parcel.obtain()
            try {
                val inputStream = FileInputStream(jobsFile)
                // The whole file is read in one call; a short read is treated as corruption and
                // raises IOException.
                val len = jobsFile.length().toInt()
                val bytes = ByteArray(len)
                val read = inputStream.read(bytes)
                inputStream.close()
                if (read != len) {
                    throw IOException("unable to read job config.")
                }

                // The parcel's position must be rewound to 0 after unmarshall before any read.
                jobData.unmarshall(bytes, 0, bytes.size)
                jobData.setDataPosition(0)

                // Layout written by saveJobs: version int 1, entry count, then for each entry a
                // key followed by its config.
                val version = jobData.readInt()
                if (version != 1) {
                    throw IOException("bad version of job file:$version(version-code)")
                }
                if (mJobConfigs.isNotEmpty()) {
                    mJobConfigs.clear()
                }
                val size = jobData.readInt()
                var maxJobId = 0
                for (i in 0 until size) {
                    val key = JobKey(jobData)
                    val value = JobConfig(jobData)
                    mJobConfigs[key] = value
                    // Tracks the largest host id so new ids do not collide with restored ones.
                    maxJobId = maxJobId.coerceAtLeast(value.jobId)
                }
                mNextJobId = maxJobId + 1
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The parcel is recycled on every path, including failures.
                jobData.recycle()
            }
        }
    }

    override fun getPendingJobs(userId: Int): List<JobInfo?> {
        // A null host list is replaced by an empty one, so callers always get a list.
        var pendingJobs: MutableList<JobInfo>? = mScheduler?.allPendingJobs
        if (pendingJobs == null) {
            pendingJobs = mutableListOf()
        }
        synchronized(mJobConfigs) {
            // Each host job is either rewritten in place to the app's own id and service and kept,
            // or removed: jobs not aimed at the stub, with no stored mapping, or owned by another
            // user are dropped.
            val iterator = pendingJobs.listIterator()
            while (iterator.hasNext()) {
                val info = iterator.next()
                ServiceRegistry.get(HostApiClass::class.java)
                // Only jobs routed through the stub service belong to virtual apps; restore their own id and service
                if (StubJobService::class.java.name == info.service.className) {
                    // Matches on the host id; the nested lock on mJobConfigs is reentrant, so this
                    // does not deadlock.
                    val entry = findEntryByJobId(info.id)
                    if (entry != null) {
                        val key = entry.key
                        val value = entry.value
                        if (key.userId == userId) {
                            mirror.android.app.job.JobInfo.jobId.set(info, key.jobId)
                            mirror.android.app.job.JobInfo.service.set(
                                info, ComponentName(
                                    key.packageName.orEmpty(),
                                    value.serviceName.orEmpty()
                                )
                            )
                            continue
                        }
                    }
                }
                iterator.remove()
            }
        }
        return pendingJobs
    }


    /**
     * Returns -1 when there is no scheduler or no JobInfo, otherwise the host scheduler's result.
     */
    override fun schedule(userId: Int, jobInfo: JobInfo?): Int {
        if (mScheduler != null && jobInfo != null) {
            val jobId = jobInfo.id
            val component = jobInfo.service
            val key = JobKey(userId, component.packageName, jobId)
            val jobConfig: JobConfig = synchronized(mJobConfigs) {
                // Reuses the host id for an existing user/package/app-id key, so rescheduling
                // replaces the host job. Example: app id 5 first gets host id 1 and mNextJobId
                // becomes 2; scheduling app id 5 again keeps host id 1.
                mJobConfigs.getOrPut(key) {
                    JobConfig(mNextJobId++, component.className, jobInfo.extras)
                }
            }
            // Service name and extras are refreshed even when the entry already existed.
            jobConfig.serviceName = component.className
            jobConfig.extras = jobInfo.extras
            saveJobs()
            // The host scheduler sees the internal id and the stub service instead of the app's own
            mirror.android.app.job.JobInfo.jobId.set(jobInfo, jobConfig.jobId)
            mirror.android.app.job.JobInfo.service[jobInfo] = mServiceComponent
            return mScheduler.schedule(jobInfo)
        }
        return -1
    }

    /**
     * Matches on the app's job id, not the host id, and stops at the first match, so at most one
     * entry is removed per call.
     */
    override fun cancel(userId: Int, jobId: Int) {
        synchronized(mJobConfigs) {
            val iterator = mJobConfigs.entries.iterator()
            while (iterator.hasNext()) {
                val (key, value) = iterator.next()
                // A userId of -1 matches any user
                if ((userId != -1 && key.userId != userId) || key.jobId != jobId) {
                    continue
                }
                // The host is cancelled with the stored host id.
                mScheduler?.cancel(value.jobId)
                iterator.remove()
                // saveJobs takes the same lock again, which is reentrant.
                saveJobs()
                break
            }
        }
    }

    /**
     * Unlike cancel, there is no early exit: every entry of the user is cancelled on the host and
     * removed, with the file rewritten after each removal.
     */
    override fun cancelAllForUser(userId: Int) {
        synchronized(mJobConfigs) {
            val iterator = mJobConfigs.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key.userId != userId) {
                    continue
                }
                val value = entry.value
                mScheduler?.cancel(value.jobId)
                iterator.remove()
                saveJobs()
            }
        }
    }

    /**
     * Serializing and writing both happen under the lock, so the file reflects one consistent
     * snapshot of the map.
     */
    fun saveJobs() {
        val virtualRootDir = VirtualDirs.virtualRootDir
        val jobsFile = File(VirtualDirs.getSystemAppDir(), "job-list.ini")
        val pendingJobData = Parcel.obtain()
        var outputStream: FileOutputStream? = null
        try {
            synchronized(mJobConfigs) {
            // Version 1 must match what the constructor accepts.
            pendingJobData.writeInt(1)
            pendingJobData.writeInt(mJobConfigs.size)
            mJobConfigs.forEach { entry ->
                val key = entry.key
                val value = entry.value
                // Key fields are written inline, then the config appends its own fields via
                // writeToParcel.
                pendingJobData.writeInt(key.userId)
                pendingJobData.writeString(key.packageName)
                pendingJobData.writeInt(key.jobId)
                value.writeToParcel(pendingJobData, 0)
            }
            // Opening the stream truncates any previous file before the new bytes are written.
            outputStream = FileOutputStream(jobsFile)
            outputStream.write(pendingJobData.marshall())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing happens in finally so the file handle is released even after a failed write.
            outputStream?.close()
            pendingJobData.recycle()
        }
    }

    /**
     * Same mapping and rewriting as schedule, but a missing RemoteJobRequest also yields -1 and
     * its workItem is passed to the host enqueue.
     */
    override fun enqueue(userId: Int, jobInfo: JobInfo?, intent: RemoteJobRequest?): Int {
        if (mScheduler == null || intent == null || jobInfo == null) {
            return -1
        }
        val jobId = jobInfo.id
        val pendingJobKey = JobKey(userId, jobInfo.service.packageName, jobId)
        val jobConfig: JobConfig = synchronized(mJobConfigs) {
            mJobConfigs.getOrPut(pendingJobKey) {
                JobConfig(mNextJobId++, jobInfo.service.className, jobInfo.extras)
            }
        }
        jobConfig.serviceName = jobInfo.service.className
        jobConfig.extras = jobInfo.extras

        saveJobs()

        mirror.android.app.job.JobInfo.jobId.set(jobInfo, jobConfig.jobId)
        mirror.android.app.job.JobInfo.service[jobInfo] = mServiceComponent

        return mScheduler.enqueue(jobInfo, intent.workItem)
    }

    /**
     * Looks up by user and app id, then asks the host by host id; the returned JobInfo is not
     * rewritten back, so it still carries the host id and stub service.
     */
    override fun getPendingJob(userId: Int, jobId: Int): JobInfo? {
        synchronized(mJobConfigs) {
            for ((key, value) in mJobConfigs) {
                if (key.userId != userId) {
                    continue
                }
                val jid = key.jobId
                if (jid == jobId) {
                    return mScheduler?.getPendingJob(value.jobId)
                }
            }
            return null
        }
    }

    /**
     * Searches by host id and returns the live map entry; null when no entry holds that id.
     */
    fun findEntryByJobId(jobId: Int): Map.Entry<JobKey, JobConfig>? {
        synchronized(mJobConfigs) {
            val iterator = mJobConfigs.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.value.jobId == jobId) {
                    return entry
                }
            }
            return null
        }
    }

    companion object {
        @JvmField
        var instance: JobServiceStub? = null
    }

    override fun asBinder(): IBinder {
        return this
    }

    @Throws(RemoteException::class)
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Codes from 1 to 0xffffff are user calls and must carry the interface token; system codes
        // such as INTERFACE_TRANSACTION skip the check.
        if (code in 1..0xffffff) {
            data.enforceInterface("me.kang.virtual.x.server.IJobService")
        }
        val _arg0: Int
        val _result: Int
        // Codes map as 1 schedule, 2 cancel, 3 cancelAllForUser, 4 getPendingJobs, 5
        // getPendingJob, 6 enqueue.
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply!!.writeString("me.kang.virtual.x.server.IJobService")
                return true
            }
            1 -> {
                _arg0 = data.readInt()
                // Each nullable parcelable is preceded by an int flag: 0 means null, anything else
                // means an object follows.
                val _arg1: JobInfo? = if ((0 != data.readInt())) {
                    JobInfo.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                _result = this.schedule(_arg0, _arg1)
                reply!!.writeNoException()
                reply.writeInt(_result)
                return true
            }
            4 -> {
                _arg0 = data.readInt()
                val _result2: List<JobInfo?> = this.getPendingJobs(_arg0)
                reply!!.writeNoException()
                // The list is written as its count, then per item a 0/1 flag and the JobInfo when
                // present, flagged as a return value.
                val size = _result2.size
                reply.writeInt(size)
                for (i in 0 until size) {
                    val item = _result2[i]
                    if (item != null) {
                        reply.writeInt(1)
                        item.writeToParcel(reply, 1)
                    } else {
                        reply.writeInt(0)
                    }
                }
                return true
            }
            5 -> {
                _arg0 = data.readInt()
                val _arg1 = data.readInt()
                val _result3: JobInfo? = this.getPendingJob(_arg0, _arg1)
                reply!!.writeNoException()
                if (_result3 != null) {
                    reply.writeInt(1)
                    _result3.writeToParcel(reply, 1)
                } else {
                    reply.writeInt(0)
                }
                return true
            }
            2 -> {
                _arg0 = data.readInt()
                val _arg1 = data.readInt()
                this.cancel(_arg0, _arg1)
                reply!!.writeNoException()
                return true
            }
            3 -> {
                _arg0 = data.readInt()
                this.cancelAllForUser(_arg0)
                reply!!.writeNoException()
                return true
            }
            6 -> {
                _arg0 = data.readInt()
                val _arg1: JobInfo? = if ((0 != data.readInt())) {
                    JobInfo.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                val _arg2: RemoteJobRequest? = if ((0 != data.readInt())) {
                    RemoteJobRequest.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                _result = this.enqueue(_arg0, _arg1, _arg2)
                reply!!.writeNoException()
                reply.writeInt(_result)
                return true
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
    }
}
