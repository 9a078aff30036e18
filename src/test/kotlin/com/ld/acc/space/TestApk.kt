package com.ld.acc.space

import backend.apk
import java.io.File

/** Writes an APK the package manager parses, as the backend stand-in's file host serves them */
internal fun File.writeApk(packageName: String): File = apply { writeBytes(apk(packageName, "1.0.0")) }
