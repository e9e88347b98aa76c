package app.callback

import android.content.ClipDescription
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import codec.CodecInfo
import com.android.internal.inputmethod.IInputContentUriToken
import com.applovin.applovin_max.AppLovinMAXAdView
import com.applovin.applovin_max.AppLovinMAXNativeAdView
import com.applovin.impl.sdk.ad.e_2
import com.applovin.impl.sdk.c_2
import com.applovin.impl.sdk.d_2
import com.applovin.impl.v4
import com.google.android.gms.tasks.Task
import compat.CompatHolder
import credentials.ResultCallback
import extractor.StreamMetadata
import io.flutter.embedding.android.KeyboardManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.sentry.Scope
import io.sentry.Session
import io.sentry.android.core.L_2
import io.sentry.android.core.internal.gestures.f_2
import io.sentry.android.replay.capture.g_2
import media.Format
import media.TrackGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import provider.Provider
import scheduling.TaskHandle
import selection.Parameters
import selection.TrackInfo
import service.Connector
import store.DeferredStore
import video.FrameReleaseHelper
import widget.ContentEditText
import java.util.Date
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import io.sentry.internal.debugmeta.c_2 as DebugMeta

@RunWith(RobolectricTestRunner::class)
class TaggedCallbackTest {
    /**
     * Its constructor always throws, which shows how construct() reports a failing constructor.
     */
    class Boom {
        init {
            throw IllegalStateException()
        }
    }

    private val ctx = RuntimeEnvironment.getApplication()
    private val got = ArrayList<Any?>()
    /**
     * Records successes and Throwable errors in got. Coded errors and notImplemented are dropped,
     * so they never appear in got.
     */
    private val rec = object : MethodChannel.Result, GeneratedAndroidFirebaseCore.Result<Any?>, ResultCallback {
        override fun success(result: Any?) { got += result }
        override fun error(error: Throwable) { got += error }
        override fun error(code: String, message: String?, details: Any?) {}
        override fun notImplemented() {}
        override fun invoke(result: Any?) { got += result }
    }

    private fun p(v: Any?) = object : Provider { override fun get() = v }

    @Test
    fun viewTypeCheck() {
        // run returns true when the view is an instance of any listed class. EditText passes
        // because it extends TextView, and a plain View fails.
        val cb = TaggedCallback(arrayOf<Class<*>>(ImageView::class.java, TextView::class.java), 0)
        assertTrue(cb.run(EditText(ctx)))
        assertFalse(cb.run(View(ctx)))
    }

    @Test
    fun codecScore() {
        // A codec scores 1 only when both the MIME type and the codec string match. An eac3-joc
        // format also scores 1 on a plain eac3 decoder.
        val aac = TaggedCallback(Format("audio/mp4a-latm", "mp4a.40.2"), 0)
        assertEquals(1, aac.getScore(CodecInfo("audio/mp4a-latm", setOf("mp4a.40.2"))))
        assertEquals(1, TaggedCallback(Format("audio/eac3-joc", null), 0).getScore(CodecInfo("audio/eac3", null)))
        assertEquals(0, aac.getScore(CodecInfo("audio/eac3", null)))
        assertEquals(0, aac.getScore(CodecInfo("audio/mp4a-latm", setOf("mp4a.40.5"))))
    }

    @Test
    fun trackInfoList() {
        val params = Parameters()
        val group = TrackGroup(*Array(5) { Format("video/avc", null) })
        // Builds one TrackInfo per track, taking format support from the array by track index.
        val list = TaggedCallback(params, 0).create(2, group, intArrayOf(4, 3, 2, 1, 0)).map { it as TrackInfo }
        // For example, track 1 is reported as (2, 1, 3).
        assertEquals((0..4).map { listOf(2, it, 4 - it) }, list.map { listOf(it.rendererIndex, it.trackIndex, it.formatSupport) })
        assertTrue(list.all { it.group === group && it.parameters === params })
        assertEquals(0, TaggedCallback(params, 0).create(2, TrackGroup(), IntArray(0)).size)
    }

    @Test
    fun successReachesCallback() {
        // Each kind, including 0, passes onSuccess through to rec unchanged.
        for (kind in listOf(6, 7, 8, 0)) TaggedCallback(rec, kind).onSuccess(kind)
        assertEquals(listOf(6, 7, 8, 0), got)
    }

