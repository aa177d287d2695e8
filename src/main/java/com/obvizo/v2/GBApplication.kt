/*
 * Keeps the running Application in a static field so that code without a context can reach its
 * resources.
 */
package com.obvizo.v2

import android.app.Application
import android.content.res.Resources

class GBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: GBApplication

        /**
         * The application's resources and assets, for code that has no context.
         */
        @JvmStatic
        fun getAppResources(): Resources {
            // Throws if called before onCreate has set instance.
            return instance.resources
        }
    }
}
