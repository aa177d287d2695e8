/*
 * Owns the single selector instance and is where the signed-in flag gets written.
 */
package com.obvizo.v2.classicV3.core.users.data.store

/**
 * Holds the user store. Call from the main thread.
 */
object UserV3StoreManagement {

    private val selector = UserV3AppStoreSelector()

    fun getSelectorStore(): Any {
        return selector
    }

    fun setLoggedIn(isLoggedIn: Boolean) {
        // Observers of selectorIsLoggedIn receive the new value. LiveData's value setter must be
        // called on the main thread.
        selector.isLoggedIn.value = isLoggedIn
    }
}
