package source

import drm.DrmEventDispatcher
import events.MediaEventDispatcher
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/** Identifies a media period: its period uid and, for ads, group and index. */
data class MediaPeriodId(
    @JvmField val periodUid: Any?,
    @JvmField val adGroupIndex: Int,
    @JvmField val adIndexInAdGroup: Int,
    @JvmField val windowSequenceNumber: Long
)

/** Facts of one load. */
class LoadEventInfo

/** What is being loaded, and which media times it covers. */
class MediaLoadData(
    @JvmField val dataType: Int,
    @JvmField val trackType: Int,
    @JvmField val trackFormat: Any?,
    @JvmField val trackSelectionReason: Int,
    @JvmField val trackSelectionData: Any?,
    @JvmField val mediaStartTimeMs: Long,
    @JvmField val mediaEndTimeMs: Long
)

interface MediaEventListener {
    fun onLoadStarted(window: Int, mediaPeriod: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData)
    fun onLoadCompleted(window: Int, mediaPeriod: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData)
    fun onLoadCanceled(window: Int, mediaPeriod: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData)
    fun onLoadError(
        window: Int,
        mediaPeriod: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData,
        error: IOException?,
        wasCanceled: Boolean
    )
    fun onUpstreamDiscarded(window: Int, mediaPeriod: MediaPeriodId?, mediaLoadData: MediaLoadData)
    fun onDownstreamFormatChanged(window: Int, mediaPeriod: MediaPeriodId?, mediaLoadData: MediaLoadData)
}

/** A media source made of child sources; its dispatchers hold the listeners registered on it. */
open class CompositeMediaSource {
    @JvmField
    val eventDispatcher = MediaEventDispatcher(CopyOnWriteArrayList<Any>(), 0, null)

    /**
     * Its list is separate from the list of eventDispatcher.
     */
    @JvmField
    val drmEventDispatcher = DrmEventDispatcher(CopyOnWriteArrayList(), 0, null)

    fun createEventDispatcher(periodId: MediaPeriodId?): MediaEventDispatcher =
        MediaEventDispatcher(eventDispatcher.listenerAndHandlers, 0, periodId)

    /** The child's id for a period of this source, or null when it has none. */
    open fun getChildMediaPeriodId(id: MediaPeriodId): MediaPeriodId? = id
}
