/*
 * Reads the section list from a JSON asset once, on first use, and answers lookups against it.
 * Both lookups share the lazily parsed array, so the file is opened only the first time either one
 * runs.
 */
package com.obvizo.v2.data

import android.graphics.Color
import org.json.JSONObject
import com.obvizo.v2.GBApplication

/**
 * Reads the app's settings from assets/settings.json: {"sections": [{"id", "listBackgroundColor"}]}.
 */
object Settings {

    private const val FILE = "settings.json"

    /**
     * lazy parses on first access; if the file is missing or is not valid JSON, that first call
     * throws.
     */
    private val sections by lazy {
        val text = GBApplication.getAppResources().assets.open(FILE).bufferedReader().use { it.readText() }
        JSONObject(text).getJSONArray("sections")
    }

    fun getFirstSectionId(): String {
        // Throws a JSONException if the array is empty or the first section has no "id".
        return sections.getJSONObject(0).getString("id")
    }

    /**
     * The section's list background colour, or defaultColor when the section or its colour is
     * missing.
     */
    fun getGbsettingsSectionsListbackgroundcolorWithdefaultcolor(sectionId: String, defaultColor: Int): Int {
        // A linear scan; if two sections share an id, the first match wins.
        for (i in 0 until sections.length()) {
            val section = sections.getJSONObject(i)
            if (section.optString("id") == sectionId) {
                // optString gives "" when the key is absent, which falls back to defaultColor; a
                // value that is present but malformed makes parseColor throw.
                val color = section.optString("listBackgroundColor")
                return if (color.isEmpty()) defaultColor else Color.parseColor(color)
            }
        }
        return defaultColor
    }
}
