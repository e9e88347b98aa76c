package app.core

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** The app's stored value and state, in one SharedPreferences file shared by the process. */
class PreferencesCache private constructor(context: Context) {
    /**
     * Every read in this class holds this lock. It is public, so other code can hold it to order
     * its own use of the preferences with these reads.
     */
    @JvmField
    val lock: Lock = ReentrantLock()

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun readValue(): String? = read(VALUE_KEY)

    fun readState(): String? = read(STATE_KEY)

    private fun read(key: String): String? {
        lock.lock()
        try {
            return preferences.getString(key, null)
        } finally {
            lock.unlock()
        }
    }

    companion object {
        const val NAME = "app.core.PreferencesCache"
        const val VALUE_KEY = "value"
        const val STATE_KEY = "state"

        /**
         * Set once, under the lock of getInstance. Later calls return it whatever context they
         * pass.
         */
        private var instance: PreferencesCache? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PreferencesCache {
            // Keeps the application context, so an activity passed in is not held for the life of
            // the process.
            return instance ?: PreferencesCache(context.applicationContext).also { instance = it }
        }
    }
}
