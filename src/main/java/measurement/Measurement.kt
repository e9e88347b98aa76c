package measurement

import android.content.Context
import java.io.IOException

/** The measurement service. */
class MeasurementService

/** The context the measurement parts run in. */
class MeasurementContext(@JvmField val context: Context)

interface NetworkCallback {
    /**
     * Any argument but code may be null.
     */
    fun onResponse(taskId: String?, code: Int, error: IOException?, response: ByteArray?, headers: Map<*, *>?)
}

/** Settles pending tasks once the network answers. */
class NetworkRequestHandler {
    /** A success (2xx, no error) ends the pending tasks; otherwise they stay for a retry. */
    fun handleResponse(isUpload: Boolean, code: Int, error: IOException?, response: ByteArray?, appId: String?, pendingTasks: ArrayList<*>) {
        // A 2xx code that comes with an error does not count. Codes such as 199 or 300 also leave
        // the tasks pending.
        if (error == null && code in 200..299) {
            pendingTasks.clear()
        }
    }
}
