/*
 * Starts the app on a single screen: the profile fragment for the first settings section, placed
 * in the activity's content view.
 */
package com.obvizo.v2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.obvizo.v2.classicV3.core.users.profile.fragments.ProfileListAdvancedFragment
import com.obvizo.v2.data.Settings

/**
 * Shows the profile screen of the settings file's first section.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // Adding the fragment to android.R.id.content means no layout file is needed.
            supportFragmentManager.beginTransaction()
                .add(
                    android.R.id.content,
                    ProfileListAdvancedFragment().newInstance(Settings.getFirstSectionId())
                )
                .commit()
        }
    }
}
