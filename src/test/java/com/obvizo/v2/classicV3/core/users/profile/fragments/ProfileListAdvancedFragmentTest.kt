/*
 * Tests ProfileListAdvancedFragment on its own inside MainActivity's content area. show() builds
 * an instance for a section name, resets the store to signed out and commits it at once, so its
 * view exists right away. One test flips manageProfileView both ways; the other checks the default
 * list colour and the Settings fallback.
 */
package com.obvizo.v2.classicV3.core.users.profile.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.obvizo.gioiosamarea.GBClassicV3Module.R
import com.obvizo.v2.MainActivity
import com.obvizo.v2.classicV3.core.users.data.store.UserV3StoreManagement
import com.obvizo.v2.data.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileListAdvancedFragmentTest {
    /**
     * JUnit builds a new test object per method, so each test gets its own activity.
     */
    private val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun show(section: String) = ProfileListAdvancedFragment().newInstance(section).also {
        UserV3StoreManagement.setLoggedIn(false)
        // commitNow runs the transaction synchronously, so requireView works on the next line.
        a.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow()
    }

    // manageProfileView shows exactly one of the two views, both ways.
    @Test fun viewSwitchesBothWays() {
        val f = show("profile")
        // Starting from signed out, true changes the state and false changes it back, so both
        // directions are covered.
        for (logged in listOf(true, false)) {
            f.manageProfileView(logged)
            val shown = listOf(R.id.profile_not_logged_view, R.id.profile_logged_view).map { f.requireView().findViewById<View>(it).visibility }
            assertEquals(if (logged) listOf(View.GONE, View.VISIBLE) else listOf(View.VISIBLE, View.GONE), shown)
        }
    }

    // A section without a colour, or an unknown one, gives the default: white for the screen.
    @Test fun listColourFallsBackToDefault() {
        val f = show("plain")
        assertEquals(Color.WHITE, (f.requireView().findViewById<View>(R.id.profile_scroll_view).background as ColorDrawable).color)
        // An unknown section key returns the given default, here 7.
        assertEquals(7, Settings.getGbsettingsSectionsListbackgroundcolorWithdefaultcolor("missing", 7))
    }
}
