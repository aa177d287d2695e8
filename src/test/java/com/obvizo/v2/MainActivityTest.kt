/*
 * Robolectric tests that drive MainActivity and check its profile screen: the first section's
 * background colour and top padding, the switch between the signed-out and signed-in views, field
 * checks that shake a field and show a toast, and the styled log-out row under an Arabic locale.
 * Sign-in state is set through UserV3StoreManagement and read back from the store's selector. Each
 * test first resets the store to signed out. The main looper is stepped by hand so a running shake
 * can be seen before it ends.
 */
package com.obvizo.v2

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.*
import android.os.Looper.getMainLooper
import android.text.InputType.*
import android.view.View.*
import android.widget.*
import com.obvizo.gioiosamarea.GBClassicV3Module.R
import com.obvizo.v2.classicV3.core.users.data.store.*
import com.obvizo.v2.classicV3.core.users.profile.views.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * Lazy, so the store is reset to signed out right before the activity is built and the first
     * screen is always the signed-out one.
     */
    private val a by lazy { UserV3StoreManagement.setLoggedIn(false); Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val signedOutView get() = a.findViewById<ProfileListAdvancedNotLoggedView>(R.id.profile_not_logged_view)
    private val signedInView get() = a.findViewById<ProfileListAdvancedLoggedView>(R.id.profile_logged_view)
    /**
     * The `!!` throws if the selector holds no value yet.
     */
    private val logged get() = (UserV3StoreManagement.getSelectorStore() as UserV3AppStoreSelector).selectorIsLoggedIn().value!!

    // First section's colour, content below the collapsed navbar, signed-out form.
    @Test fun startShowsProfileOfFirstSection() {
        assertEquals(Color.parseColor("#ECEFF1"), (a.findViewById<ScrollView>(R.id.profile_scroll_view).background as ColorDrawable).color)
        // 72dp in whole pixels, for example 144 at density 2.
        assertEquals(Math.round(72 * a.resources.displayMetrics.density), a.findViewById<LinearLayout>(R.id.profile_container).paddingTop)
        assertEquals(listOf(VISIBLE, GONE), listOf(signedOutView.visibility, signedInView.visibility))
    }

    // An empty field shakes with a toast; both filled sign in.
    @Test fun signInButtonChecksFieldsThenSignsIn() {
        val (e, p) = signedOutView.mEmailField to signedOutView.mPasswordField
        assertEquals(listOf("Email*", "Password*"), listOf(e, p).map { it.mFieldLabel.text.toString() })
        assertEquals(TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD, p.mFieldEditText.editText.inputType)
        assertEquals(Typeface.DEFAULT, p.mFieldEditText.editText.typeface)
        // Email is cleared first, then password. On the second pass email already holds "x", so
        // only the password message can appear.
        for ((f, msg) in listOf(e to "Enter your email", p to "Enter your password")) {
            signedOutView.mSignInButton.performClick()
            // Only some queued tasks run, so the field is caught mid-shake with translationX away
            // from zero; idle() below then drains the rest.
            repeat(6) { shadowOf(getMainLooper()).runOneTask() }
            assertNotEquals(msg, 0f, f.mFieldEditText.translationX)
            assertEquals(msg, ShadowToast.getTextOfLatestToast())
            assertFalse(logged)
            shadowOf(getMainLooper()).idle()
            f.setText("x")
        }
        // No looper step comes before the checks, so the click must sign in and swap the views at
        // once.
        signedOutView.mSignInButton.performClick()
        assertTrue(logged)
        assertEquals(listOf(GONE, VISIBLE), listOf(signedOutView.visibility, signedInView.visibility))
    }

    // RTL locale: styled, tinted rows; "Log out" signs out.
    @Config(qualifiers = "ar")
    @Test fun logOutRowSignsOut() {
        // Reading `a` forces the lazy build, and that build resets the store to signed out. Only
        // then is the flag set to true; the other order would have the lazy block overwrite true
        // with false.
        a; UserV3StoreManagement.setLoggedIn(true)
        val c = signedInView.mLogoutCell
        val t = c.findViewById<TextView>(R.id.profile_cell_title)
        assertEquals("Log out", t.text.toString())
        // 16sp converted to pixels with scaledDensity.
        assertEquals(16f * a.resources.displayMetrics.scaledDensity, t.textSize)
        assertEquals(listOf(R.dimen.profile_advanced_links_horizontal_padding, R.dimen.profile_advanced_links_vertical_padding).map { a.resources.getDimensionPixelSize(it) }, listOf(c.paddingLeft, c.paddingTop))
        // The white fill sits in the ripple's first layer, which is a GradientDrawable.
        assertEquals(Color.WHITE, ((c.background as RippleDrawable).getDrawable(0) as GradientDrawable).color!!.defaultColor)
        assertEquals(LAYOUT_DIRECTION_RTL, c.layoutDirection)
        val icon = (c.findViewById<ImageView>(R.id.profile_cell_icon).drawable as BitmapDrawable).bitmap
        // The centre pixel of the icon bitmap shows its tint.
        assertEquals(Color.rgb(183, 28, 28), icon.getPixel(icon.width / 2, icon.height / 2))
        c.performClick()
        assertFalse(logged)
        assertEquals(listOf(VISIBLE, GONE), listOf(signedOutView.visibility, signedInView.visibility))
    }
}
