/*
 * Keeps the states by id and moves the view between them through setState.
 */
package com.obvizo.gbuikit.states

/**
 * Moves a view between its states: the transition from the current state runs first, when there
 * is one, then the new state is applied.
 */
class GBUIStateController<T>(states: List<GBUIStateV2<T>>, private val transitions: GBUIStateTransitionMap<T>) {
    /**
     * When ids repeat, associateBy keeps the last state in the list.
     */
    private val states = states.associateBy { it.id }

    var currentState: GBUIStateV2<T>? = null
        private set

    fun setState(id: Int) {
        // An unknown id is ignored: no transition runs and the current state stays.
        val state = states[id] ?: return
        // No transition runs on the first call. Setting the current id again runs a (same, same)
        // transition if one is registered, then applies the state again.
        currentState?.let { transitions.get(it.id, id)?.run() }
        currentState = state
        state.applyState()
    }
}
