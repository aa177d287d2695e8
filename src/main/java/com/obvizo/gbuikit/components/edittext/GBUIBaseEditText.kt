/*
 * Inflates gb_base_edittext into this layout and exposes its hint label and edit text, passing
 * text and font straight to the edit text. The required flag and the displayed-suffix flag are
 * tracked apart, so hint and setRequired can each add or strip the suffix exactly once, in either
 * call order.
 */
package com.obvizo.gbuikit.components.edittext

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout

import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.textfield.transitions.GBUISimpleEditText
import com.obvizo.gbuikit.components.textview.GBUITextView
import com.obvizo.gbuikit.styles.GBUIFont

/**
 * Field made of a hint label and an editable text.
 * The hint gets a "*" suffix when the field is required.
 */
open class GBUIBaseEditText @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val LAYOUT_ID = R.layout.gb_base_edittext
    private lateinit var mViewHint : GBUITextView
    private lateinit var mViewEditText : GBUISimpleEditText

    /**
     * Stored even while the hint is empty, so a hint set later still picks it up.
     */
    private var isRequired: Boolean = false
    private var isRequiredSuffixDisplayed = false

    init {
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true)

        mViewHint = findViewById(R.id.viewHint)
        mViewEditText = findViewById(R.id.viewEditText)
    }

    var text : String
        get() = mViewEditText.text.toString()
        set(text) {
            mViewEditText.setText(text)
        }

    var hint : String
        get() = mViewHint.text.toString()
        set(text) {
            mViewHint.setText(text)
            // The suffix is added by reading the label back through the getter right after setting
            // it, so hint "Name" on a required field shows "Name*", and the getter then returns
            // "Name*" too.
            isRequiredSuffixDisplayed = isRequired && text.isNotEmpty()

            if (isRequiredSuffixDisplayed) {
                mViewHint.setText("$hint*")
            }
        }

    fun getHintView() : GBUITextView {
        return mViewHint
    }

    fun getEditText() : EditText {
        return mViewEditText
    }

    fun getSimpleEditText() : GBUISimpleEditText {
        return mViewEditText
    }

    fun setFont(font: GBUIFont) {
        mViewEditText.typeface = font.typeface
        mViewEditText.setTextColor(font.color.toInt())
        mViewEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font.size)
    }

    fun setRequired(value: Boolean) {
        // Only a change of state touches the label: turning on adds the suffix, turning off
        // removes one trailing "*", and repeating the same value does nothing.
        if (hint.isNotEmpty()) {
            if (this.isRequired && !value && this.isRequiredSuffixDisplayed) {
                mViewHint.setText(hint.removeSuffix("*"))
                isRequiredSuffixDisplayed = false
            } else if (!this.isRequired && value && !this.isRequiredSuffixDisplayed) {
                mViewHint.setText("${hint}*")
                isRequiredSuffixDisplayed = true
            }
        }
        isRequired = value
    }
}
