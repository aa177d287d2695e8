/*
 * Value holders for the background, border and shadow settings of a styled view.
 */
package com.obvizo.gbuikit.styles

/**
 * A background shape filled with a colour; CUSTOM draws a drawable given with it instead.
 */
class GBUIBackground(var type: BackgroundType, var color: GBUIColor? = null) {
    /**
     * radiusDp is the corner radius of the shape.
     */
    enum class BackgroundType(val radiusDp: Int) {
        /**
         * The radii are in dp and still need converting to px: ROUNDED, at 25dp, is 50px at
         * density 2.
         */
        SQUARE(0),
        SQUAREROUNDED(5),
        ROUNDED(25),
        CUSTOM(0)
    }
}

/**
 * A border size in dp and its colour.
 */
class GBUIBorder(var size: Int, var color: GBUIColor? = null)

/**
 * A shadow of the given colour, blur radius and vertical offset, both in dp.
 */
class GBUIShadow(var color: GBUIColor, var radius: Int = 4, var offsetY: Int = 2)
