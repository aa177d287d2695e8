package com.obvizo.gbuikit.components.textfield.data

import com.obvizo.gbuikit.styles.GBUIBackground
import com.obvizo.gbuikit.styles.GBUIBorder
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIIcon
import com.obvizo.gbuikit.styles.GBUIShadow

/**
 * What a text field state changes; a null value keeps the field style's.
 */
class GBUITextFieldStateStyle(
    var font: GBUIFont? = null,
    var titleFont: GBUIFont? = null,
    var helperFont: GBUIFont? = null,
    var backgroundStyle: GBUIBackground? = null,
    var borderStyle: GBUIBorder? = null,
    var shadow: GBUIShadow? = null,
    var leftIcon: GBUIIcon? = null,
    var rightIcon: GBUIIcon? = null
)
