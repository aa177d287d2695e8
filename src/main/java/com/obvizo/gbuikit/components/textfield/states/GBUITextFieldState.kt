/*
 * Defines the text field's visual states and applies each state's style to the field's current
 * style object. Each subclass picks its state style from the field style, and `applyState` pushes
 * that style's fonts, background, border, shadow and icons through the `viewStyle` update methods.
 * Values the state style leaves null fall back to the field style's base values. After the shape
 * is updated, the field dimensions are recomputed, and then the icons are set.
 */
package com.obvizo.gbuikit.components.textfield.states

import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldStateStyle
import com.obvizo.gbuikit.components.textfield.styles.GBUITextFieldStyle
import com.obvizo.gbuikit.states.GBUIStateV2

/**
 * Component State class for the text field. 
 */
abstract class GBUITextFieldState(statefulView: GBUITextField) : GBUIStateV2<GBUITextField>(statefulView)
{
    /**
     * The state identifier enum values.
     */
    enum class States
    {
        // Each state's `id` is its enum `ordinal`, so reordering these entries changes every
        // state's id.
        INACTIVE,
        FOCUS,
        COMPLETE,
        DISABLED
    }

    /**
     * The style for the view state.
     */
    abstract val stateStyle: GBUITextFieldStateStyle?

    override fun applyState()
    {
        // Nothing is applied when the field has no view style or the current state has no style;
        // the view keeps whatever it showed before.
        statefulView.viewStyle?.let { viewStyle ->
            stateStyle?.let { stateStyle ->
                viewStyle.updateFont(stateStyle.font ?: viewStyle.fieldStyle.font)
                viewStyle.updateTitleFont(
                    stateStyle.titleFont ?: viewStyle.fieldStyle.titleFont)
                viewStyle.updateHelperFont(
                    stateStyle.helperFont ?: viewStyle.fieldStyle.helperFont)

                // The shape always comes from the base field style; only its background, border
                // and shadow vary by state.
                viewStyle.updateFieldShape(viewStyle.fieldStyle.fieldShape,
                    stateStyle.backgroundStyle ?: viewStyle.fieldStyle.backgroundStyle,
                    stateStyle.borderStyle ?: viewStyle.fieldStyle.borderStyle,
                    stateStyle.shadow ?: viewStyle.fieldStyle.shadow
                )
                // Re-runs the dimension update after the shape change, because the style
                // implementations compute padding from the border view's current border size.
                viewStyle.onFieldDimensionUpdate()


                viewStyle.updateLeftIcon(stateStyle.leftIcon ?: viewStyle.fieldStyle.iconLeft)
                viewStyle.updateRightIcon(stateStyle.rightIcon ?: viewStyle.fieldStyle.iconRight)

            }
        }
    }


    /**
     * The inactive state of the view.
     */
    class Inactive(statefulView: GBUITextField) : GBUITextFieldState(statefulView)
    {
        override val id: Int = States.INACTIVE.ordinal
        /**
         * A getter rather than a stored value, so the field style is re-read on every access and
         * later style changes are picked up.
         */
        override val stateStyle: GBUITextFieldStateStyle?
            get() = statefulView.viewStyle?.fieldStyle?.inactiveState
    }

    /**
     * The state of the view in focus mode.
     */
    class Focus(statefulView: GBUITextField) : GBUITextFieldState(statefulView)
    {
        override val id: Int = States.FOCUS.ordinal
        override val stateStyle: GBUITextFieldStateStyle?
            get() = statefulView.viewStyle?.fieldStyle?.focusStyle


    }

    /**
     * The complete state of the view.
     */
    class Complete(statefulView: GBUITextField) : GBUITextFieldState(statefulView)
    {
        override val id: Int = States.COMPLETE.ordinal
        override val stateStyle: GBUITextFieldStateStyle?
            get() = statefulView.viewStyle?.fieldStyle?.completeStyle

    }

    /**
     * The state of the view in disable mode.
     */
    class Disabled(statefulView: GBUITextField) : GBUITextFieldState(statefulView)
    {
        override val id: Int = States.DISABLED.ordinal
        override val stateStyle: GBUITextFieldStateStyle?
            get() = statefulView.viewStyle?.fieldStyle?.disableStyle


    }

}
