/*
 * Stores transitions and looks them up by their pair of state ids.
 */
package com.obvizo.gbuikit.states

/**
 * The transitions of a view by their (from, to) state ids; a later one replaces an earlier one of
 * the same pair.
 */
class GBUIStateTransitionMap<T> {
    private val transitions = HashMap<Pair<Int, Int>, GBUIStateTransition<T>>()

    fun add(transition: GBUIStateTransition<T>) {
        transitions[Pair(transition.from, transition.to)] = transition
    }

    /**
     * Returns null when no transition is registered for the pair. Direction matters, so (1, 2) and
     * (2, 1) are separate entries.
     */
    fun get(from: Int, to: Int): GBUIStateTransition<T>? = transitions[Pair(from, to)]
}
