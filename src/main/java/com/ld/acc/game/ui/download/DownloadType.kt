/*
 * Two categories that download tasks are sorted into.
 */
package com.ld.acc.game.ui.download

enum class DownloadType {
    DOWNLOAD,
    UPDATE
}
