/*
 * Robolectric tests for GBUIEditText's inner text and its left and right indicators. Each
 * indicator shows either an icon image or a text, never both. Icons come from a Bitmap or a file
 * URL, can be tinted, and can load after the call returns, so the tests poll the looper until a
 * drawable shows up.
 */
package com.obvizo.gbuikit.components.edittext

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.obvizo.gbuikit.components.indicator.GBUIIndicator
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIIcon
import com.obvizo.gbuikit.styles.GBUIImage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GBUIEditTextTest {
    private fun field(): GBUIEditText {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val l = LinearLayout(a)
        a.setContentView(l)
        return GBUIEditText(a).also { l.addView(it) }
    }

    /**
     * The bitmap is 8×8 in one colour with a transparent pixel at (0, 0), so a test can check that
     * tinting keeps the transparent areas.
     */
    private fun bmp(c: Int) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(c); setPixel(0, 0, 0) }

    /**
     * Polls for up to 5 s, idling the main looper every 20 ms, because the image can arrive later.
     * If it never arrives, the cast below throws.
     */
    private fun loaded(i: GBUIIndicator): Bitmap {
        val end = System.currentTimeMillis() + 5000
        while (i.getImageView().drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return (i.getImageView().drawable as BitmapDrawable).bitmap
    }

    /**
     * Asserts that the indicator is visible and shows exactly one of text or image.
     */
    private fun shows(i: GBUIIndicator, text: Boolean) {
        assertEquals(View.VISIBLE, i.visibility)
        assertEquals(text, i.getTextView().visibility == View.VISIBLE)
        assertEquals(!text, i.getImageView().visibility == View.VISIBLE)
    }

    @Test // Text, hint and the required "*"
    fun baseEditTextHintAndRequired() {
        val b = field().getBaseEditText()
        b.setRequired(true)
        // An empty hint stays empty even when the field is required, so no lone "*" appears.
        b.hint = ""
        assertEquals("", b.hint)
        b.text = "Anna"; b.hint = "5*5"
        // setRequired(true) appends one "*" to the hint, and false removes only that appended
        // star: the "*" inside "5*5" stays.
        b.setRequired(true)
        assertEquals("Anna" to "5*5*", b.text to b.hint)
        b.setRequired(false)
        assertEquals("5*5", b.hint)
        b.setRequired(true)
        assertEquals("5*5*", b.hint)
    }

    @Test // Icons from a Bitmap and from a file URL (tinted), hiding, then text
    fun indicatorsFromIconsAndText() {
        val f = field()
        val png = File.createTempFile("icon", ".png")
        png.outputStream().use { bmp(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, it) }
        f.setLeftIcon(GBUIIcon(GBUIImage(bmp(Color.BLUE))))
        // A PNG written to a temp file is loaded through its file URI and tinted red, so its
        // centre pixel reads red.
        f.setRightIcon(GBUIIcon(GBUIImage(imageUrl = png.toURI().toString()), GBUIColor(Color.RED)))
        shows(f.getLeftIndicator(), false); shows(f.getRightIndicator(), false)
        assertEquals(Color.BLUE, loaded(f.getLeftIndicator()).getPixel(4, 4))
        assertEquals(Color.RED, loaded(f.getRightIndicator()).getPixel(4, 4))
        // By default, a null icon hides the indicator.
        f.setLeftIcon(null)
        assertEquals(View.GONE, f.getLeftIndicator().visibility)
        // With auto-visibility turned off, clearing the icon leaves the indicator visible.
        f.disableIndicatorsAutoVisibilitySet = true
        f.setRightIcon(null)
        shows(f.getRightIndicator(), false)
        // Text is set before the icons, and the icons set afterwards do not replace it: the text
        // stays on show.
        f.setLeftText("kg"); f.setRightText("g")
        f.setLeftIcon(GBUIIcon(GBUIImage(bmp(Color.BLUE))))
        f.setRightIcon(GBUIIcon(GBUIImage(bmp(Color.BLUE))))
        shows(f.getLeftIndicator(), true); shows(f.getRightIndicator(), true)
        assertEquals("kg", f.getLeftIndicator().getTextView().text.toString())
    }

    @Test // rules: text wins over a load landing later, an invalid icon hides, the tint keeps the shape
    fun indicatorRules() {
        val f = field()
        f.setRightIcon(GBUIIcon(GBUIImage(bmp(Color.BLUE))))
        // The text arrives after the icon load started, and it must still win once the image
        // lands.
        f.setRightText("kg")
        loaded(f.getRightIndicator())
        shows(f.getRightIndicator(), true)
        f.setLeftIcon(GBUIIcon(GBUIImage(bmp(Color.BLUE)), GBUIColor(Color.GREEN)))
        val b = loaded(f.getLeftIndicator())
        // The green tint colours the opaque centre, while the transparent corner stays 0.
        assertEquals(Color.GREEN to 0, b.getPixel(4, 4) to b.getPixel(0, 0))
        // A blank URL counts as invalid and hides the indicator.
        f.setLeftIcon(GBUIIcon(GBUIImage(imageUrl = " ")))
        assertEquals(View.GONE, f.getLeftIndicator().visibility)
    }
}
