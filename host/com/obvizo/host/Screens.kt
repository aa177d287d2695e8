/*
 * Shared by the screenshot tests. It lets pending main-thread work run, then measures, lays out
 * and draws the activity's decor view into a bitmap and saves it as PNG. The target directory must
 * already exist, since FileOutputStream does not create it.
 */
package com.obvizo.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * The host's part of the start commands: lays the activity's window out at a phone's size and
 * writes what it shows to target/NAME.png.
 */
object Screens {
    fun write(activity: Activity, name: String) {
        // Ten rounds of idling the paused main looper, with short real sleeps between them, give
        // posted runnables and work handed back from other threads about half a second to reach
        // the screen.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        // EXACTLY specs force 1080 by 1920 px whatever the views ask for, so every screenshot has
        // the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        // PNG is lossless, so the quality argument has no effect; use closes the stream even if
        // compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
    }
}
