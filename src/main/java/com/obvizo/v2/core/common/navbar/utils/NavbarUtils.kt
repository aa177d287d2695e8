/*
 * Works out navbar sizes from the application's display metrics.
 */
package com.obvizo.v2.core.common.navbar.utils

import com.obvizo.v2.GBApplication

object NavbarUtils {

    private const val COLLAPSED_HEIGHT_DP = 56f

    /**
     * The height in px of a collapsed navbar; every section uses the same one.
     */
    fun getCollapsedNavbarHeight(sectionId: String): Int {
        // 56dp at density 2.625 is 147px.
        return Math.round(COLLAPSED_HEIGHT_DP * GBApplication.getAppResources().displayMetrics.density)
    }
}
