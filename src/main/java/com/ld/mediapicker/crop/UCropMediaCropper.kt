/*
 * Builds the intent that starts the UCrop screen from the picker's crop options, and turns that
 * screen's result back into a Result holding the output Uri. createIntent picks a palette from the
 * style's theme mode and applies it to UCrop.Options. It then sets circle, free or fixed-ratio
 * behavior from the crop rule before asking UCrop for the intent. parseResult is the other half:
 * the caller launches that intent and passes the returned result code and data here.
 */
package com.ld.mediapicker.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ld.mediapicker.CropOptions
import com.ld.mediapicker.CropRule
import com.ld.mediapicker.CropStyle
import com.ld.mediapicker.CropThemeMode
import com.ld.mediapicker.MediaCropper
import com.yalantis.ucrop.UCrop

/**
 * UCrop implementation of [MediaCropper].
 */
object UCropMediaCropper : MediaCropper {

    override fun createIntent(context: Context, sourceUri: Uri, destinationUri: Uri, options: CropOptions): Intent {
        // A missing style falls back to a default CropStyle, so the palette and highlight color
        // always come from some mode.
        val style = options.style ?: CropStyle()
        val palette = paletteFor(style.mode)
        val uCropOptions = UCrop.Options().apply {
            // Only Light mode sets the system bars light; every other mode passes false.
            setStatusBarLight(style.mode == CropThemeMode.Light)
            setNavigationBarLight(style.mode == CropThemeMode.Light)
            setToolbarColor(palette.toolbarColor)
            setToolbarWidgetColor(palette.toolbarWidgetColor)
            setRootViewBackgroundColor(palette.rootViewBackgroundColor)
            setDimmedLayerColor(palette.dimmedLayerColor)
            setShowCropFrame(true)
            setCropFrameColor(palette.cropFrameColor)
            setShowCropGrid(true)
            setCropGridColor(palette.cropGridColor)
            setActiveControlsWidgetColor(style.highlightColor)
        }
        // Each branch sets both the circle-layer and free-style flags, then builds the request
        // from the same source and destination Uris.
        val uCrop = when (val rule = options.cropRule) {
            CropRule.Circle -> {
                uCropOptions.setCircleDimmedLayer(true)
                uCropOptions.setFreeStyleCropEnabled(false)
                // Circle crops are locked to 1:1, so the circular overlay sits on a square crop
                // area.
                UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(1f, 1f)
                    .withOptions(uCropOptions)
            }

            CropRule.FreeRect -> {
                uCropOptions.setCircleDimmedLayer(false)
                uCropOptions.setFreeStyleCropEnabled(true)
                // No aspect ratio is given here, so the frame can be resized freely.
                UCrop.of(sourceUri, destinationUri)
                    .withOptions(uCropOptions)
            }

            is CropRule.FixedAspectRect -> {
                uCropOptions.setCircleDimmedLayer(false)
                uCropOptions.setFreeStyleCropEnabled(false)
                // For example, aspectX 16 and aspectY 9 fix the frame at 16:9.
                UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(rule.aspectX, rule.aspectY)
                    .withOptions(uCropOptions)
            }
        }
        return uCrop.getIntent(context)
    }

    /**
     * RESULT_OK yields the output Uri and UCrop.RESULT_ERROR yields UCrop's error. Any other code,
     * such as a cancel, becomes a failure that names the code.
     */
    override fun parseResult(resultCode: Int, data: Intent?): Result<Uri> = when (resultCode) {
        Activity.RESULT_OK -> {
            // A null data intent returns a failure at once instead of being read.
            val resultIntent = data ?: return Result.failure(IllegalStateException("Missing crop result intent"))
            val output = UCrop.getOutput(resultIntent)
            if (output != null) {
                Result.success(output)
            } else {
                Result.failure(IllegalStateException("Missing crop output"))
            }
        }

        UCrop.RESULT_ERROR -> {
            val resultIntent = data ?: return Result.failure(IllegalStateException("Missing crop result intent"))
            // Falls back to a generic exception when UCrop's error lookup returns null.
            Result.failure(UCrop.getError(resultIntent) ?: IllegalStateException("Unknown crop error"))
        }

        else -> Result.failure(IllegalStateException("Unexpected crop result code: $resultCode"))
    }

    /**
     * Each mode maps to fixed ARGB colors; toInt turns values with a high alpha byte into signed
     * Ints.
     */
    private fun paletteFor(mode: CropThemeMode): CropPalette = when (mode) {
        CropThemeMode.Dark -> CropPalette(
            toolbarColor = 0xFF0F172A.toInt(),
            toolbarWidgetColor = 0xFFF8FAFC.toInt(),
            rootViewBackgroundColor = 0xFF020617.toInt(),
            dimmedLayerColor = 0xCC020617.toInt(),
            cropFrameColor = 0xFFE2E8F0.toInt(),
            cropGridColor = 0x66E2E8F0,
        )

        CropThemeMode.Light -> CropPalette(
            toolbarColor = 0xFFF8FAFC.toInt(),
            toolbarWidgetColor = 0xFF0F172A.toInt(),
            rootViewBackgroundColor = 0xFFFFFFFF.toInt(),
            dimmedLayerColor = 0xB31E293B.toInt(),
            cropFrameColor = 0xFFF8FAFC.toInt(),
            cropGridColor = 0x99F8FAFC.toInt(),
        )
    }

    /**
     * Holds the six colors that createIntent passes to the UCrop options.
     */
    data class CropPalette(
        val toolbarColor: Int,
        val toolbarWidgetColor: Int,
        val rootViewBackgroundColor: Int,
        val dimmedLayerColor: Int,
        val cropFrameColor: Int,
        val cropGridColor: Int,
    )
}
