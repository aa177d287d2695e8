/*
 * Tests GBUserV3ProfileField. field() adds a new field to the activity's content and then runs
 * initField with the given settings. settings() builds a GBIAPSettingsField whose fonts and
 * colours are fixed; only the style and the gradient flag vary. One test checks validation for
 * required and optional fields. The other runs every style with and without a gradient and
 * compares corner radius, fill, border colour, text colours and text sizes.
 */
package com.obvizo.v2.classicV3.core.users.profile.views

import android.graphics.Color.*
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import com.obvizo.v2.MainActivity
import com.obvizo.v2.core.data.models.settings.*
import com.obvizo.v2.data.SettingsConstants.FieldStyle.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GBUserV3ProfileFieldTest {
    private val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun field(s: GBIAPSettingsField, required: Boolean = true) = GBUserV3ProfileField(a).also {
        a.findViewById<ViewGroup>(android.R.id.content).addView(it)
        it.initField(s, required)
    }

    /**
     * Going by the checks below, the 20sp red font styles the edit text and the 12sp blue font
     * styles the label. Green is the fill, cyan to yellow the gradient, and magenta the border.
     */
    private fun settings(style: com.obvizo.v2.data.SettingsConstants.FieldStyle = SQUARE, gradient: Boolean = false) =
        GBIAPSettingsField(GBSettingsFont(20f, RED), GBSettingsFont(12f, BLUE), GBIAPSettingsField.Background(GREEN, GBSettingsGradient(gradient, intArrayOf(CYAN, YELLOW))), style, MAGENTA)

    // Required fields need non-blank text; optional ones always pass.
    @Test fun isFieldValidForRequiredAndOptionalFields() {
        val r = field(settings())
        // A value of only spaces counts as empty.
        for ((text, valid) in listOf("" to false, "  " to false, "x" to true)) {
            r.setText(text)
            assertEquals(valid, r.isFieldValid())
        }
        assertTrue(field(settings(), false).isFieldValid())
    }

    // Corner radius by style, colour or enabled gradient, border colour, fonts.
    @Test fun fieldTakesItsLookFromSettings() {
        for ((style, dp) in listOf(SQUARE to 0, SQUARE_ROUNDED to 5, ROUNDED to 25)) {
            // The dp radius in whole pixels; at density 2, 5dp gives 10 and 25dp gives 50.
            val px = Math.round(dp * a.resources.displayMetrics.density)
            for (gradient in listOf(false, true)) {
                val f = field(settings(style, gradient))
                val b = f.mFieldEditText.backgroundView
                val d = b.background as GradientDrawable
                assertEquals(px, b.borderView.borderRadius)
                assertEquals(px.toFloat(), d.cornerRadius)
                // An enabled gradient replaces the solid green with the two-colour array.
                if (gradient) assertArrayEquals(intArrayOf(CYAN, YELLOW), d.colors)
                else assertEquals(GREEN, d.color!!.defaultColor)
                assertEquals(MAGENTA, b.borderView.borderStyle!!.color!!.toInt())
                val sp = a.resources.displayMetrics.scaledDensity
                assertEquals(listOf(RED, BLUE), listOf(f.mFieldEditText.editText.currentTextColor, f.mFieldLabel.currentTextColor))
                // Sizes in pixels are sp times scaledDensity, for example 20 × 1.5 = 30.
                assertEquals(listOf(20 * sp, 12 * sp), listOf(f.mFieldEditText.editText.textSize, f.mFieldLabel.textSize))
            }
        }
    }
}
