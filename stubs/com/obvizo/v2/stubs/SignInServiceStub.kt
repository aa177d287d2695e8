// Stand-in for the real sign-in service: no network, it accepts any non-empty email and password.
package com.obvizo.v2.stubs

import com.obvizo.v2.classicV3.core.users.data.store.UserV3StoreManagement

object SignInServiceStub {

    /**
     * Logs in through the store and returns true when both values are non-empty.
     */
    fun signIn(email: String, password: String): Boolean {
        if (email.isEmpty() || password.isEmpty()) {
            return false
        }
        UserV3StoreManagement.setLoggedIn(true)
        return true
    }
}
