/*
 * An unchanged FileProvider subclass that gives the library its own provider class.
 */
package com.ld.ldownload.core

import androidx.core.content.FileProvider

class DownloadXFileProvider : FileProvider()
