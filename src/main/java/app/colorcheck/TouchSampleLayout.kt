package app.colorcheck

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import com.blankj.utilcode.util.Utils

class TouchSampleLayout(
    context: Context,
    attr: AttributeSet
) : FrameLayout(
    context,
    attr
) {
    companion object {
        const val DEFAULT_VALUE  = 0
    }

    /**
     * Only ACTION_DOWN is sampled; every other action passes straight through.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev)
        }
        val x = ev.x
        val y = ev.y

        val screenWidth = (Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.let {
            Point().apply {
                it.defaultDisplay.getRealSize(this)
            }.x
        } ?: -1
        val screenHeight = (Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.let {
            Point().apply {
                it.defaultDisplay.getRealSize(this)
            }.y
        } ?: -1
        // The whole view is redrawn into a full-screen ARGB_8888 bitmap on each down event and
        // recycled before returning.
        val bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        val py = y
        var matchedCount = 0
        val isTouch: (IntArray) -> Boolean = ColorRangeMatcher.instance
        var isOutOfScreenWidthBorder = false
        // Walks the touched row in steps of 10 px until it leaves the screen or finds 4 matching pixels
        generateSequence(0) { it + 10 }.any { px ->
            if (px < 0 || px > screenWidth) {
                isOutOfScreenWidthBorder = true
                return@any true
            }
            // Points outside the bitmap read as black (0, 0, 0), which never matches.
            val rgb = if (px >= 0 && px < bitmap.width && py.toInt() >= 0 && py.toInt() < bitmap.height) {
                intArrayOf(
                    Color.red(bitmap.getPixel(px, py.toInt())),
                    Color.green(bitmap.getPixel(px, py.toInt())),
                    Color.blue(bitmap.getPixel(px, py.toInt()))
                )
            } else {
                intArrayOf(0, 0, 0)
            }
            if (isTouch(rgb)) {
                matchedCount++
            }

            // With a width of 1080, samples are taken at 0, 10, …, 1080; 1080 is off the bitmap,
            // and the walk stops at 1090.
            matchedCount >= 4
        }
        // The touch is consumed only when the walk ran past the screen width before four matches
        // were found.
        val isTouched = isOutOfScreenWidthBorder
        bitmap.recycle()
        if (isTouched) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
