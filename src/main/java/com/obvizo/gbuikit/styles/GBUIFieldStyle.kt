/*
 * Holds every setting of a text field's look, each with a default, so a field can be styled by
 * changing only some of them. The per-state styles stay null until set. fieldShape picks the
 * corner radius through BackgroundType.
 */
package com.obvizo.gbuikit.styles

import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldStateStyle

/**
 * The look of a text field. The state styles override it, each in what they set.
 */
class GBUIFieldStyle(
    var fieldDimension: GBUITextFieldDimension = GBUITextFieldDimension(),
    var font: GBUIFont = GBUIFont(),
    var titleFont: GBUIFont = GBUIFont(size = 12f),
    var helperFont: GBUIFont = GBUIFont(size = 12f),
    var fieldShape: GBUIBackground.BackgroundType = GBUIBackground.BackgroundType.SQUAREROUNDED,
    var backgroundStyle: GBUIBackground? = null,
    var borderStyle: GBUIBorder? = null,
    var shadow: GBUIShadow? = null,
    var iconLeft: GBUIIcon? = null,
    var iconRight: GBUIIcon? = null,
    var inactiveState: GBUITextFieldStateStyle? = null,
    var focusStyle: GBUITextFieldStateStyle? = null,
    var completeStyle: GBUITextFieldStateStyle? = null,
    var disableStyle: GBUITextFieldStateStyle? = null,
    var fieldAlignment: FieldAlignment = FieldAlignment.LEFT
) {
    /**
     * The horizontal alignment of the field's content.
     */
    enum class FieldAlignment {
        LEFT,
        CENTER,
        RIGHT
    }
}
