/*
 * A mutable holder for the field size and the inner paddings that GBUITextFieldStyle.initStyle
 * fills in for that size.
 */
package com.obvizo.gbuikit.components.textfield.data

/**
 * The field size and its inner paddings, all in dp. The style sets the paddings for the size.
 */
class GBUITextFieldDimension(
    var fieldSize: FieldSize = FieldSize.MEDIUM,
    var innerHPadding: Int = 0,
    var innerVPadding: Int = 0
) {
    enum class FieldSize(val height: Int) {
        SMALL(40),
        MEDIUM(48),
        LARGE(56)
    }
}
