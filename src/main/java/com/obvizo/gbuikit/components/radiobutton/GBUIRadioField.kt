/*
 * A LinearLayout holding one RadioGroup. A GBUIRadioFieldStyle styles the group and builds a
 * button through buildRadioButton for each entry in items.
 */
package com.obvizo.gbuikit.components.radiobutton

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.obvizo.gbuikit.components.radiobutton.styles.GBUIRadioFieldStyle

/**
 * A group of radio buttons, one an item, built by the style.
 */
class GBUIRadioField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    val radioGroup = RadioGroup(context)

    /**
     * Changing items rebuilds nothing by itself; call generateRadioButtons afterwards.
     */
    var items: List<String> = emptyList()

    /**
     * Setting a style builds the buttons through it.
     */
    var viewStyle: GBUIRadioFieldStyle? = null
        set(value) {
            field = value
            value?.initStyle()
            value?.initLayout()
        }

    init {
        addView(radioGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun generateRadioButtons() {
        // Clears the group first so that each rebuild starts empty; with no style it only clears.
        radioGroup.removeAllViews()
        items.forEach { viewStyle?.buildRadioButton(context, it) }
    }
}
