/*
 * Builds one vertical screen of kit components by hand inside a bare Activity, styles each one,
 * fills some with values and saves the result through Screens.write. Each component is added to
 * the screen before its style is set, and each text field or dropdown gets its own field style.
 */
package com.obvizo.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.LinearLayout
import com.obvizo.gbuikit.components.dropdown.v2.GBUIDropdown
import com.obvizo.gbuikit.components.dropdown.v2.styles.GBUIDropdownTitleOutStyle
import com.obvizo.gbuikit.components.edittext.GBUIEditText
import com.obvizo.gbuikit.components.radiobutton.GBUIRadioField
import com.obvizo.gbuikit.components.radiobutton.styles.GBUIRadioFieldRingStyle
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldStateStyle
import com.obvizo.gbuikit.components.textfield.styles.GBUITextFieldTitleInStyle
import com.obvizo.gbuikit.components.textfield.styles.GBUITextFieldTitleOutStyle
import com.obvizo.gbuikit.styles.GBUIBackground
import com.obvizo.gbuikit.styles.GBUIBorder
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIIcon
import com.obvizo.gbuikit.styles.GBUIImage
import com.obvizo.gbuikit.styles.selectionbox.GBUISelectionBoxStyle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The UI kit's short example: a plain screen with each component, written to target/uikit.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UiKitExample {

    /**
     * Returns a fresh GBUIFieldStyle on each call because GBUITextFieldStyle.initStyle writes the
     * inner paddings into the field style's dimension, so one shared instance would share that
     * mutable state between fields. On focus the border becomes 2 dp wide and blue.
     */
    private fun fieldStyle() = GBUIFieldStyle(
        backgroundStyle = GBUIBackground(GBUIBackground.BackgroundType.SQUAREROUNDED, GBUIColor(Color.WHITE)),
        borderStyle = GBUIBorder(1, GBUIColor(Color.GRAY)),
        focusStyle = GBUITextFieldStateStyle(borderStyle = GBUIBorder(2, GBUIColor(Color.BLUE))))

    @Test
    fun show() {
        // A plain Activity rather than MainActivity, so only the views added below appear.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = LinearLayout(activity)
        screen.orientation = LinearLayout.VERTICAL
        // These values are in pixels, not dp.
        screen.setPadding(48, 48, 48, 48)
        screen.setBackgroundColor(Color.rgb(236, 239, 241))
        activity.setContentView(screen)

        val dropdown = GBUIDropdown(activity)
        screen.addView(dropdown)
        dropdown.viewStyle = GBUIDropdownTitleOutStyle(dropdown, fieldStyle())
        dropdown.titleOutView.text = "Colour (dropdown)"
        dropdown.hint = "Pick a colour"
        dropdown.dropdownItemList = arrayListOf("Red", "Green", "Blue")

        val titleIn = GBUITextField(activity)
        screen.addView(titleIn)
        titleIn.viewStyle = GBUITextFieldTitleInStyle(titleIn, fieldStyle())
        // Sets both the small title and the animated hint, as setTitleInText writes the same text
        // to each.
        titleIn.titleInText = "Name (title in)"

        val titleOut = GBUITextField(activity)
        screen.addView(titleOut)
        titleOut.viewStyle = GBUITextFieldTitleOutStyle(titleOut, fieldStyle())
        titleOut.titleOutView.text = "City (title out)"
        // Text is set after the style. The field starts INACTIVE with no text, afterTextChanged
        // then sees INACTIVE with non-empty text, and the field moves to COMPLETE.
        titleOut.text = "Rome"
        titleOut.helperView.text = "Helper text"

        val editText = GBUIEditText(activity)
        screen.addView(editText)
        editText.hint = "Amount"
        editText.setIsRequired(true)
        editText.setLeftText("EUR")
        // A 24 by 24 px solid black square serves as the icon image, so the test needs no drawable
        // resources.
        val dot = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        dot.eraseColor(Color.BLACK)
        editText.setRightIcon(GBUIIcon(GBUIImage(dot), GBUIColor(Color.RED)))

        val radio = GBUIRadioField(activity)
        screen.addView(radio)
        // Items come before the style because setting viewStyle runs initStyle and initLayout at
        // once.
        radio.items = listOf("Yes", "No", "Maybe")
        radio.viewStyle = GBUIRadioFieldRingStyle(radio, GBUISelectionBoxStyle())
        // Checks the first button by its id. This needs the style to have built a button for each
        // item, since getChildAt(0) is null in an empty group.
        radio.radioGroup.check(radio.radioGroup.getChildAt(0).id)

        Screens.write(activity, "uikit")
    }
}
