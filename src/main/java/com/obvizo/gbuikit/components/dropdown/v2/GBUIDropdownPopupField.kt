/*
 * A GBUIDropdown used inside the popup and kept in FOCUS. Call setInitWithTransitions before
 * setting the style, because setViewStyle builds the new state controller from getTransitions.
 */
package com.obvizo.gbuikit.components.dropdown.v2

import android.content.Context
import android.util.AttributeSet
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.states.GBUITextFieldState
import com.obvizo.gbuikit.components.textfield.styles.GBUITextFieldStyle
import com.obvizo.gbuikit.states.GBUIStateTransitionMap

/**
 * The dropdown field drawn in the popup. It goes to FOCUS once its style is set, through the
 * style's transitions only when initWithTransitions is true.
 */
class GBUIDropdownPopupField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    GBUIDropdown(context, attrs, defStyleAttr) {

    private var initWithTransitions = false

    fun setInitWithTransitions(value: Boolean) {
        initWithTransitions = value
    }

    override fun getTransitions(): GBUIStateTransitionMap<GBUITextField> {
        // When true it uses the style's transitions, falling back to GBUIDropdown's when there is
        // no style. When false it always uses GBUIDropdown's.
        return if (initWithTransitions) viewStyle?.transitions ?: super.getTransitions() else super.getTransitions()
    }

    override fun setViewStyle(viewStyle: GBUITextFieldStyle?) {
        super.setViewStyle(viewStyle)
        if (viewStyle != null) {
            // super.setViewStyle has just set INACTIVE or COMPLETE from the text, and this then
            // moves the field straight to FOCUS.
            stateController.setState(GBUITextFieldState.States.FOCUS.ordinal)
        }
    }
}
