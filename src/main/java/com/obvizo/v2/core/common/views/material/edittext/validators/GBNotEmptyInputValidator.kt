/*
 * A validator for GBMatEditText that hands the check to Utils.isStringValid.
 */
package com.obvizo.v2.core.common.views.material.edittext.validators

import com.obvizo.v2.core.common.utils.Utils

/**
 * Accepts any text that is not blank.
 */
class GBNotEmptyInputValidator : GBInputValidator {
    override fun isValid(text: String): Boolean {
        return Utils.isStringValid(text)
    }
}
