/*
 * Exposes whether the user is signed in as read-only LiveData.
 */
package com.obvizo.v2.classicV3.core.users.data.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Read side of the user store.
 */
class UserV3AppStoreSelector {

    /**
     * Starts as false; being internal, it can be set only from within this module.
     */
    internal val isLoggedIn = MutableLiveData(false)

    fun selectorIsLoggedIn(): LiveData<Boolean> {
        return isLoggedIn
    }
}
