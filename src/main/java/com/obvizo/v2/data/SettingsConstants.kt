/*
 * Style options for settings fields and buttons.
 */
package com.obvizo.v2.data

object SettingsConstants {

    enum class FieldStyle {
        SQUARE,
        SQUARE_ROUNDED,
        ROUNDED
    }

    enum class ButtonStyle {
        SQUARE_NORMAL
    }
}
