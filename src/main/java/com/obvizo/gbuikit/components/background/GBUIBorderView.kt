/*
 * A child view that draws only a rounded stroke. Its owner sets borderStyle and borderRadius, and
 * each setter redraws the view. The border size is in dp, while the radius is already in px.
 */
package com.obvizo.gbuikit.components.background

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.obvizo.gbuikit.styles.GBUIBorder
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * Draws the border of borderStyle along its bounds, with corners of borderRadius px.
 */
class GBUIBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()

    var borderStyle: GBUIBorder? = null
        set(value) {
            field = value
            invalidate()
        }

    var borderRadius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Asks for no room of its own: it takes the size of the content it borders.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize(0, spec) gives the spec size only under EXACTLY and 0 otherwise, so the view
        // depends on a parent, such as FrameLayout, that measures MATCH_PARENT children exactly.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // A missing style, a missing colour or a size of 0 draws nothing.
        val border = borderStyle ?: return
        val color = border.color ?: return
        val size = GBUiUtils.convertDpToPixel(border.size, context).toFloat()
        if (size <= 0f) return
        paint.color = color.toInt()
        paint.strokeWidth = size
        // Insets the rect by half the stroke so the whole stroke stays inside the bounds: a 2 px
        // stroke centred on x = 1 covers 0 to 2, and on a 100 px wide view the right edge covers
        // 98 to 100.
        rect.set(size / 2, size / 2, width - size / 2, height - size / 2)
        canvas.drawRoundRect(rect, borderRadius.toFloat(), borderRadius.toFloat(), paint)
    }
}
