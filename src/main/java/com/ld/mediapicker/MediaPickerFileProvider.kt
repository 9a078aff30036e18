/*
 * An unchanged FileProvider subclass, giving the library a distinct provider class.
 */
package com.ld.mediapicker

import androidx.core.content.FileProvider

class MediaPickerFileProvider : FileProvider()
