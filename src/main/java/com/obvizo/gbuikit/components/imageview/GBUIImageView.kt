/*
 * A plain ImageView subclass, left open for extension, that adds no behaviour of its own.
 */
package com.obvizo.gbuikit.components.imageview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class GBUIImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr)
