/*
 * Delivers a nullable result and a nullable LDException together.
 */
package com.quavivia.base.internal

interface LDCallback<RESULT> {
    fun done(result: RESULT?, error: LDException?)
}
