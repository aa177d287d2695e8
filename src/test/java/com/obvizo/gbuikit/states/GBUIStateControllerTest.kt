/*
 * Checks the transition table of the title-in style and how the state controller handles ids. A
 * transition is looked up by (from, to) state ids; setState with an id that has no state leaves
 * the current state as it is.
 */
package com.obvizo.gbuikit.states

import android.app.Activity
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.styles.*
import com.obvizo.gbuikit.components.textfield.transitions.GBUITextFieldStateTransition.*
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GBUIStateControllerTest {
    // Each title-in pair finds its transition, other pairs and the title-out style none; unknown states are ignored.
    @Test
    fun transitionFoundOrNot() {
        val f = GBUITextField(Robolectric.buildActivity(Activity::class.java).setup().get())
        val t = GBUITextFieldTitleInStyle(f, GBUIFieldStyle()).transitions
        // Only transitions to or from inactive (id 0) exist for title-in.
        assertTrue(t.get(0, 1) is InactiveToFocus && t.get(0, 2) is InactiveToComplete)
        assertTrue(t.get(1, 0) is FocusToInactive && t.get(2, 0) is CompleteToInactive)
        // Focus to complete, complete to focus, and any title-out lookup all return null.
        assertNull(t.get(1, 2) ?: t.get(2, 1) ?: GBUITextFieldTitleOutStyle(f, GBUIFieldStyle()).transitions.get(0, 1))
        f.stateController.setState(2)
        // There is no state with id 9, so the controller stays in state 2.
        f.stateController.setState(9)
        assertEquals(2, f.stateController.currentState!!.id)
    }
}
