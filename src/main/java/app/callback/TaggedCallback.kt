package app.callback

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.Display
import android.view.View
import android.view.inputmethod.InputConnection
import check.Preconditions
import codec.CodecInfo
import codec.CodecUtil
import codec.ScoreProvider
import collect.Capacity
import collect.Checks
import collect.FixedList
import collect.FixedLists
import com.applovin.applovin_max.AppLovinMAXAdView
import com.applovin.applovin_max.AppLovinMAXNativeAdView
import com.applovin.impl.v4
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import compat.CompatHolder
import content.InputContentInfo
import credentials.ResultCallback
import extractor.StreamMetadata
import extractor.TimestampConverter
import function.Mapper
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.util.ViewUtils
import io.sentry.Scope
import io.sentry.ScopeCallback
import media.Format
import media.TrackGroup
import provider.DeferredHandler
import provider.Provider
import reflection.ConstructorDescriber
import scheduling.TaskHandle
import selection.Parameters
import selection.TrackInfo
import selection.TrackInfoFactory
import service.Connector
import store.DeferredStore
import util.Logger
import util.MathUtils
import video.FrameReleaseHelper
import view.ContentBuilder
import view.ContentBuilderCompat
import view.ViewCompatHelper
import widget.ContentEditText
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object; [kind] selects which behaviour a call performs on [target].
 */
