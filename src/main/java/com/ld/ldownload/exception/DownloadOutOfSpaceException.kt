/*
 * IOException for a lack of storage space; both byte counts go only into the message and are not
 * kept as fields.
 */
package com.ld.ldownload.exception

import java.io.IOException

class DownloadOutOfSpaceException(requiredSpaceBytes: Long, freeSpaceBytes: Long) : IOException(
    "The file is too large to store. required space in bytes: $requiredSpaceBytes, but free space in bytes: $freeSpaceBytes"
)
