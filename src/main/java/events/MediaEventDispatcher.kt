package events

import android.os.Handler
import source.LoadEventInfo
import source.MediaEventListener
import source.MediaLoadData
import source.MediaPeriodId
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/** Posts media events, with its window index and period, to each listener through its Handler. */
@Suppress("UNCHECKED_CAST")
class MediaEventDispatcher(
    listenerAndHandlers: CopyOnWriteArrayList<*>,
    @JvmField val windowIndex: Int,
    @JvmField val mediaPeriodId: MediaPeriodId?
) {
    @JvmField
    val listenerAndHandlers = listenerAndHandlers as CopyOnWriteArrayList<Pair<Handler, MediaEventListener>>

    private fun dispatch(event: (MediaEventListener) -> Unit) {
        for ((handler, listener) in listenerAndHandlers) {
            // Each call is posted to its listener's handler thread. Iteration runs over a snapshot
            // of the list, so listeners added during dispatch miss this event.
            handler.post { event(listener) }
        }
    }

    fun loadStarted(info: LoadEventInfo?, data: MediaLoadData) =
        dispatch { it.onLoadStarted(windowIndex, mediaPeriodId, info, data) }

    fun loadCompleted(info: LoadEventInfo?, data: MediaLoadData) =
        dispatch { it.onLoadCompleted(windowIndex, mediaPeriodId, info, data) }

    fun loadCanceled(info: LoadEventInfo?, data: MediaLoadData) =
        dispatch { it.onLoadCanceled(windowIndex, mediaPeriodId, info, data) }

    fun loadError(info: LoadEventInfo?, data: MediaLoadData, error: IOException?, wasCanceled: Boolean) =
        dispatch { it.onLoadError(windowIndex, mediaPeriodId, info, data, error, wasCanceled) }

    fun upstreamDiscarded(data: MediaLoadData) = dispatch { it.onUpstreamDiscarded(windowIndex, mediaPeriodId, data) }

    fun downstreamFormatChanged(data: MediaLoadData) =
        dispatch { it.onDownstreamFormatChanged(windowIndex, mediaPeriodId, data) }
}
