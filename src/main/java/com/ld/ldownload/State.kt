/*
 * Models a download's state as a closed set of data classes, each pairing a numeric id from the
 * DOWNLOAD_STATE_ constants with a Progress snapshot, so callers can switch exhaustively on the
 * kind.
 */
package com.ld.ldownload

sealed interface State : IState {
    val id: Int

    val progress: Progress

    data class None(override val progress: Progress = Progress()) : State {
        override val id: Int
            get() = DOWNLOAD_STATE_NONE
    }

    data class Waiting(override val progress: Progress = Progress()) : State {
        override val id = DOWNLOAD_STATE_WAITING
    }

    data class Downloading(override val progress: Progress) : State {
        override val id = DOWNLOAD_STATE_DOWNLOADING
    }

    data class Stopped(override val progress: Progress) : State {
        override val id = DOWNLOAD_STATE_STOPPED
    }

    data class Failed(override val progress: Progress, val errorCause: Exception? = null) :
        State {
        override val id = DOWNLOAD_STATE_FAILED
    }

    data class Succeed(override val progress: Progress) : State {
        override val id = DOWNLOAD_STATE_SUCCEED
    }

    /**
     * Shares DOWNLOAD_STATE_NONE with None, so code that checks only id cannot tell the two apart.
     */
    data class Initializing(override val progress: Progress = Progress()) : State {
        override val id: Int
            get() = DOWNLOAD_STATE_NONE
    }
}
