/*
 * Wraps a CompletableDeferred through which a Progress result is handed back.
 */
package com.ld.ldownload.core

import com.ld.ldownload.Progress
import kotlinx.coroutines.CompletableDeferred

class QueryProgress(
    val completableDeferred: CompletableDeferred<Progress>
)
