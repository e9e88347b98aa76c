package app.core

import android.os.Handler
import android.os.Looper
import cuepoints.Cue
import cuepoints.CueEntry
import datasource.DataSourceFactory
import drm.DrmEventListener
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import http.HttpDataSource
import network.TransferListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import source.CompositeMediaSource
import source.LoadEventInfo
import source.MediaEventListener
import source.MediaLoadData
import source.MediaPeriodId
import subtitle.SubtitleParserFactory
import subtitle.SubtitleTrackOutput
import java.io.BufferedReader
import java.io.StringReader
import java.lang.reflect.Proxy
import java.util.ArrayDeque

@RunWith(RobolectricTestRunner::class)
class MediaPartsTest {
    private val got = ArrayList<List<Any?>>()
    private val id = MediaPeriodId("p", -1, -1, 0)

    /**
     * One proxy implements both listener interfaces and records the method name plus arguments. It
     * is registered on the main looper for both dispatchers.
     */
    private fun listen(source: CompositeMediaSource): ResourceHolder {
        val l = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediaEventListener::class.java, DrmEventListener::class.java)) { _, m, a ->
            got.add(listOf<Any?>(m.name) + a); null
        }
        val h = Handler(Looper.getMainLooper())
        source.eventDispatcher.listenerAndHandlers.add(Pair(h, l as MediaEventListener))
        source.drmEventDispatcher.listenerAndHandlers.add(Pair(h, l as DrmEventListener))
        return ResourceHolder(source)
    }

    @Test
    fun loadAndDrmEventsReachSourceListeners() {
        val holder = listen(CompositeMediaSource())
        val info = LoadEventInfo()
        val data = MediaLoadData(1, 2, null, 0, null, 0, 10)
        holder.onLoadStarted(1, id, info, data)
        holder.onDrmSessionAcquired(1, id, 3)
        // Events are posted to the handler, so the looper must be idled before got is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("onLoadStarted", 1, id, info, data), listOf("onDrmSessionAcquired", 1, id, 3)), got)
    }

    @Test
    fun dispatchersRebuiltOnlyForNewWindowAndUnmappedDropped() {
        val holder = listen(CompositeMediaSource())
        holder.onDrmKeysLoaded(1, id)
        val media = holder.primary
        val drm = holder.secondary
        holder.onDrmKeysLoaded(1, id)
        assertSame(media, holder.primary)
        assertSame(drm, holder.secondary)
        holder.onDrmKeysLoaded(2, id)
        assertNotSame(media, holder.primary)
        assertNotSame(drm, holder.secondary)
        val unmapped = listen(object : CompositeMediaSource() {
            override fun getChildMediaPeriodId(id: MediaPeriodId): MediaPeriodId? = null
        })
        unmapped.onDrmKeysRemoved(5, id)
        unmapped.onUpstreamDiscarded(5, id, MediaLoadData(1, 2, null, 0, null, 0, 10))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 1, 2), got.map { it[1] })
    }

    @Test
    fun readsTrimmedLinesAfterPushedBackOnes() {
        // Pushed-back lines come first. Read lines are trimmed and blank ones skipped.
        val holder = ResourceHolder(ArrayDeque(listOf("back")), BufferedReader(StringReader(" a \n\n \t\nb\n")))
        assertEquals("back", holder.nextLine())
        assertTrue(holder.hasNextLine())
        // hasNextLine can be called again without consuming a line.
        assertTrue(holder.hasNextLine())
        assertEquals(listOf("a", "b"), listOf(holder.nextLine(), holder.nextLine()))
        assertFalse(holder.hasNextLine())
        assertThrows(NoSuchElementException::class.java) { holder.nextLine() }
    }

    @Test
    fun cuesActiveUntilEndAndUnlinedOnesStacked() {
        // -Float.MAX_VALUE marks a cue that has no line of its own.
        val free = -Float.MAX_VALUE
        val holder = ResourceHolder(
            arrayListOf(CueEntry(Cue("a", 0.5f, 0), 0, 10), CueEntry(Cue("b", free, 0), 5, 20), CueEntry(Cue("c", free, 0), 2, 8))
        )
        val cues = { t: Long -> holder.getCues(t).map { (it as Cue).run { listOf(text, line, lineType) } } }
        // At 5 all three cues are active. The lined cue keeps 0.5. Unlined ones get lines -1, -2
        // with lineType 1, the earlier start (c at 2) nearest the bottom.
        assertEquals(listOf(listOf("a", 0.5f, 0), listOf("c", -1f, 1), listOf("b", -2f, 1)), cues(5))
        // End times are exclusive: at 10, "a" is gone and "b" moves to -1.
        assertEquals(listOf(listOf("b", -1f, 1)), cues(10))
    }

    @Test
    fun eventTimesSortedWithNextIndex() {
        val holder = ResourceHolder(arrayListOf(CueEntry(Cue("a", 0f, 0), 5, 20), CueEntry(Cue("b", 0f, 0), 2, 8)))
        // Event times are every start and end, sorted: 2, 5, 8, 20.
        assertEquals(listOf(2L, 5L, 8L, 20L), (0 until holder.getEventTimeCount()).map { holder.getEventTime(it) })
        // The index returned is for the first time strictly after t. So 5 gives index 2 (time 8),
        // and 20 gives -1.
        assertEquals(listOf(0, 2, -1), listOf(1L, 5L, 20L).map { holder.getNextEventTimeIndex(it) })
        // Indexes outside 0..3 are rejected.
        assertThrows(IllegalArgumentException::class.java) { holder.getEventTime(4) }
        assertThrows(IllegalArgumentException::class.java) { holder.getEventTime(-1) }
    }

    @Test
    fun subtitleTracksWrappedOncePerId() {
        val out = object : ExtractorOutput {
            override fun track(id: Int, type: Int) = object : TrackOutput {}.also { got.add(listOf(it)) }
            override fun endTracks() { got.add(listOf("end")) }
            override fun seekMap(seekMap: SeekMap?) { got.add(listOf(seekMap)) }
        }
        val factory = object : SubtitleParserFactory {}
        val holder = ResourceHolder(out, factory)
        val sub = holder.track(1, 3) as SubtitleTrackOutput
        assertSame(got[0][0], sub.delegate)
        assertSame(factory, sub.factory)
        assertSame(sub, holder.track(1, 3))
        assertNotSame(sub, holder.track(2, 3))
        // got[1] holds the delegate for track 2, so the type 2 track lands at got[2].
        assertSame(holder.track(1, 2), got[2][0])
        val map = object : SeekMap {}
        holder.endTracks()
        holder.seekMap(map)
        assertEquals(listOf(listOf("end"), listOf(map)), got.drop(3))
    }

    @Test
    fun dataSourceWrapsUpstreamWithListener() {
        val app = RuntimeEnvironment.getApplication()
        val up = HttpDataSource()
        val holder = ResourceHolder(app, object : DataSourceFactory { override fun createDataSource() = up })
        val plain = holder.createDataSource()
        // With no transfer listener the upstream source is used as is.
        assertSame(up, plain.upstream)
        assertTrue(plain.transferListeners.isEmpty())
        val listener = object : TransferListener {}
        holder.tertiary = listener
        // A listener set in tertiary is added to both the wrapper and the upstream source.
        assertEquals(listOf(listener), holder.createDataSource().transferListeners)
        assertEquals(listOf(listener), up.transferListeners)
        // The int constructor builds an HttpDataSource upstream.
        assertTrue(ResourceHolder(app, 18).createDataSource().upstream is HttpDataSource)
    }
}
