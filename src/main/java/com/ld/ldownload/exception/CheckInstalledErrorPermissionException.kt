/*
 * Exception with a fixed message that asks for the QUERY_ALL_PACKAGES permission; it holds no
 * other state.
 */
package com.ld.ldownload.exception

class CheckInstalledErrorPermissionException :
    Exception("require user permission : android.permission.QUERY_ALL_PACKAGES !!")
