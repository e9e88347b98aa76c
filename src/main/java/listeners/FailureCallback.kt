package listeners

import app.core.ResourceHolder
import com.google.android.gms.tasks.OnFailureListener
import java.util.concurrent.atomic.AtomicLong

/** Told of a failed task; kind 2 stores [time] as the holder's last failure time. */
class FailureCallback(@JvmField val holder: ResourceHolder, @JvmField val time: Long, @JvmField val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            // Any other kind does nothing. holder.tertiary must hold an AtomicLong, or this throws
            // ClassCastException.
            2 -> (holder.tertiary as AtomicLong).set(time)
        }
    }
}
