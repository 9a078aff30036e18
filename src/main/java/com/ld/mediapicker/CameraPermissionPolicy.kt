/*
 * Decides whether the camera permission must be requested at runtime. It is requested only when
 * the package lists CAMERA among its requested permissions and it is not yet granted. The Context
 * overloads read the package info and the permission state, then delegate to the Boolean
 * overloads, which can be checked without a Context.
 */
package com.ld.mediapicker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal object CameraPermissionPolicy {
    fun shouldRequestCameraPermission(
        cameraPermissionDeclared: Boolean,
        cameraPermissionGranted: Boolean,
    ): Boolean {
        // An undeclared permission is never requested, whether or not it is granted.
        return cameraPermissionDeclared && !cameraPermissionGranted
    }

    fun isCameraPermissionDeclared(context: Context): Boolean {
        return isCameraPermissionDeclared(requestedPermissions(context))
    }

    fun shouldRequestCameraPermission(context: Context): Boolean {
        val declared = isCameraPermissionDeclared(context)
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
        return shouldRequestCameraPermission(
            cameraPermissionDeclared = declared,
            cameraPermissionGranted = granted,
        )
    }

    fun isCameraPermissionDeclared(requestedPermissions: Array<String>?): Boolean {
        // A null array, meaning the package info was unavailable, counts as undeclared.
        return requestedPermissions?.contains(Manifest.permission.CAMERA) == true
    }

    private fun requestedPermissions(context: Context): Array<String>? {
        // Any failure looking up the package info yields null, which callers treat as not
        // declared.
        return runCatching {
            @Suppress("DEPRECATION")
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions
        }.getOrNull()
    }
}
