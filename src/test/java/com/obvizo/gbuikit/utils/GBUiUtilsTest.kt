/*
 * Tests unit conversions at hdpi (density 1.5) with a font scale of 2.
 */
package com.obvizo.gbuikit.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hdpi", fontScale = 2f)
class GBUiUtilsTest {
    // dp to px rounds at the density; px to sp divides by density and font scale.
    @Test
    fun convertsDpAndPx() {
        val c = RuntimeEnvironment.getApplication()
        // 1 dp × 1.5 = 1.5, which rounds to 2 px; 48 dp × 1.5 = 72 px.
        assertEquals(listOf(2, 72), listOf(GBUiUtils.convertDpToPixel(1, c), GBUiUtils.convertDpToPixel(48, c)))
        // 45 px / (1.5 × 2) = 15 sp, with the Int and Float overloads giving the same result.
        assertEquals(listOf(15f, 15f), listOf(GBUiUtils.convertPxToSp(c, 45), GBUiUtils.convertPxToSp(c, 45f)))
    }
}
