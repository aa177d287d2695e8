/*
 * A GBUITextView that also accepts a GBSettingsFont, converting it to the kit's font type before
 * applying it.
 */
package com.obvizo.v2.core.common.views

import android.content.Context
import android.util.AttributeSet
import com.obvizo.gbuikit.components.textview.GBUITextView
import com.obvizo.v2.core.data.models.settings.GBSettingsFont

class GBTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GBUITextView(context, attrs) {

    fun setGBSettingsFont(font: GBSettingsFont) {
        this.font = font.toGBUIFont()
    }
}
