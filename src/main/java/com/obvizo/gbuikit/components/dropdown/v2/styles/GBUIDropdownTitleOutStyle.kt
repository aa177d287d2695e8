package com.obvizo.gbuikit.components.dropdown.v2.styles

import android.view.ViewGroup

import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension
import com.obvizo.gbuikit.components.textfield.styles.GBUITextFieldTitleOutStyle
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * Dropdown variant of the title-out style. It gives the editable text the configured field height
 * and centers the text vertically in it.
 */
public class GBUIDropdownTitleOutStyle(view : GBUITextField, fieldStyle : GBUIFieldStyle) : GBUITextFieldTitleOutStyle(view, fieldStyle) {

    override fun onFieldDimensionUpdate(newFieldDimension: GBUITextFieldDimension?) {
        val hint = this.view.hintView
        val editText = this.view.simpleEditText
        val editTextContainer = this.view.editText

        val layoutParams = editText.layoutParams

        val borderSize = if (this.view.borderBackgroundView.borderView.borderStyle != null) {
            (this.view.borderBackgroundView.borderView.borderStyle?.size)?.let { GBUiUtils.convertDpToPixel(it, this.view.context) }!!
        } else {
            0
        }
        // A configured height of 0 or less means the field wraps its content.
        val finalHeight = if (this.fieldStyle.fieldDimension.fieldSize.height > 0 ) {
            GBUiUtils.convertDpToPixel(this.fieldStyle.fieldDimension.fieldSize.height, this.view.context)
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Border width plus inner padding, each converted from dp to px. The border counts as 0
        // when no border style is set. Example: 1dp + 12dp at density 2 gives 26px on each side.
        val horizontalPaddingInsidePx = borderSize + GBUiUtils.convertDpToPixel(this.fieldStyle.fieldDimension.innerHPadding, this.view.context)
        editText.minimumHeight = 0
        layoutParams.height = finalHeight

        // vertical padding centers the text inside the fixed field height
        val textHeight = GBUiUtils.getTextDimensions(this.view.context, this.view.text.toString(), GBUIFont(editText.typeface, size = GBUiUtils.convertPxToSp(this.view.context, editText.textSize.toInt()))).h
        // Example: a 96px field with 40px of text gives 28px above and 28px below. The hint gets
        // the same padding so it lines up with the text. A wrapping field takes the border and the
        // inner vertical padding instead.
        val vpad = if (finalHeight > 0) (finalHeight - textHeight) / 2 else borderSize + GBUiUtils.convertDpToPixel(this.fieldStyle.fieldDimension.innerVPadding, this.view.context)
        editText.setPadding(editText.getPaddingLeft(), vpad, editText.getPaddingRight(), vpad)
        hint.setPadding(hint.getPaddingLeft(), vpad, hint.getPaddingRight(), vpad)
        editTextContainer.setPadding(horizontalPaddingInsidePx, editTextContainer.getPaddingTop(), horizontalPaddingInsidePx, editTextContainer.getPaddingBottom())
    }
}
