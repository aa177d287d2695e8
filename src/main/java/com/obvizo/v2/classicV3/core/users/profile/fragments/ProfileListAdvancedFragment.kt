/*
 * Profile screen that puts the profile layout inside the base navbar fragment and shows either the
 * logged-in or the logged-out profile view. onCreateView lets the base class build the root view,
 * then inflates the profile layout into its contentView. onViewCreated binds the views, sets the
 * section's background color and adds the collapsed navbar height to the top padding. It then
 * observes the store's logged-in selector for the view's lifetime, and each value switches the
 * visible view through manageProfileView.
 */
package com.obvizo.v2.classicV3.core.users.profile.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obvizo.gioiosamarea.GBClassicV3Module.R
import com.obvizo.v2.classicV3.core.users.data.store.UserV3AppStoreSelector
import com.obvizo.v2.classicV3.core.users.data.store.UserV3StoreManagement
import com.obvizo.v2.classicV3.core.users.profile.views.ProfileListAdvancedLoggedView
import com.obvizo.v2.classicV3.core.users.profile.views.ProfileListAdvancedNotLoggedView
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils
import com.obvizo.v2.core.common.views.ObservableScrollView
import com.obvizo.v2.data.Settings

class ProfileListAdvancedFragment : SimpleNavbarFragment() {

    private val LAYOUT_ID = R.layout.profile_list_advanced

    private lateinit var mScrollView: ObservableScrollView
    private lateinit var mProfileContainer: LinearLayout
    private lateinit var mProfileNotLoggedView: ProfileListAdvancedNotLoggedView
    private lateinit var mProfileLoggedView: ProfileListAdvancedLoggedView

    /**
     * Always collapsed, which is why onViewCreated pads the container by the collapsed navbar
     * height rather than the expanded one.
     */
    override fun isNavbarCollapsed(): Boolean {
        return true
    }

    init {
        recoverBundle(arguments)
    }

    /**
     * A member function, so it needs an existing instance, but it returns a separate fragment
     * whose bundle holds sectionId, with -1 as the second value.
     */
    fun newInstance(sectionId: String): ProfileListAdvancedFragment {
        val f: ProfileListAdvancedFragment = ProfileListAdvancedFragment()
        f.createBundle(sectionId, -1)

        return f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is true, so the layout goes into contentView and the method still returns
        // the base class's root view.
        inflater.inflate(LAYOUT_ID, contentView, true)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mScrollView = view.findViewById(R.id.profile_scroll_view)
        mProfileContainer = view.findViewById(R.id.profile_container)
        mProfileNotLoggedView = view.findViewById(R.id.profile_not_logged_view)
        mProfileLoggedView = view.findViewById(R.id.profile_logged_view)

        // Falls back to Color.WHITE when the section defines no list background color.
        mScrollView.setBackgroundColor(
            Settings.getGbsettingsSectionsListbackgroundcolorWithdefaultcolor(
                mSectionId,
                Color.WHITE
            )
        )
        attachNavbarToScroll(mScrollView)

        // Keeps the existing top padding and adds the collapsed navbar height, so the first row
        // starts below the navbar. For example, 16 px plus a 56 px navbar gives 72 px.
        mProfileContainer.setPadding(
            mProfileContainer.paddingLeft,
            mProfileContainer.paddingTop + NavbarUtils.getCollapsedNavbarHeight(mSectionId),
            mProfileContainer.paddingRight,
            mProfileContainer.paddingBottom
        )


        (UserV3StoreManagement.getSelectorStore() as UserV3AppStoreSelector).selectorIsLoggedIn()
            .observe(viewLifecycleOwner) {
                // Bound to viewLifecycleOwner, so updates stop when the view is destroyed rather
                // than when the fragment is.
                manageProfileView(isUserLoggedIn = it)
            }

        mProfileNotLoggedView.initUI(mSectionId)
        mProfileLoggedView.initUI(mSectionId)
    }

    /**
     * Exactly one of the two views is VISIBLE. The other is GONE, so it takes no layout space.
     */
    fun manageProfileView(isUserLoggedIn: Boolean) {
        if (isUserLoggedIn) {
            mProfileNotLoggedView.visibility = View.GONE
            mProfileLoggedView.visibility = View.VISIBLE
        } else {
            mProfileNotLoggedView.visibility = View.VISIBLE
            mProfileLoggedView.visibility = View.GONE
        }
    }
}
