/*
 * Builds the sign-in form as a vertical stack: an email field, a password field and a button, each
 * with a top margin. Pressing the button runs signIn. It checks the fields in order and reports
 * the first problem on that field, or shows a toast when the sign-in call returns false. Each
 * field gets its own settings object from fieldSettings and follows the layout direction read when
 * the form is built.
 */
package com.obvizo.v2.classicV3.core.users.profile.views

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.obvizo.gioiosamarea.GBClassicV3Module.R
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.data.models.settings.GBIAPSettingsField
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.data.SettingsConstants.ButtonStyle
import com.obvizo.v2.data.SettingsConstants.FieldStyle
import com.obvizo.v2.stubs.SignInServiceStub

/**
 * The sign-in form: required email and password fields and a button.
 */
class ProfileListAdvancedNotLoggedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * All three are set by initUI; reading any of them earlier throws.
     */
    lateinit var mEmailField: GBUserV3ProfileField
    lateinit var mPasswordField: GBUserV3ProfileField
    lateinit var mSignInButton: Button

    init {
        orientation = VERTICAL
    }

    /**
     * Builds the form; call once.
     */
    fun initUI(sectionId: String) {
        // Read once here and passed to every field.
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        mEmailField = addField(R.string.profile_email, isRtl)
        // The input type is set after addField, so it follows whatever initField applied.
        mEmailField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        mPasswordField = addField(R.string.profile_password, isRtl)
        mPasswordField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // A password input type switches the typeface to monospace: apply the settings font again.
        mPasswordField.mFieldEditText.initDefaultMaterialTextFont()

        mSignInButton = Button(context)
        mSignInButton.setText(R.string.profile_sign_in)
        mSignInButton.setTextColor(Color.WHITE)
        mSignInButton.background =
            UiUtils.createStyledBackground(context, ACCENT_COLOR, null, true, ButtonStyle.SQUARE_NORMAL)
        mSignInButton.setOnClickListener { signIn() }
        // The button gets 24dp above it, against 16dp above each field, which sets it apart from
        // the form.
        addView(mSignInButton, params(24f))
    }

    private fun addField(label: Int, isRtl: Boolean): GBUserV3ProfileField {
        val field = GBUserV3ProfileField(context)
        addView(field, params(16f))
        field.initField(fieldSettings(), true)
        field.setLabel(context.getString(label))
        field.setRTL(isRtl)
        return field
    }

    private fun signIn() {
        // The branches run in order and stop at the first match. An invalid email is reported even
        // when the password is also invalid, and the sign-in call is made only when both fields
        // pass. A true result does nothing here.
        when {
            !mEmailField.isFieldValid() ->
                mEmailField.animateFieldError(context.getString(R.string.profile_error_email))
            !mPasswordField.isFieldValid() ->
                mPasswordField.animateFieldError(context.getString(R.string.profile_error_password))
            !SignInServiceStub.signIn(mEmailField.getFieldData(), mPasswordField.getFieldData()) ->
                Toast.makeText(context, R.string.profile_error_sign_in, Toast.LENGTH_SHORT).show()
        }
    }

    private fun params(topMarginDp: Float): LayoutParams {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The margin is converted from dp: 16dp at density 2 gives 32px.
        params.topMargin = UiUtils.convertDpToPixel(topMarginDp, context)
        return params
    }

    private fun fieldSettings(): GBIAPSettingsField {
        return GBIAPSettingsField(
            mTextFont = GBSettingsFont(16f, Color.BLACK),
            mTitleFont = GBSettingsFont(14f, Color.DKGRAY),
            mBackground = GBIAPSettingsField.Background(Color.WHITE),
            mStyle = FieldStyle.SQUARE_ROUNDED,
            mBorderColor = Color.GRAY
        )
    }

    companion object {
        /**
         * The button's fill colour, passed to createStyledBackground.
         */
        private val ACCENT_COLOR = Color.rgb(0, 105, 92)
    }
}
