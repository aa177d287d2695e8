/*
 * Builds drawables and bitmaps for the app's fields and buttons, converting dp to px with the
 * context's density. The corner radius comes from the FieldStyle or ButtonStyle given, and bitmap
 * tinting goes through GBUiUtils.
 */
package com.obvizo.v2.core.common.utils.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import com.obvizo.gbuikit.utils.GBUiUtils
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient
import com.obvizo.v2.data.SettingsConstants.ButtonStyle
import com.obvizo.v2.data.SettingsConstants.FieldStyle

object UiUtils {

    fun convertDpToPixel(dp: Float, context: Context): Int {
        // Takes fractional dp and rounds to the nearest px: 5dp at density 1.5 is 7.5, which
        // rounds to 8.
        return Math.round(dp * context.resources.displayMetrics.density)
    }

    /**
     * The gradient's colours, top to bottom, with the field style's corner radius: SQUARE 0,
     * SQUARE_ROUNDED 5dp, ROUNDED 25dp.
     */
    fun generateFieldStyledGradientDrawable(
        context: Context,
        style: FieldStyle,
        gradient: GBSettingsGradient?
    ): Drawable {
        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient?.colors)
        // The when over the enum must cover every FieldStyle, so a new style fails to compile
        // until it has a radius here.
        drawable.cornerRadius = when (style) {
            FieldStyle.SQUARE -> 0f
            FieldStyle.SQUARE_ROUNDED -> convertDpToPixel(5f, context).toFloat()
            FieldStyle.ROUNDED -> convertDpToPixel(25f, context).toFloat()
        }
        return drawable
    }

    /**
     * The enabled gradient, else the flat color, in the button style's shape; with
     * showsPressedState a ripple marks touches.
     */
    fun createStyledBackground(
        context: Context,
        color: Int,
        gradient: GBSettingsGradient?,
        showsPressedState: Boolean,
        style: ButtonStyle
    ): Drawable {
        // A gradient that is present but disabled falls back to the flat colour.
        val shape = if (gradient != null && gradient.isEnabled) {
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient.colors)
        } else {
            GradientDrawable().apply { setColor(color) }
        }
        // Every ButtonStyle needs a branch here, so a new style must be given its radius before
        // the code compiles.
        shape.cornerRadius = when (style) {
            ButtonStyle.SQUARE_NORMAL -> 0f
        }
        return if (showsPressedState) {
            // With no mask layer, the ripple is masked by the shape, so it keeps the shape's
            // rounded corners.
            RippleDrawable(ColorStateList.valueOf(Color.argb(50, 0, 0, 0)), shape, null)
        } else {
            shape
        }
    }

    /**
     * A copy of image with every visible pixel in color.
     */
    fun generateSettingsImageBitmap(image: Bitmap, color: Int): Bitmap {
        // SRC_IN keeps each pixel's alpha and replaces its colour. A half-transparent pixel
        // becomes a half-transparent pixel of color, and transparent pixels stay clear.
        return GBUiUtils.createColoredBitmap(image, color, PorterDuff.Mode.SRC_IN)
    }
}
