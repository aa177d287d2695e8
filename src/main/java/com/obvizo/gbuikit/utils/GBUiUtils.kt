/*
 * Gathers stateless helpers for unit conversion, screen and text measurement, the soft keyboard,
 * bitmap tinting and parent clipping. Each reads what it needs from the context or view it is
 * given and keeps nothing between calls. getTextDimensions chains the text helpers:
 * generateTextView builds a detached TextView in the font, and getTextViewDimension measures it.
 */
package com.obvizo.gbuikit.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.obvizo.gbuikit.styles.GBUIFont

/**
 * A width and a height in px.
 */
data class GBUIDimension(val w: Int, val h: Int)

object GBUiUtils {

    @JvmStatic
    fun convertDpToPixel(dp: Int, context: Context): Int =
        Math.round(dp * context.resources.displayMetrics.density)

    @JvmStatic
    fun convertPxToSp(context: Context, px: Float): Float =
        px / (context.resources.displayMetrics.density * context.resources.configuration.fontScale)

    @JvmStatic
    fun convertPxToSp(context: Context, px: Int): Float = convertPxToSp(context, px.toFloat())

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        val focused = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /**
     * The screen height with the system bars.
     */
    @JvmStatic
    fun getRealScreenHeight(context: Context): Int {
        // getRealMetrics fills in the full display size rather than the area left to apps.
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Reads the platform's status bar height resource by name, and returns 0 when the lookup
        // finds no id.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * The size of one line of text drawn in the font.
     */
    @JvmStatic
    fun getTextDimensions(context: Context, text: String, font: GBUIFont): GBUIDimension =
        getTextViewDimension(generateTextView(context, font, 0, 1).also { it.text = text })

    @JvmStatic
    fun getTextViewDimension(textView: TextView): GBUIDimension {
        // A view that already has a width is measured at exactly that width, so its text wraps as
        // it would there. Otherwise both sides are unconstrained and the text takes its natural
        // size; getTextDimensions always takes this path, because it passes a width of 0.
        textView.measure(
            if (textView.width > 0) View.MeasureSpec.makeMeasureSpec(textView.width, View.MeasureSpec.EXACTLY)
            else View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED)
        return GBUIDimension(textView.measuredWidth, textView.measuredHeight)
    }

    /**
     * A text view of the given lines in the font, with no padding, laid out at width px when it is
     * above 0.
     */
    @JvmStatic
    fun generateTextView(context: Context, font: GBUIFont, width: Int, lines: Int): TextView {
        val textView = TextView(context)
        textView.typeface = font.typeface
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, font.size)
        textView.setPadding(0, 0, 0, 0)
        // At least one line is kept: a count of 0 or below becomes 1.
        textView.setLines(maxOf(lines, 1))
        if (width > 0) {
            // Laying the view out gives it a width, which getTextViewDimension then uses as its
            // exact measure width. The height of 0 is replaced when the view is measured.
            textView.layout(0, 0, width, 0)
        }
        return textView
    }

    /**
     * False for null and for a finishing or destroyed activity.
     */
    @JvmStatic
    fun isContextValid(context: Context?): Boolean =
        if (context is Activity) !context.isFinishing && !context.isDestroyed else context != null

    /**
     * A copy of the bitmap drawn through a colour filter of color in mode.
     */
    @JvmStatic
    fun createColoredBitmap(bitmap: Bitmap, color: Int, mode: PorterDuff.Mode): Bitmap {
        // The copy is always ARGB_8888 and the same size as the source; the source bitmap is not
        // changed.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(color, mode)
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /**
     * Sets clipChildren and clipToPadding of every parent of the view.
     */
    @JvmStatic
    fun setAllParentsClips(view: View, enabled: Boolean) {
        var parent = view.parent
        // The walk stops at the first parent that is not a ViewGroup, which is the top of the view
        // tree.
        while (parent is ViewGroup) {
            parent.clipChildren = enabled
            parent.clipToPadding = enabled
            parent = parent.parent
        }
    }
}
