/*
 * Robolectric tests for GBUITextField at xxhdpi, where density is 3, so every size in px is three
 * times its dp or sp value. A second EditText in the root lets a test move focus away from the
 * field. The choreographer is paused, so animations advance only when idle steps the looper clock.
 * The tests go through the state controller's ids (0 inactive, 1 focus, 2 complete, 3 disabled),
 * the styles each state applies, the title-in and title-out transitions, the error shake, and the
 * paddings.
 */
package com.obvizo.gbuikit.components.textfield

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.View.*
import android.widget.EditText
import android.widget.LinearLayout
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldStateStyle
import com.obvizo.gbuikit.components.textfield.styles.*
import com.obvizo.gbuikit.styles.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class GBUITextFieldTest {
    private lateinit var a: Activity
    private lateinit var root: LinearLayout
    private lateinit var other: EditText

    @Before
    fun setUp() {
        // Pausing frames means animations advance only when idle steps the looper clock, which
        // lets a test inspect them part way through.
        ShadowChoreographer.setPaused(true)
        a = Robolectric.buildActivity(Activity::class.java).setup().get()
        root = LinearLayout(a)
        root.orientation = LinearLayout.VERTICAL
        other = EditText(a)
        root.addView(other)
        a.setContentView(root)
    }

    /**
     * Steps in 20 ms slices so animation frames run one by one; the default 500 ms is enough for
     * the transitions to finish.
     */
    private fun idle(ms: Int = 500) = repeat(ms / 20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /**
     * Forces a full 1080×1920 measure and layout, so heights and the text layout can be read.
     */
    private fun lay() = a.window.decorView.run {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun field(titleIn: Boolean, fs: GBUIFieldStyle = GBUIFieldStyle(), prep: (GBUITextField) -> Unit = {}): GBUITextField {
        val f = GBUITextField(a)
        root.addView(f)
        prep(f)
        // The style is set after prep, so titles and hints set in prep are already in place when
        // the style applies.
        f.viewStyle = if (titleIn) GBUITextFieldTitleInStyle(f, fs) else GBUITextFieldTitleOutStyle(f, fs)
        f.helperView.text = "Help"
        idle()
        return f
    }

    /**
     * Encodes s in both the font and the border: for example, st(2) gives a 12 sp font and a
     * border of size 2, so the state on show can be read back.
     */
    private fun st(s: Int) = GBUITextFieldStateStyle(GBUIFont(size = 10f + s), borderStyle = GBUIBorder(s))

    // Each state shows its style; what it leaves null (complete font, title fonts) is the field style's.
    @Test
    fun statesShowTheirStyles() {
        val fs = GBUIFieldStyle(titleFont = GBUIFont(size = 9f), inactiveState = st(1), focusStyle = st(2),
            completeStyle = GBUITextFieldStateStyle(borderStyle = GBUIBorder(3)), disableStyle = st(4))
        val f = field(false, fs)
        // Dividing by 3 turns px back into sp at this density.
        fun look() = listOf(f.stateController.currentState!!.id, f.borderBackgroundView.borderView.borderStyle!!.size,
            f.simpleEditText.textSize / 3, f.titleOutView.textSize / 3)
        assertEquals(listOf(0, 1, 11f, 9f), look())
        f.simpleEditText.requestFocus()
        assertEquals(listOf(1, 2, 12f, 9f), look())
        f.text = "Rome"
        other.requestFocus()
        // Filling the field and leaving it moves to COMPLETE (id 2) with border 3; its text size
        // of 14 is not taken from the complete style, which sets no font.
        assertEquals(listOf(2, 3, 14f, 9f), look())
        f.simpleEditText.requestFocus()
        f.text = ""
        other.requestFocus()
        // Clearing the text and leaving again returns to INACTIVE.
        assertEquals(listOf(0, 1, 11f, 9f), look())
        f.isEnabled = false
        // Disabling the field moves it to state 3 with border 4, whatever its text.
        assertEquals(listOf(3, 4, 14f, 9f), look())
    }

    // A state setting only its font takes the field style's border, shadow and helper font.
    @Test
    fun stateFallsBackToFieldStyle() {
        val fs = GBUIFieldStyle(helperFont = GBUIFont(size = 20f), borderStyle = GBUIBorder(2), shadow = GBUIShadow(GBUIColor(0)),
            inactiveState = GBUITextFieldStateStyle(GBUIFont(), GBUIFont(), GBUIFont(), null, GBUIBorder(5), GBUIShadow(GBUIColor(1))),
            focusStyle = GBUITextFieldStateStyle(GBUIFont(size = 30f)))
        val f = field(true, fs)
        f.simpleEditText.requestFocus()
        // assertSame checks that the field style's own instances are used; the inactive state's
        // border 5 and shadow must not carry into focus.
        assertSame(fs.borderStyle, f.borderBackgroundView.borderView.borderStyle)
        assertSame(fs.shadow, f.externalShadowView.shadow)
        // A 30 sp font is 90 px and the 20 sp helper font is 60 px.
        assertEquals(listOf(90f, 60f), listOf(f.simpleEditText.textSize, f.helperView.textSize))
    }

    // The title moves in on focus or completion, back when left empty; hint; shake; paddings.
    @Test
    fun titleInMovesAndShakes() {
        val f = field(true) { it.titleInText = "Name"; it.hint = "e.g. Bob" }
        fun vis() = listOf(f.animatedHint.visibility, f.titleInView.visibility, f.hintView.visibility)
        assertEquals(listOf(VISIBLE, GONE, INVISIBLE), vis())
        f.simpleEditText.requestFocus()
        idle(100)
        assertEquals(listOf(VISIBLE, GONE, INVISIBLE), vis())
        // 100 ms in, the hint is still moving, so it is translated and the title is not shown yet.
        assertNotEquals(0f, f.animatedHint.translationY)
        idle()
        // Once the move finishes, the hint is swapped for the title, and the hint view shows
        // because the focused field is empty.
        assertEquals(listOf(GONE, VISIBLE, VISIBLE), vis())
        f.text = "Bob"
        assertEquals(INVISIBLE, f.hintView.visibility)
        f.text = ""
        other.requestFocus()
        idle()
        assertEquals(listOf(VISIBLE, GONE, INVISIBLE), vis())
        f.text = "Ann"
        idle()
        // Setting text without focus goes straight to COMPLETE: the title is shown and the hint
        // stays hidden.
        assertEquals(listOf(GONE, VISIBLE, INVISIBLE), vis())
        f.setError(true)
        idle(100)
        assertNotEquals(0f, f.titleInView.translationX)
        assertNotEquals(0f, f.helperView.translationX)
        val p = f.editText.paddingTop
        val h = f.editText.minimumHeight
        // 36 px is 12 dp at this density.
        assertEquals(36, p)
        f.viewStyle.fieldStyle.fieldDimension.innerVPadding += 10
        f.viewStyle.onFieldDimensionUpdate()
        // Adding 10 to innerVPadding adds 30 px to the top padding and 60 px to the minimum
        // height, since the padding applies at both top and bottom.
        assertEquals(listOf(p + 30, h + 60), listOf(f.editText.paddingTop, f.editText.minimumHeight))
    }

    // The title stands above; one line takes the size's height centred, more lines grow; shake.
    @Test
    fun titleOutSizesAndShakes() {
        val f = field(false) { it.titleOutView.text = "City" }
        val m = field(false) {
            it.simpleEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            it.simpleEditText.maxLines = 3
        }
        assertEquals(listOf(VISIBLE, GONE, GONE), listOf(f.titleOutView.visibility, f.titleInView.visibility, f.animatedHint.visibility))
        lay()
        val s = f.simpleEditText
        // A single-line title-out field is 144 px (48 dp) tall, with equal top and bottom padding.
        assertEquals(listOf(144, s.paddingTop), listOf(s.height, s.paddingBottom))
        // The two paddings plus the text layout height add up to 144 px, give or take 1 px of
        // rounding, so the text is vertically centred.
        assertTrue(Math.abs(2 * s.paddingTop + s.layout.height - 144) <= 1)
        val h = m.simpleEditText.height
        assertTrue(h >= 144)
        m.text = "a\nb\nc"
        lay()
        // After three lines of text, the multi-line field grows past its one-line height.
        assertTrue(m.simpleEditText.height > h)
        f.setError(true)
        idle(100)
        assertNotEquals(0f, f.titleOutView.translationX)
        assertNotEquals(0f, f.helperView.translationX)
    }
}
