package telemetry

import android.content.Context
import com.google.android.gms.tasks.Task

/**
 * Logs telemetry records. Google's telemetry service is not here: the records are kept in [logged],
 * and a task fails with [failure] when one is set.
 */
class TelemetryClient(
    @JvmField val context: Context,
    @JvmField val account: Any?,
    @JvmField val api: Any?,
    @JvmField val options: Any?,
    @JvmField val settings: Any?
) {
    @JvmField
    val logged = ArrayList<Any?>()

    @JvmField
    var failure: Exception? = null

    fun log(data: Any?): Task<Any?> {
        // Recorded before the task is made, so a failing log is still kept in logged.
        logged.add(data)
        // failure is read on each call, so setting it later leaves tasks already returned as they
        // were.
        return Task(data, failure)
    }

    companion object {
        @JvmField
        val API = Any()
    }
}
