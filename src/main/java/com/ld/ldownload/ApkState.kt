/*
 * Models each download state of an app package as an immutable value that carries the package name
 * and its Progress, and maps it to an Int id from the DOWNLOAD_STATE_ constants. Because ApkState
 * is sealed, a when over its subtypes can be exhaustive without an else branch.
 */
package com.ld.ldownload

/**
 * Apk 状态
 */
sealed interface ApkState : IState {
    data class Downloading(
        override val packageName: String,
        override val progress: Progress,
    ) : ApkState {
        /**
         * stateId is declared in the body rather than the constructor, so equals, hashCode,
         * toString and copy ignore it, and two Downloading values are equal when packageName and
         * progress match.
         */
        private val stateId: Int = DOWNLOAD_STATE_DOWNLOADING
        override val id: Int
            get() = stateId
    }

    data class Failed(
        override val packageName: String,
        override val progress: Progress,
        val errorCause: Exception? = null,
    ) : ApkState {
        private val stateId: Int = DOWNLOAD_STATE_FAILED
        override val id: Int
            get() = stateId
    }

    data class Initializing(
        override val packageName: String,
        override val progress: Progress = Progress(),
    ) : ApkState {
        /**
         * Initializing and None both report DOWNLOAD_STATE_NONE, so code that switches on id alone
         * cannot tell them apart and must check the type.
         */
        override val id: Int
            get() = DOWNLOAD_STATE_NONE
    }

    data class None(
        override val packageName: String,
        override val progress: Progress = Progress(),
    ) : ApkState {
        override val id: Int
            get() = DOWNLOAD_STATE_NONE
    }

    data class Open(
        override val packageName: String,
        override val progress: Progress = Progress(),
    ) : ApkState {
        private val stateId: Int = DOWNLOAD_STATE_OPEN
        /**
         * Open, Update and Waiting default progress to an empty Progress(), so callers may build
         * them from a package name alone.
         */
        override val id: Int
            get() = stateId
    }

    data class Stopped(
        override val packageName: String,
        override val progress: Progress,
    ) : ApkState {
        private val stateId: Int = DOWNLOAD_STATE_STOPPED
        override val id: Int
            get() = stateId
    }

    data class Succeed(
        override val packageName: String,
        override val progress: Progress,
    ) : ApkState {
        private val stateId: Int = DOWNLOAD_STATE_SUCCEED
        override val id: Int
            get() = stateId
    }

    data class Update(
        override val packageName: String,
        override val progress: Progress = Progress(),
    ) : ApkState {
        private val stateId: Int = DOWNLOAD_STATE_UPDATE
        override val id: Int
            get() = stateId
    }

    data class Waiting(
        override val packageName: String,
        override val progress: Progress = Progress(),
    ) : ApkState {
        private val stateId: Int = DOWNLOAD_STATE_WAITING
        override val id: Int
            get() = stateId
    }

    /**
     * 包名
     */
    val packageName: String

    /**
     * 下载进度
     */
    val progress: Progress

    /**
     * 当前状态的 id
     */
    val id: Int
}
