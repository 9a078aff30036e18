/*
 * Exception with a fixed message that asks for the REQUEST_INSTALL_PACKAGES permission; it holds
 * no other state.
 */
package com.ld.ldownload.exception

class QuestInstallErrorPermissionException :
    Exception("require user permission : android.permission.REQUEST_INSTALL_PACKAGES !!")
