/*
 * These Cursor helpers return a column's value, or null when the column is missing (index -1) or
 * its cell holds SQL NULL.
 */
@file:JvmName("PickedMediaResolverKt")

package com.ld.mediapicker

import android.database.Cursor

internal fun Cursor.longOrNull(columnName: String): Long? {
    val index = getColumnIndex(columnName)
    return if (index == -1 || isNull(index)) null else getLong(index)
}

internal fun Cursor.stringOrNull(columnName: String): String? {
    val index = getColumnIndex(columnName)
    return if (index == -1 || isNull(index)) null else getString(index)
}
