package util

import android.util.Log

object Logger {
    @JvmStatic
    fun warn(tag: String, message: String) {
        // Logs at warning level under the caller's tag.
        Log.w(tag, message)
    }
}
