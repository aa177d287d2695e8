/*
 * Describes how a piece of text is drawn.
 */
package com.obvizo.gbuikit.styles

import android.graphics.Color
import android.graphics.Typeface

/**
 * A typeface (null for the default one), a colour and a size in sp.
 */
class GBUIFont(var typeface: Typeface? = null, var color: GBUIColor = GBUIColor(Color.BLACK), var size: Float = 14f) {
    /**
     * Makes a separate font whose fields can be reassigned without touching the source. The colour
     * object is shared, but it has no setters.
     */
    constructor(font: GBUIFont) : this(font.typeface, font.color, font.size)
}
