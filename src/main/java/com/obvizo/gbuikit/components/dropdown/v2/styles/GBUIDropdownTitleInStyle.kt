package com.obvizo.gbuikit.components.dropdown.v2.styles

import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.styles.GBUITextFieldTitleInStyle
import com.obvizo.gbuikit.styles.GBUIFieldStyle

/**
 * Dropdown variant of the title-in style.
 */
class GBUIDropdownTitleInStyle(view: GBUITextField, fieldStyle: GBUIFieldStyle) : GBUITextFieldTitleInStyle(view, fieldStyle)
