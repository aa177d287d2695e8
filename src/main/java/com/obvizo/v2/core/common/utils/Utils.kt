/*
 * Holds string checks for the app code.
 */
package com.obvizo.v2.core.common.utils

object Utils {

    /**
     * False for null, empty and blank strings.
     */
    fun isStringValid(value: String?): Boolean {
        return !value.isNullOrBlank()
    }
}
