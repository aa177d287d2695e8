/*
 * Lays out a text field whose title sits inside the field box above the typed text. With empty
 * text an animated hint is shown in place of the title; once text exists the inside title is
 * shown. The edit text's minimum height is sized to hold both the title and one line of text, with
 * bottom gravity. Error feedback bounces the visible title or hint together with the helper view.
 * The title-in state transitions are added on top of the base ones.
 */
package com.obvizo.gbuikit.components.textfield.styles

import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.animations.GBUIViewAnimator
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension
import com.obvizo.gbuikit.components.textfield.transitions.GBUITextFieldStateTransition
import com.obvizo.gbuikit.states.GBUIStateTransitionMap
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * Text field style with the title displayed inside the field.
 */
open class GBUITextFieldTitleInStyle(view: GBUITextField, fieldStyle: GBUIFieldStyle)
    : GBUITextFieldStyle(view, fieldStyle)
{

    override fun initStyle()
    {
        super.initStyle()
        view.titleOutView.visibility = View.GONE
        // The focus delay is 50 ms longer than the view animation duration.
        view.simpleEditText.setOnFocusDelay(GBUIViewAnimator.ANIMATION_DURATION + 50)
        // Applies the helper's parent clipping setting with `false` to every parent of the
        // animated hint.
        GBUiUtils.setAllParentsClips(view.animatedHint, false)
    }

    override fun initLayout()
    {
        super.initLayout()

        // Only one of `animatedHint` and `titleInView` is visible at a time: the hint when there
        // is no text, the title otherwise.
        if (view.text.isEmpty())
        {
            view.animatedHint.visibility = View.VISIBLE
            view.titleInView.visibility = View.GONE

        } else
        {
            view.titleInView.visibility = View.VISIBLE
            view.animatedHint.visibility = View.GONE
        }

        // Bottom gravity keeps the typed text below the inside title.
        view.baseEditText.gravity = Gravity.BOTTOM

    }

    /**
     * `INVISIBLE`, not `GONE`, keeps the hint's space in the layout, so toggling it does not shift
     * the text.
     */
    override fun requestHintUpdate()
    {
        // show the default text hint only when the text is empty and the title is displayed inside
        view.hintView.visibility =
            if(view.text.isEmpty() && view.titleInView.visibility == View.VISIBLE) View.VISIBLE
            else View.INVISIBLE
    }


    override fun applyErrorAnimation()
    {
        // direction depends on the field alignment
        val direction: Float = if (fieldStyle.fieldAlignment == GBUIFieldStyle.FieldAlignment.RIGHT) -1f else 1f
        // Bounces whichever of the title and animated hint is currently visible, matching the
        // visibility rule in `initLayout`.
        var viewToAnimate = if (view.titleInView.visibility == View.VISIBLE) view.titleInView else view.animatedHint

        val animatorTitle =
            GBUIViewAnimator
                .init(viewToAnimate)
                .also {
                    // The bounce offset is negated for right-aligned fields, so the shake starts
                    // toward the inside of the field.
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

        // Both animators run together and have the same 300 ms duration, so they start and end in
        // step.
        val set = AnimatorSet()
        set.play(animatorTitle.animatorSet).with(animatorHint.animatorSet)
        set.start()
    }


    /**
     * The animated hint copies the title font but takes the edit text's current text size. This
     * lets the hint match the typed text when it stands in for it.
     */
    override fun updateTitleFont(newFont: GBUIFont?): GBUIFont
    {
        val titleFont = super.updateTitleFont(newFont)
        val hintFont = GBUIFont(titleFont)
        hintFont.size = GBUiUtils.convertPxToSp(view.context, view.simpleEditText.textSize.toInt())
        view.animatedHint.font = hintFont
        view.titleInView.font = titleFont
        // The title font changes the title height, which feeds the minimum height computed in
        // `onFieldDimensionUpdate`.
        onFieldDimensionUpdate()
        return titleFont
    }


    override fun onFieldDimensionUpdate(newFieldDimension: GBUITextFieldDimension?)
    {

        val titleInView = view.titleInView
        val simpleEditText = view.simpleEditText
        val editText = view.editText


        // get paddings ----------------------------------------------------------------------

        val borderSize =
            view.borderBackgroundView.borderView.borderStyle?.let { GBUiUtils.convertDpToPixel(it.size, view.context) }
                ?: 0
        // Border and inner padding are each converted to pixels and summed. For example, a 1 dp
        // border and 12 dp padding at density 2 give 2 + 24 = 26 px.
        val verticalPadding = borderSize + GBUiUtils.convertDpToPixel(fieldStyle.fieldDimension.innerVPadding, view.context)
        val horizontalPadding = borderSize + GBUiUtils.convertDpToPixel(fieldStyle.fieldDimension.innerHPadding, view.context)


        // Update min height for edit text

        // Get titleInView height
        // Measured with the title view's current typeface and size, not the style font.
        var titleTextdim = GBUiUtils.getTextDimensions(view.context, view.titleInText, GBUIFont(titleInView.typeface, size = GBUiUtils.convertPxToSp(view.context, titleInView.textSize)))

        // Get edit text height
        var hintTextdim = GBUiUtils.getTextViewDimension(GBUiUtils.generateTextView(view.context, GBUIFont(simpleEditText.typeface, size = GBUiUtils.convertPxToSp(view.context, simpleEditText.textSize)), simpleEditText.width, view.lines))

        val specialPadding = view.context.resources.getDimensionPixelSize(R.dimen.gb_tf_common_vertical_margin)
        // The minimum height is padding on both sides plus one measured text block plus the title
        // height plus a fixed margin. For example, 26 px padding, a 40 px text block, a 30 px
        // title and an 8 px margin give 52 + 40 + 30 + 8 = 130 px.
        editText.minimumHeight = verticalPadding * 2 + hintTextdim.h + titleTextdim.h + specialPadding


        // Update padding for edit text
        editText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)


    }


// ***************************************************************************************************
// ************************ STATE STUFF  *************************************************************
// ***************************************************************************************************


    override fun getTransitions(): GBUIStateTransitionMap<GBUITextField>
    {

        // Use super transitions
        val transitionMap = super.getTransitions()

        // Title in transitions
        transitionMap.add(GBUITextFieldStateTransition.InactiveToFocus(view))
        // These four transitions are added to the map returned by the base style.
        transitionMap.add(GBUITextFieldStateTransition.InactiveToComplete(view))
        transitionMap.add(GBUITextFieldStateTransition.FocusToInactive(view))
        transitionMap.add(GBUITextFieldStateTransition.CompleteToInactive(view))


        return transitionMap
    }

// ***************************************************************************************************
// ************************ Utils            *****************************************************
// ***************************************************************************************************



    override fun getInnerVPaddings(): HashMap<GBUITextFieldDimension.FieldSize, Int>
    {
        // Inner vertical paddings per field size; each is 4 less than the title-out style's value.
        return hashMapOf(
            GBUITextFieldDimension.FieldSize.SMALL to 8,
            GBUITextFieldDimension.FieldSize.MEDIUM to 12,
            GBUITextFieldDimension.FieldSize.LARGE to 16)

    }

}
