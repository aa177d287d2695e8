/*
 * Hides the cursor when the field gains focus and shows it again only after the set delay, so it
 * does not blink while the title is still moving. With the default delay of 0, focus works as in a
 * plain EditText and the cursor is never touched.
 */
package com.obvizo.gbuikit.components.textfield.transitions

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.EditText

/**
 * The edit text of the fields. With a focus delay, the cursor shows only that many ms after focus,
 * once the title has moved.
 */
open class GBUISimpleEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : EditText(context, attrs, defStyleAttr) {

    private var focusDelay = 0L
    private val showCursor = Runnable { isCursorVisible = true }

    fun setOnFocusDelay(ms: Long) {
        focusDelay = ms
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused && focusDelay > 0) {
            isCursorVisible = false
            // Dropping a pending show first means each new focus restarts the full delay instead
            // of queueing a second, earlier show.
            removeCallbacks(showCursor)
            postDelayed(showCursor, focusDelay)
        }
    }
}
