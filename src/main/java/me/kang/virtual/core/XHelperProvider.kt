/*
 * Minimal provider that answers the "@init_x" call with an empty Bundle, leaves every other call
 * to the ContentProvider default and returns null or 0 for all data operations.
 */
package me.kang.virtual.core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

class XHelperProvider : ContentProvider() {

    /**
     * Needs no setup, so creation always succeeds.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun call(method: String, arg: String?, bundle: Bundle?): Bundle? {
        when (method) {
            "@init_x" -> {
                // A non-null empty Bundle, unlike the null the default call() returns.
                return Bundle()
            }

        }
        // ContentProvider.call returns null by default.
        return super.call(method, arg, bundle)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
