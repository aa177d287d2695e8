/*
 * Builds a bordered text field by inflating a layout that holds a border background and a
 * GBUIEditText, then keeps the border colour in step with focus. The focus listener set in init
 * drives both behaviours: every focus change recolours the border, and losing focus runs
 * inputValidators against the current text. Colour setters store the new value and repaint at
 * once. The font is applied in two steps: setSettingsFont stores it, and
 * initDefaultMaterialTextFont applies it.
 */
package com.obvizo.v2.core.common.views.material.edittext

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import com.obvizo.gbuikit.animations.GBUIViewAnimator
import com.obvizo.gbuikit.components.background.GBUIBorderBackgroundView
import com.obvizo.gbuikit.components.edittext.GBUIEditText
import com.obvizo.gbuikit.styles.GBUIBorder
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gioiosamarea.GBClassicV3Module.R
import com.obvizo.v2.core.common.views.material.edittext.validators.GBInputValidator
import com.obvizo.v2.core.data.models.settings.GBSettingsFont

/**
 * A GBUIEditText inside a bordered background. The border takes the selected colour while the
 * field has focus and the normal colour otherwise.
 */
class GBMatEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val backgroundView: GBUIBorderBackgroundView
    private val mEditText: GBUIEditText

    /**
     * Run when the field loses focus; any failure plays animateFieldError.
     */
    val inputValidators: MutableList<GBInputValidator> = ArrayList()

    private var mFont: GBSettingsFont? = null
    private var mSelectedColor = GBUIColor(Color.DKGRAY)
    private var mNormalColor = GBUIColor(Color.GRAY)

    val editText: EditText
        get() = mEditText.getEditText()

    var text: String
        get() = mEditText.text ?: ""
        set(value) {
            mEditText.text = value
        }

    init {
        // Inflation must come first, because the two findViewById calls below need the inflated
        // children before the non-null vals are assigned.
        LayoutInflater.from(context).inflate(R.layout.mat_edittext, this, true)
        backgroundView = findViewById(R.id.mat_background)
        mEditText = findViewById(R.id.mat_edittext)

        // The border background replaces the edit text's own underline.
        editText.background = null
        // The listener is set on the inner EditText, so focus moving between this frame's own
        // views does not trigger it.
        editText.setOnFocusChangeListener { _, hasFocus ->
            updateBorder(hasFocus)
            // any stops at the first failing validator, and with an empty list the field never
            // shakes. Validation runs only on focus loss, not while typing.
            if (!hasFocus && inputValidators.any { !it.isValid(text) }) {
                animateFieldError()
            }
        }
        // Paints the normal colour at once, so the border is visible before the field is ever
        // focused.
        updateBorder(false)
    }

    fun setEditTextHorizontalMargins(margin: Int) {
        // The cast throws if the inner view's params are not margin params; reassigning
        // layoutParams makes the layout pick up the change.
        val params = mEditText.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = margin
        params.rightMargin = margin
        mEditText.layoutParams = params
    }

    /**
     * Stores the font; initDefaultMaterialTextFont applies it.
     */
    fun setSettingsFont(font: GBSettingsFont) {
        mFont = font
    }

    fun initDefaultMaterialTextFont() {
        // If initDefaultMaterialTextFont runs before setSettingsFont, or setSettingsFont was never
        // called, a default GBUIFont is applied instead.
        mEditText.setFont(mFont?.toGBUIFont() ?: GBUIFont())
    }

    fun setIsRequired(isRequired: Boolean) {
        mEditText.setIsRequired(isRequired)
    }

    fun setRTL(isRTL: Boolean) {
        layoutDirection = if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        // START and END are relative to the layout direction set on the line above, and the OR
        // keeps the text vertically centred in either case.
        editText.gravity = (if (isRTL) Gravity.END else Gravity.START) or Gravity.CENTER_VERTICAL
    }

    fun setSelectedColor(color: GBUIColor) {
        mSelectedColor = color
        // Repaints using the current focus, so a colour change shows at once instead of waiting
        // for the next focus change.
        updateBorder(editText.hasFocus())
    }

    fun setNormalColor(color: GBUIColor) {
        mNormalColor = color
        updateBorder(editText.hasFocus())
    }

    /**
     * A short horizontal shake.
     */
    fun animateFieldError() {
        // Shakes the whole frame by an offset read from a dimension resource, for 300 ms.
        GBUIViewAnimator.init(this)
            .bounce(resources.getDimension(R.dimen.gb_tf_animation_error_offset), 0f)
            .duration(300)
            .build()
            .animatorSet
            .start()
    }

    private fun updateBorder(hasFocus: Boolean) {
        // The border width is always 1; only its colour depends on focus.
        backgroundView.borderView.borderStyle =
            GBUIBorder(1, if (hasFocus) mSelectedColor else mNormalColor)
    }
}
