/*
 * Holds the view and the two state ids a transition belongs to; subclasses put the work in run.
 */
package com.obvizo.gbuikit.states

/**
 * What runs when the view goes from the state with id from to the state with id to.
 */
abstract class GBUIStateTransition<T>(val view: T, val from: Int, val to: Int) {
    abstract fun run()
}
