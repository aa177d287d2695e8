/*
 * A TextView whose typeface, colour and size can be set in one step from a GBUIFont.
 */
package com.obvizo.gbuikit.components.textview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.obvizo.gbuikit.styles.GBUIFont

open class GBUITextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {

    /**
     * Setting a font applies its typeface, colour and size.
     */
    var font: GBUIFont? = null
        set(value) {
            // A null font is stored, but the current typeface, colour and size stay as they are.
            field = value
            if (value != null) {
                typeface = value.typeface
                setTextColor(value.color.toInt())
                // The size is read as sp, so the user's font scale applies on top of it.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, value.size)
            }
        }
}
