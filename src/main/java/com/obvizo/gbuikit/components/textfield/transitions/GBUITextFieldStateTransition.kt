/*
 * Animates a text field's hint and its inside title between the inactive state and the focus or
 * complete states. moveTitleIn flies the hint onto the title's place, shrinking it to the title's
 * text size, then shows the real title and resets the hint. moveTitleOut hides the title and fades
 * the hint back in where it rests. Both return early when their end state is already reached, so
 * running either twice changes nothing. Each nested class binds one pair of states to one of the
 * two moves.
 */
package com.obvizo.gbuikit.components.textfield.transitions

import android.view.View
import com.obvizo.gbuikit.animations.GBUIViewAnimator
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.states.GBUITextFieldState.States
import com.obvizo.gbuikit.states.GBUIStateTransition

/**
 * The title-in transitions: the animated hint, standing in the field, moves into the place of the
 * small inside title and the title then shows; on the way back the hint returns from there.
 */
abstract class GBUITextFieldStateTransition(view: GBUITextField, from: States, to: States) :
    GBUIStateTransition<GBUITextField>(view, from.ordinal, to.ordinal) {

    protected fun moveTitleIn() {
        val hint = view.animatedHint
        val title = view.titleInView
        if (title.visibility == View.VISIBLE) return
        hint.visibility = View.VISIBLE
        hint.animate().cancel()
        // A top-left pivot keeps the hint's top-left corner fixed while it scales, so the
        // translations below only have to line up those corners.
        hint.pivotX = 0f
        hint.pivotY = 0f
        // The scale is the ratio of the two text sizes in px: a 12px title over a 16px hint gives
        // 0.75. A hint size of 0 falls back to 1 instead of dividing by zero.
        val scale = if (hint.textSize > 0) title.textSize / hint.textSize else 1f
        // The offsets are in px. With title top 10, no title padding, hint top 30, hint height 60
        // and line height 40, translationY is 10 - 30 - (60 - 40) / 2 = -30. The last term, using
        // integer division, takes half the hint's spare height as the gap above its line.
        hint.animate()
            .translationX((title.left + title.paddingLeft - hint.left - hint.paddingLeft).toFloat())
            .translationY((title.top + title.paddingTop - hint.top - (hint.height - hint.lineHeight) / 2).toFloat())
            .scaleX(scale).scaleY(scale)
            .setDuration(GBUIViewAnimator.ANIMATION_DURATION)
            .withEndAction {
                // A ViewPropertyAnimator end action runs only when the animation ends normally, so
                // a cancel during the move skips this swap.
                title.visibility = View.VISIBLE
                hint.visibility = View.GONE
                // Clearing the transform leaves the hint at its resting place, ready for the next
                // moveTitleOut.
                hint.translationX = 0f
                hint.translationY = 0f
                hint.scaleX = 1f
                hint.scaleY = 1f
                view.viewStyle?.requestHintUpdate()
            }
    }

    /**
     * Only while the text is empty.
     */
    protected fun moveTitleOut() {
        val hint = view.animatedHint
        // Text in the field keeps the title shown, and a visible hint means the title is already
        // out.
        if (view.text.isNotEmpty() || hint.visibility == View.VISIBLE) return
        view.titleInView.visibility = View.GONE
        view.viewStyle?.requestHintUpdate()
        hint.visibility = View.VISIBLE
        hint.alpha = 0f
        hint.animate().alpha(1f).setDuration(GBUIViewAnimator.ANIMATION_DURATION)
    }

    /**
     * States are matched by ordinal, because the base class passes from.ordinal and to.ordinal as
     * the transition ids. The field's states must therefore use the same numbers as their ids for
     * the controller to find these transitions.
     */
    class InactiveToFocus(view: GBUITextField) : GBUITextFieldStateTransition(view, States.INACTIVE, States.FOCUS) {
        override fun run() = moveTitleIn()
    }

    class InactiveToComplete(view: GBUITextField) : GBUITextFieldStateTransition(view, States.INACTIVE, States.COMPLETE) {
        override fun run() = moveTitleIn()
    }

    class FocusToInactive(view: GBUITextField) : GBUITextFieldStateTransition(view, States.FOCUS, States.INACTIVE) {
        override fun run() = moveTitleOut()
    }

    class CompleteToInactive(view: GBUITextField) : GBUITextFieldStateTransition(view, States.COMPLETE, States.INACTIVE) {
        override fun run() = moveTitleOut()
    }
}
