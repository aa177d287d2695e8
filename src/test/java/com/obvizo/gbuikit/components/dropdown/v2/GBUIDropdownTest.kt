/*
 * Robolectric tests for GBUIDropdown. Each test builds a fresh activity, places the field at a
 * chosen top padding to control the room above and below, opens the popup by clicking the overlay,
 * and reads back the popup through the shadow application. The tests check where the popup opens,
 * its sizes and row layout, that a picked row sets the text, and how the state controller ends up
 * after closing. States are compared by enum ordinal, which the controller uses as state ids.
 */
package com.obvizo.gbuikit.components.dropdown.v2

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.dropdown.v2.GBUIDropdownPopup.DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP
import com.obvizo.gbuikit.components.dropdown.v2.GBUIDropdownPopup.DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM
import com.obvizo.gbuikit.components.dropdown.v2.styles.*
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldStateStyle
import com.obvizo.gbuikit.components.textfield.states.GBUITextFieldState.States
import com.obvizo.gbuikit.styles.*
import com.obvizo.gbuikit.utils.GBUiUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GBUIDropdownTest {
    private val rgb = listOf("Red", "Green", "Blue")

    /**
     * The top padding sets the field's vertical position, and so decides which side of it has more
     * room for the popup.
     */
    private fun field(top: Int, items: List<String>, titleIn: Boolean = false): GBUIDropdown {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = LinearLayout(a)
        screen.orientation = LinearLayout.VERTICAL
        screen.setPadding(20, top, 20, 0)
        a.setContentView(screen)
        val d = GBUIDropdown(a)
        screen.addView(d)
        val fs = GBUIFieldStyle(borderStyle = GBUIBorder(1, GBUIColor(Color.GRAY)),
            focusStyle = GBUITextFieldStateStyle(borderStyle = GBUIBorder(2, GBUIColor(Color.BLUE))))
        // The focus border is thicker than the normal one, so the two states can be told apart.
        d.viewStyle = if (titleIn) GBUIDropdownTitleInStyle(d, fs) else GBUIDropdownTitleOutStyle(d, fs)
        d.titleInText = "Colour"
        d.dropdownItemList = ArrayList(items)
        // Lets the layout and any animations started by setting the style finish before the tests
        // measure anything.
        idle()
        return d
    }

    /**
     * Advances the main looper clock by 500 ms, which is long enough for the popup's open and
     * close animations to run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    /**
     * Returns null when no popup has been shown yet; the closing test relies on this.
     */
    private fun popup(d: View) = shadowOf((d.context as Activity).application).latestPopupWindow as GBUIDropdownPopup?
    private fun open(d: GBUIDropdown): GBUIDropdownPopup { d.overlayView.performClick(); return popup(d)!! }
    /**
     * Returns the view's screen coordinates as [x, y].
     */
    private fun at(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }
    private fun state(d: GBUIDropdown) = d.stateController.currentState?.id

    // Opens over the field, then picks a row: rows of the item height, each with its separator
    private fun pick(d: GBUIDropdown, dir: GBUIDropdownPopup.DropdownPopupDirection, row: Int) {
        // After opening, the field must be in FOCUS and the popup's own edit text must sit exactly
        // over the field's, with a vertical tolerance of 1 px.
        val p = open(d)
        idle()
        assertEquals(dir, p.dropdownPopupDirection)
        assertEquals(States.FOCUS.ordinal, state(d))
        val e = p.popupTextField.editText
        val rv = p.popupRecyclerView!!
        assertEquals(at(d.editText)[0], at(e)[0])
        assertEquals(at(d.editText)[1].toFloat(), at(e)[1].toFloat(), 1f)
        // The list height is three rows, each the edit text height plus a 1 px separator, plus 2
        // px. For example, with a 48 px field: 3 × 49 + 2 = 149.
        assertEquals(3f * (e.height + 1) + 2, d.dropdownListHeight)
        // The popup's container holds the edit text, the list and one more pixel, so with a 48 px
        // field it is 48 + 149 + 1 = 198 px.
        assertEquals((e.height + d.dropdownListHeight + 1).toInt(), p.popupTextField.editTextContainer.height)
        // The list must lie wholly below the edit text when opening downward, and wholly above it
        // when opening upward.
        assertTrue(if (dir == DROPDOWN_TOP_TO_BOTTOM) at(rv)[1] >= at(e)[1] + e.height else at(rv)[1] + rv.height <= at(e)[1])
        assertEquals(3, rv.childCount)
        val r = rv.getChildAt(0) as ViewGroup
        // The separator index flips with direction: opening downward puts it after the text (index
        // 1), opening upward puts it before (index 0).
        val sep = if (dir == DROPDOWN_TOP_TO_BOTTOM) 1 else 0
        assertEquals(e.height, r.getChildAt(1 - sep).height)
        assertEquals(1, r.getChildAt(sep).height)
        // The text changes right away, but the popup stays showing until the looper is idled, so
        // closing is deferred.
        rv.getChildAt(row).performClick()
        assertEquals(rgb[row], d.text)
        assertTrue(p.isShowing)
        idle()
        assertFalse(p.isShowing)
        assertEquals(States.COMPLETE.ordinal, state(d))
    }

    @Test
    fun pickBelowWithTitleIn() {
        val d = field(20, rgb, true)
        pick(d, DROPDOWN_TOP_TO_BOTTOM, 1)
        assertEquals(View.VISIBLE, d.titleInView.visibility)
        assertEquals(View.GONE, d.animatedHint.visibility)
    }

    @Test
    fun pickAboveWithTitleOut() {
        // A top padding of 300 puts the field low enough that the three-row list is expected to
        // open upward.
        val d = field(300, rgb)
        pick(d, DROPDOWN_BOTTOM_TO_TOP, 2)
        val t = d.simpleEditText
        // A title-out field is expected to be 48 px tall, with equal top and bottom padding so the
        // text is centred.
        assertEquals(48, t.height)
        assertTrue(t.paddingTop > 0 && t.paddingTop == t.paddingBottom)
    }

    // Too tall for both sides: the side with more room, the list clamped to it, the choice on top
    @Test
    fun directionRule() {
        // With 12 items the list fits on neither side: a field near the top (150) should open
        // downward, and one lower down (250) upward.
        for ((top, dir) in listOf(150 to DROPDOWN_TOP_TO_BOTTOM, 250 to DROPDOWN_BOTTOM_TO_TOP)) {
            val d = field(top, (1..12).map { "Item $it" })
            d.text = "Item 5"
            val p = open(d)
            idle()
            val y = at(d.borderBackgroundView)[1]
            // The room below runs from the field's bottom edge to the real screen bottom; the room
            // above runs from the status bar down to the field's top.
            val room = if (dir == DROPDOWN_TOP_TO_BOTTOM) GBUiUtils.getRealScreenHeight(d.context) - y - d.editText.height
                else y - GBUiUtils.getStatusBarHeight(d.context)
            assertEquals(dir, p.dropdownPopupDirection)
            // The list is clamped to exactly the room on its chosen side.
            assertEquals(room.toFloat(), d.dropdownListHeight)
            val e = p.popupTextField.editText
            assertEquals(d.editText.height, e.height)
            assertEquals(at(d.editText)[1].toFloat(), at(e)[1].toFloat(), 1f)
            // Item 5 is at index 4, so the current choice is scrolled to the first visible row.
            assertEquals(4, (p.popupRecyclerView!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        }
    }

    // An empty list opens nothing; outside leaves an empty field INACTIVE, the field's tap a filled one COMPLETE
    @Test
    fun closing() {
        val d = field(20, emptyList())
        // With no items, clicking the field shows no popup.
        d.overlayView.performClick()
        assertNull(popup(d))
        d.dropdownItemList = ArrayList(rgb)
        var p = open(d)
        // A tap on the popup's backdrop closes it, and the still-empty field returns to INACTIVE.
        p.contentView.findViewById<View>(R.id.dropdownPopupView).performClick()
        idle()
        assertFalse(p.isShowing)
        assertEquals(States.INACTIVE.ordinal, state(d))
        d.text = "Red"
        p = open(d)
        // A tap on the popup's own field closes it, and because the text is filled the field ends
        // in COMPLETE.
        p.popupTextField.overlayView.performClick()
        idle()
        assertFalse(p.isShowing)
        assertEquals(States.COMPLETE.ordinal, state(d))
    }
}
