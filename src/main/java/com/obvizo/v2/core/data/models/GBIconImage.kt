package com.obvizo.v2.core.data.models

import android.graphics.Bitmap

/**
 * An icon bitmap and the colour it is tinted with.
 */
class GBIconImage(val image: Bitmap, val color: Int)
