/*
 * A pass or fail check on a field's text, run by GBMatEditText.
 */
package com.obvizo.v2.core.common.views.material.edittext.validators

interface GBInputValidator {
    fun isValid(text: String): Boolean
}
