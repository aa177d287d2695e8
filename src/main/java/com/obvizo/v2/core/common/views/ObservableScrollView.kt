/*
 * Wraps ScrollView so one optional callback hears about every scroll; the callback stays null
 * until set.
 */
package com.obvizo.v2.core.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that reports each new vertical scroll position to onScrollChangedListener.
 */
class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    var onScrollChangedListener: ((scrollY: Int) -> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t is the new top offset in px; the horizontal offsets and the old values are not passed
        // on.
        onScrollChangedListener?.invoke(t)
    }
}
