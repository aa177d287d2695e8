/*
 * Holds string checks for the UI kit.
 */
package com.obvizo.gbuikit.utils

object Utils {
    /**
     * False for null, empty or blank strings.
     */
    @JvmStatic
    fun isStringValid(value: String?): Boolean = !value.isNullOrBlank()
}
