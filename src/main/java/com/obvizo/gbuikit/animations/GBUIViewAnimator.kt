/*
 * A fluent builder around one AnimatorSet. Each method adds an animator or sets the duration and
 * returns the builder, and build hands them all to the set to play together. Callers must call
 * build before starting animatorSet, or the set has nothing to play.
 */
package com.obvizo.gbuikit.animations

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Builds the animations of one view: add them, set the duration, build, then start animatorSet.
 */
class GBUIViewAnimator private constructor(private val view: View) {

    val animatorSet = AnimatorSet()
    private val animators = ArrayList<Animator>()
    private var duration = ANIMATION_DURATION

    /**
     * A horizontal shake of offset px each way, smaller each time, that stops at end.
     */
    fun bounce(offset: Float, end: Float): GBUIViewAnimator {
        // Six keyframes spread evenly over the duration. With offset 20 and end 0 they are 0, 20,
        // -20, 10, -10 and 0, and each of the five steps takes a fifth of 250 ms, which is 50 ms.
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, offset, -offset, offset / 2, -offset / 2, end))
        return this
    }

    fun duration(ms: Long): GBUIViewAnimator {
        duration = ms
        return this
    }

    fun build(): GBUIViewAnimator {
        animatorSet.playTogether(animators)
        // The set's duration overrides each child's own, so all the animators share it.
        animatorSet.duration = duration
        return this
    }

    companion object {
        const val ANIMATION_DURATION = 250L

        @JvmStatic
        fun init(view: View): GBUIViewAnimator = GBUIViewAnimator(view)
    }
}
