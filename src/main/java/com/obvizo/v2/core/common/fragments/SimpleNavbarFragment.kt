/*
 * Sets up a section screen as a FrameLayout that holds the content with a navbar strip laid over
 * its top. The section id and position travel in the fragment arguments: createBundle writes them,
 * and recoverBundle copies them into fields from both createBundle and onCreate. Subclasses add
 * their views to contentView once onCreateView has run. They may also pass their scroll view to
 * attachNavbarToScroll, which needs onCreateView first, because it uses the navbar view.
 */
package com.obvizo.v2.core.common.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.views.ObservableScrollView

/**
 * A section screen: a navbar bar drawn over contentView, which subclasses fill.
 */
open class SimpleNavbarFragment : Fragment() {

    /**
     * These are empty and -1 until the arguments are read.
     */
    var mSectionId: String = ""
    var mPosition: Int = -1

    lateinit var contentView: ViewGroup
    private lateinit var mNavbar: View

    fun createBundle(sectionId: String, position: Int) {
        arguments = Bundle().apply {
            putString(ARG_SECTION_ID, sectionId)
            putInt(ARG_POSITION, position)
        }
        // Reading the arguments back at once makes the fields usable before onCreate runs.
        recoverBundle(arguments)
    }

    /**
     * A null bundle leaves the current values.
     */
    fun recoverBundle(bundle: Bundle?) {
        if (bundle != null) {
            // Missing keys fall back to an empty id and a position of -1.
            mSectionId = bundle.getString(ARG_SECTION_ID, "")
            mPosition = bundle.getInt(ARG_POSITION, -1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses call recoverBundle in init, before the arguments are set.
        recoverBundle(arguments)
    }

    /**
     * Subclasses return true to get the shorter navbar.
     */
    open fun isNavbarCollapsed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = inflater.context
        val root = FrameLayout(context)
        contentView = FrameLayout(context)
        // Added first, so the navbar added after it draws on top of the content.
        root.addView(contentView, FrameLayout.LayoutParams(MATCH, MATCH))

        // An expanded navbar is twice the collapsed height.
        val height = NavbarUtils.getCollapsedNavbarHeight(mSectionId) * (if (isNavbarCollapsed()) 1 else 2)
        mNavbar = View(context)
        mNavbar.setBackgroundColor(NAVBAR_COLOR)
        // At 56dp and density 3, the strip is 168px high when collapsed and 336px when expanded.
        root.addView(mNavbar, FrameLayout.LayoutParams(MATCH, height, Gravity.TOP))
        return root
    }

    /**
     * The navbar casts a shadow while the content is scrolled under it.
     */
    fun attachNavbarToScroll(scrollView: ObservableScrollView) {
        // 4dp of elevation, which is 12px at density 3.
        val elevation = UiUtils.convertDpToPixel(4f, scrollView.context).toFloat()
        // Replaces any listener set before. Back at scrollY 0, the shadow is removed again.
        scrollView.onScrollChangedListener = { scrollY ->
            mNavbar.elevation = if (scrollY > 0) elevation else 0f
        }
    }

    companion object {
        private const val ARG_SECTION_ID = "section_id"
        private const val ARG_POSITION = "position"
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private val NAVBAR_COLOR = Color.rgb(38, 50, 56)
    }
}
