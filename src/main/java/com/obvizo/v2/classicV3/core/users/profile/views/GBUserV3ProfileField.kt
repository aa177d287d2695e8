/*
 * A text-input field with a label, styled from a GBIAPSettingsField. Every constructor inflates
 * the same layout. initField must run before any other method, because it assigns the lateinit
 * views and sets the required flag. That flag decides both the asterisk that setLabel adds and the
 * check that isFieldValid makes. Styling first applies the border radius and colors for the field
 * style. It then sets the background: a custom gradient when one is enabled, otherwise a solid
 * color in the matching shape.
 */
package com.obvizo.v2.classicV3.core.users.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.Toast
import com.obvizo.gbuikit.styles.GBUIBackground
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gioiosamarea.GBClassicV3Module.R
import com.obvizo.v2.core.common.utils.Utils
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.material.edittext.GBMatEditText
import com.obvizo.v2.core.common.views.material.edittext.validators.GBNotEmptyInputValidator
import com.obvizo.v2.core.data.models.settings.GBIAPSettingsField
import com.obvizo.v2.data.SettingsConstants.FieldStyle

class GBUserV3ProfileField : RelativeLayout {

    /**
     * Stays false until initField sets it. setLabel and isFieldValid read it.
     */
    private var mIsRequired = false

    /**
     * Assigned only in initField. Reading either view earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFieldEditText: GBMatEditText
    lateinit var mFieldLabel: GBTextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.userv3_profile_field, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.userv3_profile_field, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.userv3_profile_field, this, true)
    }


    fun initField(gbSettingsField: GBIAPSettingsField, isRequired: Boolean) {
        mFieldEditText = findViewById(R.id.v3_field_edittext)
        mFieldLabel = findViewById(R.id.v3_field_label)

        // Clears the edit text's own margins and background padding, so the field's layout alone
        // controls spacing.
        mFieldEditText.setEditTextHorizontalMargins(0)
        mFieldEditText.backgroundView.setPadding(0, 0, 0, 0)
        mFieldEditText.editText.isSingleLine = true

        mFieldEditText.setSettingsFont(gbSettingsField.mTextFont)
        mFieldEditText.initDefaultMaterialTextFont()
        mFieldLabel.setGBSettingsFont(gbSettingsField.mTitleFont)

        mIsRequired = isRequired
        // Each call with isRequired true adds another not-empty validator, so calling initField
        // twice leaves two validators.
        if (isRequired) {
            mFieldEditText.inputValidators.add(GBNotEmptyInputValidator())
            mFieldEditText.setIsRequired(true)
        }

        // Sets the border radius and colors before the background, and both depend on the same
        // mStyle.
        setBorderStyle(gbSettingsField)
        setBackgroundColor(gbSettingsField)
    }

    /**
     * A required field gets an asterisk, so "Name" becomes "Name*". Call this after initField, or
     * the flag is still false.
     */
    fun setLabel(label: String) {
        mFieldLabel.text = if (mIsRequired) {
            "$label*"
        } else {
            label
        }
    }

    /**
     * Shows the message as a short Toast as well as animating the field, so the error text is not
     * drawn inside the field itself.
     */
    fun animateFieldError(error: String) {
        mFieldEditText.animateFieldError()
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    fun setRTL(isRTL: Boolean) {
        mFieldLabel.gravity = if (isRTL) Gravity.END else Gravity.START
        mFieldEditText.setRTL(isRTL)
    }

    fun getFieldData(): String {
        return mFieldEditText.text
    }

    /**
     * Null is ignored, and equal text is not written again, so a repeated value leaves the edit
     * text as it is.
     */
    fun setText(text: String?) {
        if (text != null && getFieldData() != text) {
            mFieldEditText.text = text
        }
    }

    fun setInputType(inputType: Int) {
        mFieldEditText.editText.inputType = inputType
    }

    /**
     * Optional fields are always valid. Required ones depend only on Utils.isStringValid applied
     * to the current text.
     */
    fun isFieldValid(): Boolean {
        return if (mIsRequired) {
            Utils.isStringValid(getFieldData())
        } else {
            true
        }
    }

    /**
     * A gradient wins only when it is both present and enabled, and its drawable is still shaped
     * by mStyle. Otherwise the solid color uses the shape that matches the style, for example
     * SQUARE_ROUNDED to SQUAREROUNDED.
     */
    private fun setBackgroundColor(gbIAPField: GBIAPSettingsField) {
        val background = gbIAPField.mBackground

        if (background.gradient != null && background.gradient.isEnabled) {
            mFieldEditText.backgroundView.setBackground(
                GBUIBackground(GBUIBackground.BackgroundType.CUSTOM),
                UiUtils.generateFieldStyledGradientDrawable(
                    context,
                    gbIAPField.mStyle,
                    gbIAPField.mBackground.gradient
                )
            )
        } else {
            mFieldEditText.backgroundView.setBackground(
                when (gbIAPField.mStyle) {
                    FieldStyle.SQUARE -> {
                        GBUIBackground(
                            GBUIBackground.BackgroundType.SQUARE,
                            GBUIColor(gbIAPField.mBackground.color)
                        )
                    }
                    FieldStyle.SQUARE_ROUNDED -> {
                        GBUIBackground(
                            GBUIBackground.BackgroundType.SQUAREROUNDED,
                            GBUIColor(gbIAPField.mBackground.color)
                        )
                    }
                    FieldStyle.ROUNDED -> {
                        GBUIBackground(
                            GBUIBackground.BackgroundType.ROUNDED,
                            GBUIColor(gbIAPField.mBackground.color)
                        )
                    }
                }
            )
        }
    }

    /**
     * The radius is 0 for SQUARE, 5 dp for SQUARE_ROUNDED and 25 dp for ROUNDED, each converted to
     * pixels by UiUtils.
     */
    private fun setBorderStyle(gbIAPField: GBIAPSettingsField) {
        when (gbIAPField.mStyle) {
            FieldStyle.SQUARE -> {
                mFieldEditText.backgroundView.borderView.borderRadius = 0
            }
            FieldStyle.SQUARE_ROUNDED -> {
                mFieldEditText.backgroundView.borderView.borderRadius =
                    UiUtils.convertDpToPixel(5f, context)
            }
            FieldStyle.ROUNDED -> {
                mFieldEditText.backgroundView.borderView.borderRadius =
                    UiUtils.convertDpToPixel(25f, context)
            }
        }

        // Selected and normal get the same color, so focusing the field does not change its border
        // color.
        mFieldEditText.setSelectedColor(GBUIColor(gbIAPField.mBorderColor))
        mFieldEditText.setNormalColor(GBUIColor(gbIAPField.mBorderColor))
    }
}
