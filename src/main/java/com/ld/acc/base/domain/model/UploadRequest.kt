/*
 * Bundles temporary upload credentials, the CDN host and a local file, and builds the remote
 * object path under a category folder.
 */
package com.ld.acc.base.domain.model

data class UploadRequest(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val cdnHost: String,
    val objectKey: String,
    val userId: String,
    val localFilePath: String,
    val position: Position
) {
    enum class Position(val path: String) {
        AVATAR("avatar"),
        FEEDBACK("feedback"),
        OTHER("other")
    }

    /**
     * Recomputed with a fresh timestamp on every read, and no separator is added after objectKey:
     * objectKey "u/", AVATAR and "/sd/a.jpg" give "u/avatar/<millis>_a.jpg".
     */
    val serverPath: String
        get() {
            val timestamp = System.currentTimeMillis()
            val fileName = localFilePath.substringAfterLast("/")
            return "$objectKey${position.path}/${timestamp}_${fileName}"
        }
}