    @Test
    fun timeToSampleIndex() {
        // 44100 Hz and 441000 samples, so 10 s. 2 s maps to sample 88200. -1 is clamped to 0, and
        // 20 s is clamped to the last sample, 440999.
        val cb = TaggedCallback(StreamMetadata(44100, 441000), 0)
        assertEquals(listOf(88200L, 0L, 440999L), listOf(2000000L, -1L, 20000000L).map { cb.timeUsToTargetTime(it) })
    }

    @Test
    fun methodCallsReachAdViews() {
        val banner = AppLovinMAXAdView()
        val native = AppLovinMAXNativeAdView()
        val load = MethodCall("load", null)
        val show = MethodCall("show", null)
        // Both kinds hand the call to their view. The views report the method name to rec, which
        // is why got holds "load" and "show".
        TaggedCallback(banner, 12).onMethodCall(load, rec)
        TaggedCallback(native, 0).onMethodCall(show, rec)
        assertSame(load, banner.lastCall)
        assertSame(show, native.lastCall)
        assertEquals(listOf("load", "show"), got)
    }

    @Test
    fun sdkCallbacksReachAdSdk() {
        val ad = e_2()
        val value = v4()
        assertSame(ad, TaggedCallback(ad, 0).apply(value))
        assertSame(value, ad.value)
        val receiver = d_2()
        val event = c_2.a_2()
        TaggedCallback(receiver, 0).a(event)
        assertSame(event, receiver.event)
    }

    @Test
    fun construct() {
        // Kind 16 calls the no-argument constructor. A throwing constructor is wrapped in a
        // RuntimeException that names it and keeps the original as cause.
        assertTrue(TaggedCallback(Parameters::class.java.getConstructor(), 16).construct() is Parameters)
        val e = assertThrows(RuntimeException::class.java) { TaggedCallback(Boom::class.java.getConstructor(), 16).construct() }
        assertEquals("Failed to invoke constructor 'app.callback.TaggedCallbackTest\$Boom()' with no args", e.message)
        assertEquals(IllegalStateException::class.java, e.cause!!.javaClass)
        assertTrue(TaggedCallback(Format::class.java, 0).construct() is Format)
    }

    @Test
    fun deferredProvider() {
        // Kind 18 clears holder.b once the provider gives a non-null value.
        val holder = DebugMeta().apply { b.set("x") }
        TaggedCallback(holder, 18).handle(p(1))
        assertNull(holder.b.get())
        val store = DeferredStore()
        val connector = Connector()
        TaggedCallback(store, 0).handle(p(connector))
        assertSame(connector, store.value.get())
    }

    @Test
    fun deferredProviderErrors() {
        assertThrows(NullPointerException::class.java) { TaggedCallback(ScheduledThreadPoolExecutor(1), TaskHandle()).handle(p(1)) }
        val holder = DebugMeta().apply { b.set("x") }
        // A null value throws before holder.b is touched, so "x" survives.
        assertThrows(NullPointerException::class.java) { TaggedCallback(holder, 18).handle(p(null)) }
        assertEquals("x", holder.b.get())
    }

    @Test
    fun keyResponseReachesCallback() {
        TaggedCallback(KeyboardManager.Responder.OnKeyEventHandledCallback { got += it }, 0).onFrameworkResponse(true)
        assertEquals(listOf(true), got)
    }

    @Test
    fun authMessagesRouted() {
        // Kind 22 and kind 0 route the message to different interfaces. The prefix shows which one
        // answered.
        TaggedCallback(GeneratedAndroidFirebaseAuth.GenerateInterfaces { "g$it" }, 22).onMessage(1) { got += it }
        TaggedCallback(GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi { "m$it" }, 0).onMessage(2) { got += it }
        assertEquals(listOf("g1", "m2"), got)
    }

    @Test
    fun taskReachesResult() {
        val e = Exception()
        TaggedCallback(rec, 0).onComplete(Task("ok"))
        // A failed Task passes its exception to error instead of success.
        TaggedCallback(rec, 0).onComplete(Task(null, e))
        assertEquals(listOf("ok", e), got)
    }

