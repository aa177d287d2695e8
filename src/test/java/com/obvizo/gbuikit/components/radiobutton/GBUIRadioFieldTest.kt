/*
 * Robolectric tests for GBUIRadioField with the ring style. The field turns a list of strings into
 * radio buttons. The tests render a button's drawable into a bitmap to read the ring and dot
 * colours, and read its text colour, typeface and size before and after a click. The selection box
 * style supplies the normal and selected font and colour; RIGHT alignment is expected to set the
 * group to RTL.
 */
package com.obvizo.gbuikit.components.radiobutton

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.radiobutton.styles.GBUIRadioFieldRingStyle
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFieldStyle.FieldAlignment
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.selectionbox.GBUISelectionBoxStyle
import com.obvizo.gbuikit.styles.selectionbox.GBUISelectionBoxStyle.State
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GBUIRadioFieldTest {
    private val normal = GBUIFont(Typeface.SERIF, GBUIColor(Color.DKGRAY), 14f)
    private val selected = GBUIFont(Typeface.DEFAULT_BOLD, GBUIColor(Color.BLUE), 18f)

    private fun field(style: GBUISelectionBoxStyle): List<RadioButton> {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val r = GBUIRadioField(a)
        a.setContentView(r)
        r.items = listOf("Yes", "No", "Maybe")
        r.viewStyle = GBUIRadioFieldRingStyle(r, style)
        // RIGHT alignment must make the radio group RTL; every other alignment must keep it LTR.
        val dir = if (style.fieldAlignment == FieldAlignment.RIGHT) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        assertEquals(dir, r.radioGroup.layoutDirection)
        return (0 until r.radioGroup.childCount).map { r.radioGroup.getChildAt(it) as RadioButton }
    }

    // Edge and centre pixels of the button as drawn: [ring, dot]
    private fun drawn(b: RadioButton): List<Int> {
        val bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        b.buttonDrawable!!.current.apply { setBounds(0, 0, 20, 20) }.draw(Canvas(bm))
        return listOf(bm.getPixel(10, 1), bm.getPixel(10, 10))
    }

    @Test
    fun buttonsByStyle() {
        for (align in listOf(FieldAlignment.LEFT, FieldAlignment.RIGHT)) {
            val b = field(GBUISelectionBoxStyle(align, normal, GBUIColor(Color.GRAY), State(selected, GBUIColor(Color.RED))))
            assertEquals(listOf("Yes", "No", "Maybe"), b.map { it.text.toString() })
            // Each generated button must get a distinct id, so the group can track which one is
            // checked.
            assertEquals(3, b.map { it.id }.toSet().size)
            // Unchecked: a gray ring and a transparent centre, with the normal font's dark gray
            // serif text.
            assertEquals(listOf(Color.GRAY, Color.TRANSPARENT), drawn(b[1]))
            assertEquals(Color.DKGRAY, b[1].currentTextColor)
            assertEquals(Typeface.SERIF, b[1].typeface)
            b[1].performClick()
            // Checked: the ring and the dot both take the selected red, and the text takes the
            // selected font's blue.
            assertEquals(listOf(Color.RED, Color.RED), drawn(b[1]))
            assertEquals(Color.BLUE, b[1].currentTextColor)
        }
    }

    // Checked takes the selected font, unchecked goes back to the normal one
    @Test
    fun fontSwitch() {
        val b = field(GBUISelectionBoxStyle(font = normal, selectedState = State(selected)))
        b[0].performClick()
        assertEquals(Typeface.DEFAULT_BOLD, b[0].typeface)
        // textSize is in px; the test expects the selected font's size of 18 to come through
        // unchanged.
        assertEquals(18f, b[0].textSize)
        // Checking another button unchecks the first one, which must then go back to the normal
        // serif font at size 14.
        b[2].performClick()
        assertEquals(Typeface.SERIF, b[0].typeface)
        assertEquals(14f, b[0].textSize)
        assertEquals(Typeface.DEFAULT_BOLD, b[2].typeface)
    }

    @Test
    fun defaultColour() {
        val b = field(GBUISelectionBoxStyle())
        // With no colours given, the ring uses the library's default colour resource, and once
        // checked the dot uses it too.
        val c = b[0].context.getColor(R.color.radiobutton_default_normal_color)
        assertEquals(c, drawn(b[0])[0])
        b[0].performClick()
        assertEquals(listOf(c, c), drawn(b[0]))
    }
}