@Suppress("UNCHECKED_CAST")
class TaggedCallback(@JvmField val target: Any, @JvmField val kind: Int) : ViewUtils.ViewVisitor,
    ScoreProvider, TrackInfoFactory, OnSuccessListener<Any?>, TimestampConverter,
    MethodChannel.MethodCallHandler, Mapper, com.applovin.impl.sdk.c_2.b_2, ObjectConstructor<Any?>,
    DeferredHandler, KeyEventChannel.EventResponseHandler, BasicMessageChannel.MessageHandler<Any>,
    OnCompleteListener<Any?>, ScopeCallback {

    /**
     * The handle is not stored. This constructor always uses kind 19.
     */
    constructor(executor: ScheduledThreadPoolExecutor, handle: TaskHandle) : this(executor, 19)

    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, event)
    }

    override fun apply(o: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.z(target as com.applovin.impl.sdk.ad.e_2, o as v4)
    }

    override fun run(scope: Scope) {
        when (kind) {
            // Stores a new Scope built from the given one, not the given instance itself.
            25 -> {
                (target as AtomicReference<Any?>).set(Scope(scope))
            }
            26 -> {
                val watcher = target as io.sentry.android.core.L_2
                // Records a time only while the stored value is still 0, so the first session
                // start seen is kept.
                if (watcher.a.get() == 0L) {
                    val session = scope.k
                    if (session != null) {
                        val started = session.a
                        if (started != null) {
                            watcher.a.set(started.time)
                        }
                    }
                }
            }
            27 -> {
                val flag = target as AtomicBoolean
                val session = scope.k
                if (session != null) {
                    if (session.a != null) {
                        flag.set(true)
                    }
                }
            }
            28 -> {
                val listener = target as io.sentry.android.core.internal.gestures.f_2
                // The check and the clear both run under scope.m. The scope is cleared only when
                // it still holds this listener's value.
                synchronized(scope.m) {
                    if (scope.a === listener.e) {
                        scope.b()
                    }
                }
            }
            else -> {
                // Fallback for every kind other than 25 to 28.
                val capture: io.sentry.android.replay.capture.d_2 = target as io.sentry.android.replay.capture.g_2
                scope.c(capture.h())
            }
        }
    }

    override fun getScore(o: Any?): Int {
        val info = o as CodecInfo
        val format = target as Format
        val sampleMimeType: String? = format.sampleMimeType
        val mimeType: String = info.mimeType
        // Scores 1 only when the codec MIME type matches the sample or alternative type and the
        // codec supports the format. Otherwise the score is 0.
        return if (mimeType != sampleMimeType && mimeType != CodecUtil.getAlternativeMimeType(format) || !info.isFormatSupported(format, false)) 0 else 1
    }

    override fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): FixedList {
        // Starts with room for 4 entries and grows on demand. support must have at least
        // group.length entries.
        Checks.checkNonnegative(4, "initialCapacity")
        var items = arrayOfNulls<Any>(4)
        var index = 0
        var size = 0
        while (index < group.length) {
            val formatSupport = support[index]
            val parameters = target as Parameters
            val info = TrackInfo(rendererIndex, group, index, parameters, formatSupport)
            val newSize = size + 1
            if (items.size < newSize) {
                items = Arrays.copyOf(items, Capacity.expand(items.size, newSize))
            }
            items[size] = info
            index++
            size = newSize
        }
        // An empty group gives a list of size 0.
        return FixedLists.fromArray(size, items)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        // Converts microseconds to a sample index and clamps it to the last sample, e.g. 2,000,000
        // us at 44,100 Hz gives 88,200. Negative times clamp to 0.
        return MathUtils.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    fun commitContent(info: CompatHolder, flags: Int, bundle: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var extras: Bundle? = bundle
        // On API 25 and above with the read permission flag set, permission must be granted
        // before the content is delivered. A failed request returns false and inserts nothing.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (info.impl as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (info.impl as InputContentInfo).unwrap() as Parcelable
            // The caller's bundle is copied, not changed, before the content info is added.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val content = info.impl as InputContentInfo
        val data = ClipData(content.getDescription(), ClipData.Item(content.getContentUri()))
        val builder: ContentBuilder
        // Both branches build the payload with the same clip, from the input method.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = CompatHolder(data, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = ContentBuilderCompat()
            builder = compatBuilder
            compatBuilder.clip = data
            compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(content.getLinkUri())
        builder.setExtras(extras)
        val payload = builder.build()
        // Reports handled only when performReceiveContent returns null.
        return ViewCompatHelper.performReceiveContent(target as ContentEditText, payload) == null
    }

    override fun construct(): Any? {
        when (kind) {
            16 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ConstructorDescriber.describe(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // Rethrows the constructor's own exception as the cause rather than the
                    // reflective wrapper.
                    throw RuntimeException("Failed to invoke constructor '" + ConstructorDescriber.describe(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). " + "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. " + "If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
            else -> {
                val type = target as Class<*>
                try {
                    // Creates the instance without a no-args constructor. Any failure becomes a
                    // RuntimeException naming the type.
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $type. " + "Registering an InstanceCreator or a TypeAdapter for this type, " + "or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    override fun handle(provider: Provider) {
        when (kind) {
            18 -> {
                val holder = target as io.sentry.internal.debugmeta.c_2
                Preconditions.checkValue(provider.get())
                holder.b.set(null)
            }
            // Kind 19 always ends in a NullPointerException after the value check.
            19 -> {
                Preconditions.checkValue(provider.get())
                throw NullPointerException()
            }
            else -> {
                // Kinds other than 18 and 19 store the provided Connector.
                val store = target as DeferredStore
                val connector = provider.get() as Connector
                store.value.set(connector)
            }
        }
    }

    fun updateVsync(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // One refresh period in nanoseconds, e.g. 60 Hz gives 16,666,666 ns.
            val durationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncDurationNs = durationNs
            // The offset is 80% of the period, e.g. 16,666,666 ns gives 13,333,332 ns.
            helper.vsyncOffsetNs = durationNs * 80L / 100L
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun onComplete(task: Task<Any?>) {
        FlutterFirebaseCorePlugin.n(target as GeneratedAndroidFirebaseCore.Result<Any?>, task)
    }

    override fun onFrameworkResponse(isEventHandled: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, isEventHandled)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (kind) {
            // Kind 22 routes to GenerateInterfaces. Every other kind routes to
            // MultiFactoResolverHostApi.
            22 -> GeneratedAndroidFirebaseAuth.GenerateInterfaces.a(target as GeneratedAndroidFirebaseAuth.GenerateInterfaces, message, reply)
            else -> GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.e(target as GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi, message, reply)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            // Kind 12 targets the banner view. Every other kind targets the native ad view.
            12 -> AppLovinMAXAdView.a(target as AppLovinMAXAdView, call, result)
            else -> AppLovinMAXNativeAdView.a(target as AppLovinMAXNativeAdView, call, result)
        }
    }

    override fun onSuccess(result: Any?) {
        // Kinds 6, 7, 8 and the fallback all forward the result to the same callback.
        when (kind) {
            6 -> (target as ResultCallback).invoke(result)
            7 -> (target as ResultCallback).invoke(result)
            8 -> (target as ResultCallback).invoke(result)
            else -> (target as ResultCallback).invoke(result)
        }
    }

    override fun run(view: View): Boolean {
        return ViewUtils.b(target as Array<Class<*>>, view)
    }
}
