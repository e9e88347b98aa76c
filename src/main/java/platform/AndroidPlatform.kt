package platform

import android.content.Context
import android.util.Log

/** The Android side of the database run loop. */
class AndroidPlatform(@JvmField val context: Context) {
    fun logError(message: String, error: Throwable) {
        // Logs at error level under the tag RunLoop, with the stack trace.
        Log.e("RunLoop", message, error)
    }
}
