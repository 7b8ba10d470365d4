package com.calsazo.app.ui.connection

import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

/**
 * Map pin overlay utility.
 * Converts country code to map pixel position using CountryCoordinates,
 * then uses ImageView.getImageMatrix() to transform image coordinates to screen coordinates.
 *
 * Map source dimensions: 900x544.
 */
object MapPinOverlay {

    // Source image dimensions for the world map
    private const val MAP_WIDTH = 900f
    /**
     * Must match the size of the source image the table was measured on. Every stored coordinate
     * is relative to these dimensions.
     */
    private const val MAP_HEIGHT = 544f

    /**
     * Show a pin at the given country on the map image.
     * Gets coordinates from CountryCoordinates, positions the pin overlay on screen.
     *
     * @param mapImageView The ImageView showing the world map
     * @param pinImageView The ImageView showing the pin marker (positioned via translation)
     * @param countryCode ISO 3166-1 alpha-2 country code
     * @return true if pin was successfully positioned, false if country not found
     */
    fun showPin(mapImageView: ImageView, pinImageView: ImageView, countryCode: String): Boolean {
        // An unknown code returns false before any view is touched, so the pin keeps whatever
        // visibility it had.
        val coords = CountryCoordinates.getCoordinates(countryCode) ?: return false

        // If views aren't laid out yet, wait for layout
        if (mapImageView.width == 0 || mapImageView.height == 0) {
            // A view not yet laid out has an image matrix that does not reflect its final size.
            // Positioning waits for the first layout so the computed point is on the real image.
            mapImageView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on first call so later layout passes do not move the pin again.
                    // Without this, the listener would also stay attached for the view's lifetime.
                    mapImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    positionPin(mapImageView, pinImageView, coords.x, coords.y)
                }
            })
        } else {
            positionPin(mapImageView, pinImageView, coords.x, coords.y)
        }

        // True means the code was found, not that the pin is already placed. When layout is
        // pending, positioning happens later in the listener.
        return true
    }

    /**
     * Hide the pin.
     */
    fun hidePin(pinImageView: ImageView) {
        pinImageView.visibility = View.GONE
    }

    /**
     * Position the pin ImageView at the calculated screen coordinates.
     * Uses ImageView.getImageMatrix() to transform image-space coords to view-space.
     */
    internal fun positionPin(
        mapImageView: ImageView,
        pinImageView: ImageView,
        mapX: Int,
        mapY: Int,
    ) {
        // Only scale and translation are read from the matrix. This matches scale types that scale
        // and shift the image, and any rotation or skew would be ignored. Example: scale 1.2 and
        // translation (10, 20) take source point (450, 200) to view point (550, 260).
        val matrix = mapImageView.imageMatrix
        val values = FloatArray(9)
        matrix.getValues(values)

        val scaleX = values[Matrix.MSCALE_X]
        val transX = values[Matrix.MTRANS_X]
        val scaleY = values[Matrix.MSCALE_Y]
        val transY = values[Matrix.MTRANS_Y]

        val screenX = mapX * scaleX + transX
        val screenY = mapY * scaleY + transY

        // The pin is made visible before its size is known. A pin that was GONE has zero width and
        // height and would never get a layout pass to measure.
        pinImageView.visibility = View.VISIBLE

        // Set position after the pin's layout pass
        if (pinImageView.width == 0 || pinImageView.height == 0) {
            // The pin's width and height are needed to anchor its tip. While they are zero,
            // applying the translation now would offset it by nothing.
            pinImageView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    pinImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    applyPinPosition(pinImageView, screenX, screenY)
                }
            })
        } else {
            applyPinPosition(pinImageView, screenX, screenY)
        }
    }

    /**
     * Apply translation to position the pin tip at (screenX, screenY).
     * The pin's bottom-center should align with the coordinates.
     */
    internal fun applyPinPosition(pinImageView: ImageView, screenX: Float, screenY: Float) {
        val pinWidth = pinImageView.width.toFloat()
        val pinHeight = pinImageView.height.toFloat()

        // Translation is relative to the pin's laid-out position. The result lines up only when
        // that position coincides with the map view's top-left corner. Example: a 40x60 pin at
        // (550, 300) gets translation (530, 240), so its bottom-centre sits on the point.
        pinImageView.translationX = screenX - pinWidth / 2f
        pinImageView.translationY = screenY - pinHeight
    }

    /**
     * Get the actual image bounds within the ImageView (accounts for scaling/letterboxing).
     */
    fun getImageBounds(mapImageView: ImageView): RectF {
        // With no drawable, an empty rect at (0, 0, 0, 0) is returned instead of null.
        val drawable = mapImageView.drawable ?: return RectF()
        val bounds = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        // mapRect replaces the rect's values in place with the bounding box of the mapped corners.
        // The returned rect is in view coordinates, including any letterbox offset.
        mapImageView.imageMatrix.mapRect(bounds)
        return bounds
    }
}
