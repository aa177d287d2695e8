/*
 * Overrides only the unchecked drawable of GBUIRadioFieldStyle and leaves everything else to the
 * base style.
 */
package com.obvizo.gbuikit.components.radiobutton.styles

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.obvizo.gbuikit.components.radiobutton.GBUIRadioField
import com.obvizo.gbuikit.styles.selectionbox.GBUISelectionBoxStyle
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * Draws the unchecked radio button as a ring of the off colour.
 */
class GBUIRadioFieldRingStyle(view: GBUIRadioField, boxStyle: GBUISelectionBoxStyle) : GBUIRadioFieldStyle(view, boxStyle) {

    override fun createFieldRadioOffStateDrawable(c: Context, offColor: Int, size: Int): GradientDrawable {
        val ring = GradientDrawable()
        ring.shape = GradientDrawable.OVAL
        // A 2 dp stroke converted to px, a transparent inside and a square of size px, so the
        // unchecked state shows as a hollow circle.
        ring.setStroke(GBUiUtils.convertDpToPixel(2, c), offColor)
        ring.setColor(Color.TRANSPARENT)
        ring.setSize(size, size)
        return ring
    }
}