    @Test
    fun scopeCopyAndFallback() {
        val scope = Scope().apply { a = "v" }
        val ref = AtomicReference<Any?>()
        // Kind 25 stores a copy of the scope, not the scope itself.
        TaggedCallback(ref, 25).run(scope)
        assertNotSame(scope, ref.get())
        assertEquals("v", (ref.get() as Scope).a)
        // The test expects replayId to be written into scope.a.
        TaggedCallback(g_2().apply { replayId = "r" }, 0).run(scope)
        assertEquals("r", scope.a)
    }

    @Test
    fun scopeSessionStart() {
        // A session with no start time records nothing and leaves the flag false.
        val scope = Scope().apply { k = Session(null) }
        val watcher = L_2()
        val flag = AtomicBoolean()
        val run = { TaggedCallback(watcher, 26).run(scope); TaggedCallback(flag, 27).run(scope) }
        run()
        assertEquals(0L, watcher.a.get())
        assertFalse(flag.get())
        scope.k = Session(Date(5))
        run()
        // The first start time, 5, is kept, and a later start at 9 does not replace it.
        scope.k = Session(Date(9))
        run()
        assertEquals(5L, watcher.a.get())
        assertTrue(flag.get())
    }

    @Test
    fun scopeClearedOnlyWithListenerValue() {
        val scope = Scope().apply { a = "v" }
        // Kind 28 clears scope.a only when it equals the listener's e value.
        val cb = TaggedCallback(f_2().apply { e = "x" }, 28)
        cb.run(scope)
        assertEquals("v", scope.a)
        scope.a = "x"
        cb.run(scope)
        assertNull(scope.a)
    }

    @Test
    fun commitContent() {
        val view = ContentEditText(ctx)
        val uri = Uri.parse("content://a/1")
        val info = InputContentInfo(uri, ClipDescription("img", arrayOf("image/png")))
        val bundle = Bundle().apply { putInt("k", 1) }
        // An image is accepted and kept. The extras bundle comes back with the same keys.
        assertTrue(TaggedCallback(view, 0).commitContent(CompatHolder(content.InputContentInfo(info)), 1, bundle))
        assertEquals(setOf("k"), bundle.keySet())
        assertEquals(uri, view.received.single().uri)
        val text = InputContentInfo(uri, ClipDescription("txt", arrayOf("text/plain")))
        // A text/plain clip is refused and nothing more is kept.
        assertFalse(TaggedCallback(view, 0).commitContent(CompatHolder(content.InputContentInfo(text)), 1, bundle))
        assertEquals(1, view.received.size)
    }

    @Test
    fun commitContentPermissionFailure() {
        val view = ContentEditText(ctx)
        val info = InputContentInfo(Uri.parse("content://a/1"), ClipDescription("img", arrayOf("image/png")))
        info.setUriToken(object : IInputContentUriToken {
            override fun take() { throw SecurityException() }
            override fun release() {}
            override fun asBinder() = null
        })
        val holder = CompatHolder(content.InputContentInfo(info))
        // Flag 1 asks for URI read permission. A SecurityException while taking it makes the
        // commit fail and keeps nothing.
        assertFalse(TaggedCallback(view, 0).commitContent(holder, 1, null))
        assertTrue(view.received.isEmpty())
        // Flag 0 skips the permission step, so the same content is accepted.
        assertTrue(TaggedCallback(view, 0).commitContent(holder, 0, null))
        assertEquals(1, view.received.size)
    }

    @Test
    fun vsyncFromDisplay() {
        val helper = FrameReleaseHelper()
        val cb = TaggedCallback(helper, 0)
        cb.updateVsync(ctx.getSystemService(DisplayManager::class.java)!!.getDisplay(0))
        // The default display runs at 60 Hz, so the duration is 1e9/60 truncated, 16666666. The
        // offset, 13333332, equals 80% of that, truncated.
        assertEquals(listOf(16666666L, 13333332L), listOf(helper.vsyncDurationNs, helper.vsyncOffsetNs))
        cb.updateVsync(null)
        // A null display sets both fields to Long.MIN_VALUE + 1 and logs once under
        // VideoFrameReleaseHelper.
        assertEquals(listOf(-9223372036854775807L, -9223372036854775807L), listOf(helper.vsyncDurationNs, helper.vsyncOffsetNs))
        assertEquals(1, ShadowLog.getLogsForTag("VideoFrameReleaseHelper").size)
    }
}
