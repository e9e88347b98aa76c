package drm

import android.os.Handler
import source.MediaPeriodId
import java.util.concurrent.CopyOnWriteArrayList

interface DrmEventListener {
    fun onDrmSessionAcquired(window: Int, mediaPeriod: MediaPeriodId?, state: Int)
    fun onDrmKeysLoaded(window: Int, mediaPeriod: MediaPeriodId?)
    fun onDrmSessionManagerError(window: Int, mediaPeriod: MediaPeriodId?, error: Exception?)
    fun onDrmKeysRestored(window: Int, mediaPeriod: MediaPeriodId?)
    fun onDrmKeysRemoved(window: Int, mediaPeriod: MediaPeriodId?)
}

/** Posts DRM events, with its window index and period, to each listener through its Handler. */
class DrmEventDispatcher(
    @JvmField val listenerAndHandlers: CopyOnWriteArrayList<Pair<Handler, DrmEventListener>>,
    @JvmField val windowIndex: Int,
    @JvmField val mediaPeriodId: MediaPeriodId?
) {
    private fun dispatch(event: (DrmEventListener) -> Unit) {
        for ((handler, listener) in listenerAndHandlers) {
            // Each call runs later on its own handler's thread, not during this call. Iteration
            // uses a snapshot of the list, so listeners added meanwhile miss this event.
            handler.post { event(listener) }
        }
    }

    /**
     * The window index and period come from this dispatcher, not from the event.
     */
    fun sessionAcquired(state: Int) = dispatch { it.onDrmSessionAcquired(windowIndex, mediaPeriodId, state) }

    fun keysLoaded() = dispatch { it.onDrmKeysLoaded(windowIndex, mediaPeriodId) }

    fun sessionManagerError(error: Exception?) =
        dispatch { it.onDrmSessionManagerError(windowIndex, mediaPeriodId, error) }

    fun keysRestored() = dispatch { it.onDrmKeysRestored(windowIndex, mediaPeriodId) }

    fun keysRemoved() = dispatch { it.onDrmKeysRemoved(windowIndex, mediaPeriodId) }
}
