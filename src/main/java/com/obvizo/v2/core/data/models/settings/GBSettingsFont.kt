/*
 * Holds a font chosen in the app settings and converts it to the UI kit's GBUIFont.
 */
package com.obvizo.v2.core.data.models.settings

import android.graphics.Typeface
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFont

/**
 * A text size in sp, a colour and a Typeface style (NORMAL, BOLD...) of the default typeface.
 */
class GBSettingsFont(val size: Float, val color: Int, val style: Int = Typeface.NORMAL) {

    fun toGBUIFont(): GBUIFont {
        // Only the style is kept, so the family is always the platform default: BOLD gives default
        // bold.
        return GBUIFont(Typeface.defaultFromStyle(style), GBUIColor(color), size)
    }
}
