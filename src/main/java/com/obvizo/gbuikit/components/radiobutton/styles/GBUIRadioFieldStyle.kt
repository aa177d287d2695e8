/*
 * Builds the RadioButtons of a GBUIRadioField from a GBUISelectionBoxStyle. Each buildRadioButton
 * call appends one button to view.radioGroup, styled with fonts, a checked/unchecked text colour
 * list and a state-based button drawable. Missing colours and fonts fall back to defaults. The
 * checked drawable is a ring with a filled dot, and subclasses supply the unchecked drawable.
 * initStyle generates the buttons and then mirrors the group's layout direction according to the
 * field alignment.
 */
package com.obvizo.gbuikit.components.radiobutton.styles

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.radiobutton.GBUIRadioField
import com.obvizo.gbuikit.styles.GBUIBaseStyle
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.selectionbox.GBUISelectionBoxStyle
import com.obvizo.gbuikit.utils.GBUiUtils

abstract class GBUIRadioFieldStyle(view: GBUIRadioField, private var boxStyle: GBUISelectionBoxStyle)
    : GBUIBaseStyle<GBUIRadioField>(view) {
    /**
     * size is in pixels, already converted from boxDimension.height in dp, and is the same size
     * used for the checked drawable.
     */
    abstract fun createFieldRadioOffStateDrawable(c: Context, @ColorInt offColor: Int, size: Int): GradientDrawable

    //region GBUIBaseStyle Methods
    override fun initStyle() {
        view.generateRadioButtons()

        // RIGHT sets RTL, which places each button's drawable on the right of its text. Any other
        // alignment leaves the group's direction unchanged.
        when (boxStyle.fieldAlignment) {
            GBUIFieldStyle.FieldAlignment.LEFT -> view.radioGroup.layoutDirection = View.LAYOUT_DIRECTION_LTR
            GBUIFieldStyle.FieldAlignment.RIGHT -> view.radioGroup.layoutDirection = View.LAYOUT_DIRECTION_RTL
            else -> {
            }
        }
    }

    override fun initLayout() {

    }

    //endregion
    //region RadioButtons provider
    fun buildRadioButton(context: Context, text: String) {
        val radioButton = RadioButton(context)
        val radioMargin = context.resources.getDimension(R.dimen.gb_ui_radio_field_margin)
        radioButton.id = View.generateViewId()
        radioButton.text = text
        radioButton.buttonDrawable = createRadioSelectionDrawable(context)
        radioButton.setTextColor(createRadioBackgroundText())
        // A missing font falls back to a default GBUIFont. This value is captured by the listener
        // below to restore the unchecked look.
        val normalFont = if (boxStyle.font != null) boxStyle.font!! else GBUIFont()

        // The textSize property sets the size in sp units.
        radioButton.textSize = normalFont.size.toFloat()
        radioButton.typeface = normalFont.typeface

        // Toggling swaps only the size and typeface. Text colour changes through the
        // ColorStateList instead.
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val selectedFont = if (boxStyle.selectedState.font != null) boxStyle.selectedState.font!! else GBUIFont()
                radioButton.textSize = selectedFont.size.toFloat()
                radioButton.typeface = selectedFont.typeface
            } else {
                radioButton.textSize = normalFont.size.toFloat()
                radioButton.typeface = normalFont.typeface
            }
        }
        val radioParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Only the top and bottom margins are set, in pixels from the dimension resource.
        radioParam.setMargins(0, radioMargin.toInt(), 0, radioMargin.toInt())
        radioButton.layoutParams = radioParam

        // The 12dp start padding separates the text from the button drawable. Because it is
        // relative padding, it flips sides under RTL.
        radioButton.setPaddingRelative(GBUiUtils.convertDpToPixel(12, context), 0, 0, 0)

        view.radioGroup.addView(radioButton)
    }

    private fun createRadioBackgroundText(): ColorStateList {
        val selectedFont = if (boxStyle.selectedState.font != null) boxStyle.selectedState.font!! else GBUIFont()
        val normalFont = if (boxStyle.font != null) boxStyle.font!! else GBUIFont()

        // The lists are matched in order. A button that is not checked gets the normal font
        // colour, and a checked one gets the selected font colour.
        return ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(
                        normalFont.color.toInt(),
                        selectedFont.color.toInt()
                )
        )
    }

    private fun createRadioSelectionDrawable(c: Context): StateListDrawable {
        val listDrawable = StateListDrawable()
        // Both fallbacks use the same default resource colour, so without style colours the
        // checked and unchecked drawables share one colour.
        val pressedColor = if (boxStyle.selectedState.color != null) boxStyle.selectedState.color!! else GBUIColor(ContextCompat.getColor(c, R.color.radiobutton_default_normal_color))
        val normalColor = if (boxStyle.color != null) boxStyle.color!! else GBUIColor(ContextCompat.getColor(c, R.color.radiobutton_default_normal_color))
        // The checked entry must be added first. The empty state set added after it matches every
        // state, so if it came first the checked drawable would never be picked.
        listDrawable.addState(intArrayOf(android.R.attr.state_checked),
                createFieldRadioOnStateDrawable(c, pressedColor.toInt(), GBUiUtils.convertDpToPixel(boxStyle.boxDimension.height, c)))
        listDrawable.addState(IntArray(0), createFieldRadioOffStateDrawable(c, normalColor.toInt(), GBUiUtils.convertDpToPixel(boxStyle.boxDimension.height, c)))
        return listDrawable
    }

    private fun createFieldRadioOnStateDrawable(c: Context, checkedColor: Int, size: Int): LayerDrawable {
        val ring = GradientDrawable()
        ring.shape = GradientDrawable.RECTANGLE
        // The huge radius makes the rounded rectangle fully rounded, and because the size is
        // square the shape draws as a circle.
        ring.cornerRadius = GBUiUtils.convertDpToPixel(Int.MAX_VALUE, c).toFloat()
        ring.setStroke(GBUiUtils.convertDpToPixel(2, c), checkedColor)
        ring.setColor(Color.TRANSPARENT)
        ring.setSize(size, size)

        val dot = GradientDrawable()
        dot.shape = GradientDrawable.RECTANGLE
        dot.cornerRadius = GBUiUtils.convertDpToPixel(Int.MAX_VALUE, c).toFloat()
        // GradientDrawable insets its shape by half the stroke width. With size 40 that is an
        // inset of 10 on each side, which leaves a filled dot 20 pixels wide centred in the ring,
        // and the transparent stroke itself draws nothing.
        dot.setStroke(size / 2, Color.TRANSPARENT)
        dot.setColor(checkedColor)
        dot.setSize(size, size)
        // LayerDrawable draws its layers in array order, so the dot is painted over the ring.
        val drawableArr = arrayOf<Drawable?>(ring, dot)

        return LayerDrawable(drawableArr)
    }
}
