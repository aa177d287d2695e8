package com.obvizo.v2.core.data.models.settings

import com.obvizo.v2.data.SettingsConstants.FieldStyle

/**
 * The look of an input field.
 */
class GBIAPSettingsField(
    val mTextFont: GBSettingsFont,
    val mTitleFont: GBSettingsFont,
    val mBackground: Background,
    val mStyle: FieldStyle,
    val mBorderColor: Int
) {
    /**
     * A flat color, or the gradient when it is given and enabled.
     */
    class Background(val color: Int, val gradient: GBSettingsGradient? = null)
}
