package app.ipc2

import account.RemoteServiceClient

class ExceptionThreadGroup(
    group: ThreadGroup?,
    name: String?
) : ThreadGroup(group, name) {
    // Hands uncaught exceptions on to the process-wide default handler, if any.
    override fun uncaughtException(t: Thread, e: Throwable) {
        AppState.instance
        RemoteServiceClient.getInstance()
        Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(t, e)
    }
}
