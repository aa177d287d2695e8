/*
 * A one-shot screenshot test: NATIVE graphics mode makes Robolectric paint real pixels, so the
 * saved image shows the real screen.
 */
package com.obvizo.host

import com.obvizo.v2.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app's launcher activity under Robolectric and writes its screen to target/app.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppScreen {
    @Test
    fun start() {
        // setup() runs create, start, resume and visible, so the window exists before Screens
        // draws it.
        Screens.write(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "app")
    }
}
