/*
 * Inflates gb_edittext and forwards text, hint, font and the required flag to the inner
 * GBUIBaseEditText, while managing the left and right GBUIIndicator views. Icon setters show or
 * hide an indicator from the icon's validity unless disableIndicatorsAutoVisibilitySet is on, and
 * leave an indicator in text mode untouched; text setters always show their indicator.
 */
package com.obvizo.gbuikit.components.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout

import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.indicator.GBUIIndicator
import com.obvizo.gbuikit.components.textfield.transitions.GBUISimpleEditText
import com.obvizo.gbuikit.components.textview.GBUITextView
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIIcon

/**
 * Wraps a GBUIBaseEditText between a left and a right indicator.
 */
open class GBUIEditText @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val LAYOUT_ID = R.layout.gb_edittext
    private lateinit var mViewBaseEditText : GBUIBaseEditText
    private lateinit var mViewLeftIndicator : GBUIIndicator
    private lateinit var mViewRightIndicator : GBUIIndicator

    //disables the automatic showing/hiding of the indicators when an icon is set
    var disableIndicatorsAutoVisibilitySet = false

    init {
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true)

        mViewBaseEditText = findViewById(R.id.viewBaseEditText)

        mViewLeftIndicator = findViewById(R.id.viewLeftIndicator)

        mViewRightIndicator = findViewById(R.id.viewRightIndicator)
    }

    var text : String?
        get() = mViewBaseEditText.text
        set(text) {
            // null is stored as an empty string, and the getter returns the base view's text,
            // which is never null.
            mViewBaseEditText.text = text ?: ""
        }

    /**
     * null becomes "". The base view appends "*" to a non-empty hint when the field is required.
     */
    var hint : String?
        get() = mViewBaseEditText.hint
        set(text) {
            mViewBaseEditText.hint = text ?: ""
        }

    fun getHintView() : GBUITextView {
        return mViewBaseEditText.getHintView()
    }

    fun getEditText() : EditText {
        return mViewBaseEditText.getEditText()
    }

    fun getBaseEditText() : GBUIBaseEditText {
        return mViewBaseEditText
    }

    /**
     * Returns the same view as getEditText, typed as GBUISimpleEditText.
     */
    fun getSimpleEditText() : GBUISimpleEditText {
        return mViewBaseEditText.getSimpleEditText()
    }

    fun getLeftIndicator() : GBUIIndicator {
        return mViewLeftIndicator
    }

    fun getRightIndicator() : GBUIIndicator {
        return mViewRightIndicator
    }

    fun setIsRequired(required: Boolean) {
        mViewBaseEditText.setRequired(required)
    }

    fun setFont(font: GBUIFont) {
        mViewBaseEditText.setFont(font)
    }

    fun setLeftIcon(icon: GBUIIcon?) {
        // An indicator already showing text keeps its text and visibility, and the icon is
        // ignored.
        if (getLeftIndicator().currentIndicatorType != GBUIIndicator.IndicatorType.TEXT) {
            if (!disableIndicatorsAutoVisibilitySet) {
                // A null icon, or one whose image fails isValid, hides the indicator with GONE, so
                // it takes no space.
                getLeftIndicator().visibility = if (icon != null && icon.image.isValid()) View.VISIBLE else View.GONE
            }

            // A null icon only hides the indicator; the previously set icon stays on it and
            // reappears if the indicator is made visible again.
            if (icon != null) {
                getLeftIndicator().setIcon(icon)
            }
        }
    }

    fun setRightIcon(icon: GBUIIcon?) {
        // Same rules as setLeftIcon, applied to the right indicator.
        if (getRightIndicator().currentIndicatorType != GBUIIndicator.IndicatorType.TEXT) {
            if (!disableIndicatorsAutoVisibilitySet) {
                getRightIndicator().visibility = if (icon != null && icon.image.isValid()) View.VISIBLE else View.GONE
            }

            if (icon != null) {
                getRightIndicator().setIcon(icon)
            }
        }
    }

    /**
     * Shows the indicator even when disableIndicatorsAutoVisibilitySet is true, since that flag is
     * only checked by the icon setters.
     */
    fun setLeftText(text: String) {
        getLeftIndicator().setText(text)
        getLeftIndicator().visibility = View.VISIBLE
    }

    fun setRightText(text: String) {
        getRightIndicator().setText(text)
        getRightIndicator().visibility = View.VISIBLE
    }
}
