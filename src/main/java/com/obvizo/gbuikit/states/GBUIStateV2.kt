/*
 * Base for one state of a view; its id is the key that the controller and the transition map
 * share.
 */
package com.obvizo.gbuikit.states

/**
 * A state of a view, known by its id, that applies its look to the view.
 */
abstract class GBUIStateV2<T>(val statefulView: T) {
    abstract val id: Int
    abstract fun applyState()
}
