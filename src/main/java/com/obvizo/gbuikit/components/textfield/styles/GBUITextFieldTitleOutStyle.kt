/*
 * Lays out a text field whose title sits outside the field box, so both inside-title views are
 * hidden. `onFieldDimensionUpdate` has two modes. In the one-line display, the edit text takes the
 * configured fixed height and the text is centred vertically by padding. Otherwise the fixed
 * height becomes a minimum, and the height wraps its content with the border plus inner padding.
 * Error feedback bounces the outside title together with the helper view.
 */
package com.obvizo.gbuikit.components.textfield.styles

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.animations.GBUIViewAnimator
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * Text field style with the title displayed outside the field.
 */
open class GBUITextFieldTitleOutStyle(view: GBUITextField, fieldStyle: GBUIFieldStyle)
    : GBUITextFieldStyle(view, fieldStyle)
{

    override fun initStyle()
    {
        super.initStyle()
        // Only `titleOutView` carries the title in this style, so neither inside-title view is
        // ever shown.
        view.animatedHint.visibility = View.GONE
        view.titleInView.visibility = View.GONE
    }

    override fun initLayout()
    {
        super.initLayout()
    }


    override fun applyErrorAnimation()
    {
        // direction depends on the field alignment
        val direction: Float = if (fieldStyle.fieldAlignment == GBUIFieldStyle.FieldAlignment.RIGHT) -1f else 1f

        // Bounces the outside title and the helper view in parallel for 300 ms. The direction is
        // negated for right-aligned fields.
        val animatorTitle =
            GBUIViewAnimator
                .init(view.titleOutView)
                .also {
                    it.bounce(direction * view.context.resources.getDimension(R.dimen.gb_tf_animation_error_offset), 0f)
                    it.duration(300)
                    it.build()
                }

        val animatorHint =
            GBUIViewAnimator
                .init(view.helperView)
                .also {
                    it.bounce(direction * view.context.resources.getDimension(R.dimen.gb_tf_animation_error_offset), 0f)
                    it.duration(300)
                    it.build()
                }

        val set = AnimatorSet()
        set.play(animatorTitle.animatorSet).with(animatorHint.animatorSet)
        set.start()
    }


    override fun onFieldDimensionUpdate(newFieldDimension: GBUITextFieldDimension?)
    {

        val hintView = view.hintView
        val simpleEditText = view.simpleEditText
        val editText = view.editText


        // These layout params are changed in place below rather than replaced.
        val simpleEditTextParams = simpleEditText.layoutParams


        // get dimensions  ----------------------------------------------------------------------

        val borderSize =
            view.borderBackgroundView.borderView.borderStyle?.let { GBUiUtils.convertDpToPixel(it.size, view.context) } ?: 0

        // get fixed height for edittext
        val fixedHeight = if (fieldStyle.fieldDimension.fieldSize.height > 0) GBUiUtils.convertDpToPixel(fieldStyle.fieldDimension.fieldSize.height, view.context) else ViewGroup.LayoutParams.WRAP_CONTENT
        // get padding
        val verticalPadding: Int
        // Horizontal padding is the border size plus the inner horizontal padding, both in pixels.
        // It is applied only to the outer `editText`.
        val horizontalPadding = borderSize + GBUiUtils.convertDpToPixel(fieldStyle.fieldDimension.innerHPadding, view.context)


        // --------------------------------------------------------------------------------------


        if (view.hasOneLineDisplay())
        {

            // reset the min height so that the fixed height applies
            simpleEditText.minimumHeight = 0
            simpleEditTextParams.height = fixedHeight

            val textToDraw = view.text
            val textSize = simpleEditText.textSize.toInt()
            val font = GBUIFont(simpleEditText.typeface, size = GBUiUtils.convertPxToSp(view.context, textSize))

            // Measures the current text with the edit text's own typeface and size. This gives the
            // height used to centre it. For example, a 48 px fixed height and a 20 px text height
            // give (48 − 20) / 2 = 14 px top and bottom padding. With no fixed height,
            // `fixedHeight` is the negative `WRAP_CONTENT` constant, so the `> 0` check takes the
            // padding branch.
            val textDim = GBUiUtils.getTextDimensions(view.context, textToDraw, font)

            // center the text vertically in the fixed height; a wrapping height takes the border
            // and the inner vertical padding, as the multi-line display does
            verticalPadding = if (fixedHeight > 0) (simpleEditTextParams.height - textDim.h)/2 else borderSize + GBUiUtils.convertDpToPixel(fieldStyle.fieldDimension.innerVPadding, view.context)
        }

        else
        {
            // In the multi-line display, the configured height is only a floor, and the edit text
            // grows with its lines.
            simpleEditText.minimumHeight = fixedHeight
            simpleEditTextParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT
            verticalPadding = borderSize + GBUiUtils.convertDpToPixel(fieldStyle.fieldDimension.innerVPadding, view.context)
        }


        // update padding ------------------------------------------------------------------------

        simpleEditText.setPadding(simpleEditText.paddingLeft, verticalPadding, simpleEditText.paddingRight, verticalPadding)

        // The hint gets the same vertical padding as the edit text, so the hint and typed text sit
        // on the same line.
        hintView.setPadding(hintView.paddingLeft, verticalPadding, hintView.paddingRight, verticalPadding)

        // Only the horizontal padding of the outer view is replaced; its current top and bottom
        // padding are kept.
        editText.setPadding(horizontalPadding, editText.paddingTop, horizontalPadding, editText.paddingBottom)
    }



// ***************************************************************************************************
// ************************ Utils            *****************************************************
// ***************************************************************************************************



    override fun getInnerVPaddings(): HashMap<GBUITextFieldDimension.FieldSize, Int>
    {
        // Inner vertical paddings per field size; each is 4 more than the title-in style's value.
        return hashMapOf(
            GBUITextFieldDimension.FieldSize.SMALL to 12,
            GBUITextFieldDimension.FieldSize.MEDIUM to 16,
            GBUITextFieldDimension.FieldSize.LARGE to 20)

    }

}
