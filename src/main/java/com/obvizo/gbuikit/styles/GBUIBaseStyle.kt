/*
 * Base for a style bound to one view, with look and layout set in two separate steps.
 */
package com.obvizo.gbuikit.styles

/**
 * A style applied to a view: the view calls initStyle, then initLayout, when the style is set.
 */
abstract class GBUIBaseStyle<T>(val view: T) {
    abstract fun initStyle()
    abstract fun initLayout()
}
