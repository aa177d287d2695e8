/*
 * Runs once, on the popup's first pre-draw pass. It reads the screen positions of the dropdown
 * field and the popup content, then moves the popup's field container sideways by their difference
 * and gives it the field's width. The vertical position is left as it is.
 */
package com.obvizo.gbuikit.components.dropdown.v2

import android.view.ViewTreeObserver

/**
 * Before the popup is first drawn, puts its field over the dropdown field on screen, at its width.
 */
class AdjustDropdownPopupOnScreenListener(
    private val dropdown: GBUIDropdownPopup,
    private val field: GBUIDropdown,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removed first so that later draw passes do not run it again.
        dropdown.contentView.viewTreeObserver.removeOnPreDrawListener(this)
        val container = dropdown.popupFieldContainer
        val fieldPosition = IntArray(2)
        val popupPosition = IntArray(2)
        field.getLocationOnScreen(fieldPosition)
        dropdown.contentView.getLocationOnScreen(popupPosition)

        val params = container.layoutParams
        params.width = field.width
        container.layoutParams = params
        // With the field at screen x 300 and the popup content at x 40, the container moves to x
        // 260 inside the popup.
        container.x = (fieldPosition[0] - popupPosition[0]).toFloat()
        return true
    }
}
