/*
 * Wraps an ARGB int so that styles pass colours as one type; it cannot change once made.
 */
package com.obvizo.gbuikit.styles

import androidx.annotation.ColorInt

/**
 * A colour as an ARGB int.
 */
class GBUIColor(@ColorInt private val color: Int) {
    @ColorInt
    fun toInt(): Int = color
}
