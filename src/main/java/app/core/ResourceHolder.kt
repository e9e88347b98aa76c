package app.core

import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import authapi.AuthException
import authapi.EmailLinkSettings
import authapi.EmailLinkSettingsBuilder
import authapi.FallbackCallbacks
import authapi.MissingActivityException
import authapi.PhoneVerificationOptions
import authapi.TestNumberCallbacks
import authapi.TokenResult
import authinternal.AppIdentityResult
import authinternal.SessionImpl
import authinternal.UserImpl
import collections.CollectionSizing
import com.google.android.gms.common.internal.H_2
import com.google.android.gms.common.internal.q_2
import com.google.android.gms.common.internal.u_2
import com.google.android.gms.common.internal.v_2
import com.google.android.gms.internal.firebase_auth_api.zzae
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import concat.StringConcat
import core.Path
import core.TreeVisitor
import cuepoints.CueEntry
import datasource.DataSourceFactory
import datasource.DefaultDataSource
import drm.DrmEventDispatcher
import drm.DrmEventListener
import events.MediaEventDispatcher
import events.SortComparator
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import firebasecore.AppInstance
import firebasecore.BaseFirebaseException
import format.StringJoin
import http.HttpDataSourceFactory
import inject.Provider
import io.sentry.Q1_2
import io.sentry.i1_2
import listeners.FailureCallback
import loading.LoadStrategy
import location.LocationState
import measurement.MeasurementContext
import measurement.MeasurementService
import measurement.NetworkCallback
import measurement.NetworkRequestHandler
import model.WorkSpec
import modules.ContextModule
import network.TransferListener
import platform.AndroidPlatform
import remote.RemoteClient
import remote.RemoteSettings
import remote.RemoteTransport
import runloop.InterruptException
import runnables.TaskRunnable
import snapshot.ChildKey
import source.LoadEventInfo
import source.MediaEventListener
import source.CompositeMediaSource
import source.MediaLoadData
import source.MediaPeriodId
import subtitle.Subtitle
import subtitle.SubtitleParserFactory
import subtitle.SubtitleTrackOutput
import tasks.QueuedTask
import telemetry.TelemetryClient
import text.StringBuilders
import threads.RunLoopThreadFactory
import tracing.TraceState
import traversal.VisitParams
import utilities.RunLoopExecutor
import utilities.TreeNode
import utilities.Utilities
import util.Assertions
import util.Util
import websocket.WebSocketException
import work.WorkConstraints
import work.WorkData
import work.WorkRequest
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.net.URI
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Multi-purpose holder; [kind] selects which of the members below apply to an instance
 * and what [primary], [secondary] and [tertiary] hold.
 */
class ResourceHolder : NetworkCallback, Provider, MediaEventListener, DrmEventListener,
    Continuation<Any?, Any?>, OnCompleteListener<Any?>, ExtractorOutput, DataSourceFactory, Subtitle {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?, tertiary: Any?, unused: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    companion object {
        @JvmField
        var sharedInstance: ResourceHolder? = null

        @JvmField
        var defaultInstance: ResourceHolder? = null

        @JvmField
        var fallbackInstance: ResourceHolder? = null

        @JvmStatic
        @Throws(WebSocketException::class)
        fun validateUpgradeHeaders(headers: HashMap<String, String>) {
            // Header names are looked up in lowercase and the values are compared exactly, so the
            // caller must lowercase both before the map is built.
            if ("websocket" != headers["upgrade"]) {
                throw WebSocketException("connection failed: missing header field in server handshake: Upgrade")
            }
            if ("upgrade" != headers["connection"]) {
                throw WebSocketException("connection failed: missing header field in server handshake: Connection")
            }
        }

        @JvmStatic
        @Throws(WebSocketException::class)
        fun checkStatusCode(line: String) {
            // The status code sits at characters 9 to 11 of the status line, right after "HTTP/1.1
            // ". For example, "HTTP/1.1 101 Switching Protocols" gives 101. A line shorter than 12
            // characters throws StringIndexOutOfBoundsException, and non-digits there throw
            // NumberFormatException.
            val statusCode = Integer.parseInt(line.substring(9, 12))
            if (statusCode == 407) {
                throw WebSocketException("connection failed: proxy authentication not supported")
            }
            if (statusCode == 404) {
                throw WebSocketException("connection failed: 404 not found")
            }
            // Only 101 is accepted. 407 and 404 get their own messages, and every other code is
            // reported by its number.
            if (statusCode != 101) {
                throw WebSocketException(
                    com.applovin.impl.mediation.ads.e_2.f(statusCode, "connection failed: unknown status code ")
                )
            }
        }

        @JvmStatic
        fun getInstance(context: Context): ResourceHolder {
            // Locking on the class means concurrent callers create at most one shared instance.
            // Only the application context is kept, so the instance never holds on to an activity.
            synchronized(ResourceHolder::class.java) {
                val applicationContext = context.applicationContext
                var instance = sharedInstance
                if (instance == null) {
                    instance = ResourceHolder(applicationContext, 0)
                    sharedInstance = instance
                }
                return instance
            }
        }

        @JvmStatic
        fun log(msg: String, vararg args: Any?) {
            String.format(Locale.US, msg, *args)
        }
    }

    /**
     * Returns false when the child source cannot map the period; callers then drop the event. The
     * dispatchers are rebuilt only when the window index or period differs from the one they were
     * made for, so repeated events for the same period reuse them.
     */
    fun updateMediaPeriod(window: Int, mediaPeriod: MediaPeriodId?): Boolean {
        val mediaSource = tertiary as CompositeMediaSource
        val mediaPeriodId: MediaPeriodId?
        if (mediaPeriod != null) {
            mediaPeriodId = mediaSource.getChildMediaPeriodId(mediaPeriod)
            if (mediaPeriodId == null) {
                return false
            }
        } else {
            mediaPeriodId = null
        }
        val eventListeners = primary as MediaEventDispatcher
        if (eventListeners.windowIndex != window || !Util.areEqual(eventListeners.mediaPeriodId, mediaPeriodId)) {
            // The new dispatcher shares the source's listener list, so listeners added later still
            // receive events.
            primary = MediaEventDispatcher(
                mediaSource.eventDispatcher.listenerAndHandlers,
                window,
                mediaPeriodId
            )
        }
        val drmEventListeners = secondary as DrmEventDispatcher
        if (drmEventListeners.windowIndex != window || !Util.areEqual(drmEventListeners.mediaPeriodId, mediaPeriodId)) {
            secondary = DrmEventDispatcher(
                mediaSource.drmEventDispatcher.listenerAndHandlers,
                window, mediaPeriodId
            )
        }
        return true
    }

    override fun onDownstreamFormatChanged(window: Int, mediaPeriod: MediaPeriodId?, mediaLoadData: MediaLoadData) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (primary as MediaEventDispatcher).downstreamFormatChanged(adjustTimes(mediaLoadData))
        }
    }

    fun adjustTimes(mediaLoadData: MediaLoadData): MediaLoadData {
        val mediaStartTimeMs = mediaLoadData.mediaStartTimeMs
        val mediaEndTimeMs = mediaLoadData.mediaEndTimeMs
        if (mediaStartTimeMs == mediaStartTimeMs && mediaEndTimeMs == mediaEndTimeMs) {
            return mediaLoadData
        }
        return MediaLoadData(
            mediaLoadData.dataType,
            mediaLoadData.trackType,
            mediaLoadData.trackFormat,
            mediaLoadData.trackSelectionReason,
            mediaLoadData.trackSelectionData,
            mediaStartTimeMs,
            mediaEndTimeMs
        )
    }

    @Throws(IOException::class)
    fun nextLine(): String {
        if (!hasNextLine()) throw NoSuchElementException()
        val result = tertiary as String
        tertiary = null
        return result
    }

    /**
     * Walks the path one key at a time and wraps each step in a kind 15 holder whose parent is the
     * previous holder. A missing child gets a fresh TreeNode that is not inserted into its parent;
     * propagateSize attaches it once it holds data. For the path a/b this returns the holder for
     * b, whose secondary is the holder for a.
     */
    fun getChild(elementPath: Path): ResourceHolder {
        var currentPath: ChildKey? = elementPath.getFront()
        var remainingPath: Path = elementPath
        var elementHolder = this
        while (currentPath != null) {
            val node = elementHolder.tertiary as TreeNode
            val childNode = if (node.children.containsKey(currentPath)) node.children[currentPath] as TreeNode else TreeNode()
            // A kind 15 holder is (key, parent holder, node).
            elementHolder = ResourceHolder(15, currentPath, elementHolder, childNode, false)
            remainingPath = remainingPath.popFront()
            currentPath = remainingPath.getFront()
        }
        return elementHolder
    }

    override fun onDrmSessionManagerError(window: Int, mediaPeriod: MediaPeriodId?, error: Exception?) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (secondary as DrmEventDispatcher).sessionManagerError(error)
        }
    }

    // Adds this node to its parent or removes it from there, depending on whether it still holds data
    fun propagateSize() {
        val parent = secondary as ResourceHolder?
        if (parent != null) {
            val node = tertiary as TreeNode
            val isNodeEmpty = node.value == null && node.children.isEmpty()
            val parentChildren = (parent.tertiary as TreeNode).children
            val key = primary as ChildKey
            val containsKey = parentChildren.containsKey(key)
            // An empty node is removed from its parent so that empty branches never stay in the
            // tree.
            if (isNodeEmpty && containsKey) {
                parentChildren.remove(key)
                parent.propagateSize()
            } else if (!isNodeEmpty && !containsKey) {
                parentChildren[key] = node
                parent.propagateSize()
            }
        }
    }

    override fun onDrmSessionAcquired(window: Int, mediaPeriod: MediaPeriodId?, state: Int) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (secondary as DrmEventDispatcher).sessionAcquired(state)
        }
    }

    override fun onDrmKeysLoaded(window: Int, mediaPeriod: MediaPeriodId?) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (secondary as DrmEventDispatcher).keysLoaded()
        }
    }

    override fun onLoadStarted(window: Int, mediaPeriod: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (primary as MediaEventDispatcher).loadStarted(loadEventInfo, adjustTimes(mediaLoadData))
        }
    }

    @Synchronized
    fun clear() {
        val cache = primary as PreferencesCache
        val lock = cache.lock
        lock.lock()
        try {
            cache.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
        secondary = null
        tertiary = null
    }

    @Synchronized
    fun logTelemetry(statusCode: Int, latencyMillis: Int, startTimeMillis: Long, endTimeMillis: Long) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val lastFailureTime = tertiary as AtomicLong
        // A value of -1 means no failure time has been recorded. Otherwise logging resumes only
        // after 1800000 ms (30 minutes) have passed since that time. Inside the window the call is
        // dropped silently.
        if (lastFailureTime.get() == -1L || elapsedRealtime - lastFailureTime.get() > 1800000L) {
            val client = secondary as TelemetryClient
            val invocations = Arrays.asList(
                q_2(36301, statusCode, 0, startTimeMillis, endTimeMillis, null, null, 0, latencyMillis)
            )
            client.log(u_2(0, invocations))
                .addOnFailureListener(FailureCallback(this, elapsedRealtime, 2))
        }
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val sortedTimes = tertiary as LongArray
        // Returns -1 when timeUs lies after every event time, so the caller knows there are no
        // further events.
        val index = Util.binarySearchCeil(sortedTimes, timeUs, false)
        return if (index >= sortedTimes.size) -1 else index
    }

    override fun getEventTime(index: Int): Long {
        // The index must be in [0, size); anything else fails the argument check.
        Assertions.checkArgument(index >= 0)
        val sortedTimes = tertiary as LongArray
        Assertions.checkArgument(index < sortedTimes.size)
        return sortedTimes[index]
    }

    override fun getCues(timeUs: Long): List<Any?> {
        val activeCues = ArrayList<Any?>()
        val bottomCues = ArrayList<CueEntry>()
        val entries = primary as List<*>
        for (i in entries.indices) {
            val times = secondary as LongArray
            // Cue i occupies times[2i] (start) and times[2i+1] (end). The interval is half-open,
            // so a cue is inactive exactly at its end time.
            if (times[2 * i] <= timeUs && timeUs < times[2 * i + 1]) {
                val activeCuePoint = entries[i] as CueEntry
                val cue = activeCuePoint.cue
                // Cues whose line equals negative Float.MAX_VALUE have no line of their own. They
                // are stacked separately from the bottom.
                if (cue.line == -Float.MAX_VALUE) {
                    bottomCues.add(activeCuePoint)
                } else {
                    activeCues.add(cue)
                }
            }
        }
        Collections.sort(bottomCues, SortComparator(20))
        for (i in bottomCues.indices) {
            val builder = bottomCues[i].cue.buildUpon()
            // After sorting, the stacked cues get lines -1, -2, -3 and so on, counting up from the
            // bottom edge.
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            activeCues.add(builder.build())
        }
        return activeCues
    }

    override fun getEventTimeCount(): Int {
        return (tertiary as LongArray).size
    }

    override fun onLoadError(
        window: Int,
        mediaPeriod: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (primary as MediaEventDispatcher).loadError(loadEventInfo, adjustTimes(mediaLoadData), error, wasCanceled)
        }
    }

    override fun onLoadCompleted(window: Int, mediaPeriod: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (primary as MediaEventDispatcher).loadCompleted(loadEventInfo, adjustTimes(mediaLoadData))
        }
    }

    override fun onResponse(taskId: String?, code: Int, error: IOException?, response: ByteArray?, headers: Map<*, *>?) {
        val pendingTasks = secondary as ArrayList<*>
        (tertiary as NetworkRequestHandler).handleResponse(true, code, error, response, primary as String?, pendingTasks)
    }

    override fun onDrmKeysRestored(window: Int, mediaPeriod: MediaPeriodId?) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (secondary as DrmEventDispatcher).keysRestored()
        }
    }

    override fun onDrmKeysRemoved(window: Int, mediaPeriod: MediaPeriodId?) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (secondary as DrmEventDispatcher).keysRemoved()
        }
    }

    fun runNextTask() {
        // poll returns null on an empty queue, which leaves tertiary null; tertiary always holds
        // the task currently running.
        val taskRunner = (secondary as ArrayDeque<*>).poll() as QueuedTask?
        this.tertiary = taskRunner
        taskRunner?.executeOnExecutor(primary as ThreadPoolExecutor)
    }

    fun addTag(tag: String) {
        (tertiary as LinkedHashSet<String>).add(tag)
    }

    fun buildRequest(): WorkRequest {
        val id = primary as UUID
        val spec = secondary as WorkSpec
        val tags = tertiary as LinkedHashSet<String>
        val workRequest = WorkRequest(id, spec, tags)

        val constraints = spec.constraints
        // True when any content-URI trigger, battery, charging or idle constraint is set. Network
        // and storage constraints do not count here.
        val hasConstraints = !(constraints.contentUriTriggers.isEmpty() &&
            !constraints.requiresBatteryNotLow && !constraints.requiresCharging && !constraints.requiresDeviceIdle)
        // The checks come after the request is built but before the builder state is replaced, so
        // a rejected expedited spec leaves this builder unchanged.
        if (spec.expedited) {
            if (hasConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (spec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }

        // A new id and a spec copy are installed so that a later buildRequest call from the same
        // builder yields a distinct request rather than one sharing this id.
        val newId = UUID.randomUUID()
        primary = newId
        secondary = WorkSpec(
            newId.toString(),
            spec.state,
            spec.workerClassName,
            spec.inputMergerClassName,
            WorkData(spec.input),
            WorkData(spec.output),
            spec.initialDelay,
            spec.intervalDuration,
            spec.flexDuration,
            WorkConstraints(spec.constraints),
            spec.runAttemptCount,
            spec.backoffPolicy,
            spec.backoffDelayDuration,
            spec.lastEnqueueTime,
            spec.minimumRetentionDuration,
            spec.scheduleRequestedAt,
            spec.expedited,
            spec.outOfQuotaPolicy,
            spec.periodCount,
            spec.nextScheduleTimeOverride,
            spec.nextScheduleTimeOverrideGeneration,
            spec.stopReason,
            524288
        )

        return workRequest
    }

    override fun endTracks() {
        (primary as ExtractorOutput).endTracks()
    }

    override fun onLoadCanceled(window: Int, mediaPeriod: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (primary as MediaEventDispatcher).loadCanceled(loadEventInfo, adjustTimes(mediaLoadData))
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        val options = primary as PhoneVerificationOptions
        val appIdentifier: String?
        val recaptchaToken: String?
        var safetyNetToken: String?
        if (!successful) {
            val e = task.exception
            Log.e(
                "FirebaseAuth",
                if (e != null) StringConcat.join("Error while validating application identity: ", e.message)
                else "Error while validating application identity: "
            )
            // A missing activity or an unauthorized domain is reported to the caller and ends
            // verification. Any other failure carries on without an app identifier.
            if (e != null && (e is MissingActivityException ||
                    e is AuthException && e.errorCode.endsWith("UNAUTHORIZED_DOMAIN"))
            ) {
                FirebaseAuth.i(e as BaseFirebaseException, options, secondary as String?)
                return
            }
            Log.e("FirebaseAuth", "Proceeding without any application identifier.")
            safetyNetToken = null
            appIdentifier = null
            recaptchaToken = null
        } else {
            appIdentifier = (task.result as AppIdentityResult).appIdentifier
            recaptchaToken = (task.result as AppIdentityResult).recaptchaToken
            safetyNetToken = (task.result as AppIdentityResult).safetyNetToken
        }

        val timeout = options.timeout
        val phoneNumber = options.phoneNumber
        var callbackHandle = options.callbacks
        val auth = tertiary as FirebaseAuth
        val settings = auth.g
        // A configured test number together with a test code wraps the callbacks, but only when
        // the requested number matches that test number.
        val testPhoneNumber = settings.testPhoneNumber
        if (testPhoneNumber != null && settings.testSmsCode != null &&
            phoneNumber != null && phoneNumber == testPhoneNumber
        ) {
            callbackHandle = TestNumberCallbacks(auth, callbackHandle)
        }

        // An empty identifier makes verification fall back to the other flow, unless the options
        // ask to skip the fallback.
        if (TextUtils.isEmpty(appIdentifier)) {
            val identityResult = if (successful) task.result as AppIdentityResult? else null
            if (!options.skipFallback) {
                callbackHandle = FallbackCallbacks(auth, options, identityResult, callbackHandle)
            }
        }
        val session = options.multiFactorSession
        H_2.h(session)
        val multiFactorSession = session as SessionImpl

        // When no token was obtained and the check on auth.m() passes, the literal "NO_RECAPTCHA"
        // is sent instead of an empty token.
        if (zzae.zzc(safetyNetToken) && auth.m() != null && auth.m().s()) {
            safetyNetToken = "NO_RECAPTCHA"
        }

        // A session with an id token is paired with the phone number; otherwise the call uses
        // multiFactorInfo. Both values are null-checked first.
        if (multiFactorSession.idToken != null) {
            val phone = options.phoneNumber
            H_2.h(phone)
            val languageCode = auth.i_2
            val forceResend = options.forceResendingToken != null
            val recaptchaEnabled = auth.q()
            val executor = options.executor
            val activity = options.activity
            auth.e.zza(
                multiFactorSession,
                phone,
                languageCode,
                timeout,
                forceResend,
                false,
                appIdentifier,
                recaptchaToken,
                safetyNetToken,
                recaptchaEnabled,
                callbackHandle,
                executor,
                activity
            )
            return
        }
        val multiFactorInfo = options.multiFactorInfo
        H_2.h(multiFactorInfo)
        val languageCode = auth.i_2
        val forceResend = options.forceResendingToken != null
        val recaptchaEnabled = auth.q()
        val executor = options.executor
        val activity = options.activity
        auth.e.zza(
            multiFactorSession,
            multiFactorInfo,
            languageCode,
            timeout,
            forceResend,
            false,
            appIdentifier,
            recaptchaToken,
            safetyNetToken,
            recaptchaEnabled,
            callbackHandle,
            executor,
            activity
        )
    }

    override fun seekMap(seekMap: SeekMap?) {
        (primary as ExtractorOutput).seekMap(seekMap)
    }

    override fun createDataSource(): DefaultDataSource {
        val upstream = (secondary as DataSourceFactory).createDataSource()
        val context = primary as Context
        val dataSource = DefaultDataSource(context, upstream)
        val transferListener = tertiary as TransferListener?
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener)
        }
        return dataSource
    }

    fun visitChildren(params: VisitParams, visitSelf: Boolean) {
        if (visitSelf) {
            (params.visitor as TreeVisitor).visit(this, params.path)
        }
        // The children are copied to an array first, so a visitor that changes the tree does not
        // disturb this loop.
        val entries = (tertiary as TreeNode).children.entries.toTypedArray()
        for (entry in entries) {
            // Each child is wrapped as a kind 15 holder so that the visitor can get its path.
            val child = ResourceHolder(15, entry.key, this, entry.value, false)
            child.visitChildren(params, true)
        }
    }

    fun buildHandshakeRequest(): ByteArray {
        val uri = primary as URI
        val path = uri.path
        val query = uri.query
        // The path and query form the request target; for example "/ws" and "a=1" give "/ws?a=1".
        val target = StringBuilders.start(path).append(if (query == null) "" else "?" + query).toString()
        val host = uri.host
        // A port of -1 means the URI has none, so the Host header is the bare host. Otherwise it
        // reads like "host:8080".
        val hostHeader = if (uri.port != -1) StringBuilders.startWith(host, ":").append(uri.port).toString() else host

        val actualHeaders = LinkedHashMap<String, String?>()
        actualHeaders["Host"] = hostHeader
        actualHeaders["Upgrade"] = "websocket"
        actualHeaders["Connection"] = "Upgrade"
        actualHeaders["Sec-WebSocket-Version"] = "13"
        actualHeaders["Sec-WebSocket-Key"] = secondary as String?

        val extraOptions = tertiary as HashMap<String, String?>?
        if (extraOptions != null) {
            // Extra headers never replace the handshake headers
            for (key in extraOptions.keys) {
                if (!actualHeaders.containsKey(key)) {
                    actualHeaders[key] = extraOptions[key]
                }
            }
        }

        val builder = StringBuilders.start(StringConcat.surround("GET ", target, " HTTP/1.1\r\n"))
        var header = ""
        for (key in actualHeaders.keys) {
            header = StringJoin.finish(StringBuilder().append(header).append(key).append(": "), actualHeaders[key], "\r\n")
        }
        // The extra "\r\n" adds the empty line that ends the header block.
        return StringJoin.concatenate(builder.append(header).toString(), "\r\n").toByteArray(Charset.defaultCharset())
    }

    override fun onUpstreamDiscarded(window: Int, mediaPeriod: MediaPeriodId?, mediaLoadData: MediaLoadData) {
        if (updateMediaPeriod(window, mediaPeriod)) {
            (primary as MediaEventDispatcher).upstreamDiscarded(adjustTimes(mediaLoadData))
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val taskResult = task.result as TokenResult
        val auth = FirebaseAuth.getInstance(AppInstance.getByName((tertiary as UserImpl).appName))
        val token = taskResult.token
        H_2.h(token)
        H_2.e(token)
        val email = primary as String?
        H_2.e(email)
        var actionSettings = secondary as EmailLinkSettings?
        if (actionSettings == null) {
            actionSettings = EmailLinkSettings(EmailLinkSettingsBuilder())
        }
        val languageCode = auth.i_2
        if (languageCode != null) {
            actionSettings.languageCode = languageCode
        }
        return auth.e.zza(token, email, actionSettings)
    }

    override fun toString(): String {
        when (kind) {
            7 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                // The head node is a placeholder; printing starts at its successor.
                var node = (secondary as i1_2).b as i1_2?
                var separator = ""
                while (node != null) {
                    val value = node.a
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Arrays are wrapped in an outer array for deepToString and the outer
                        // brackets are cut off. For example, an int array of 1 and 2 becomes "[[1,
                        // 2]]" and then "[1, 2]".
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.b as i1_2?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            15 -> {
                val key = primary as ChildKey?
                return com.applovin.impl.mediation.ads.e_2.h("", if (key == null) "<anon>" else key.name, "\n")
                    .append((tertiary as TreeNode).describe("\t")).toString()
            }
            else -> return super.toString()
        }
    }

    override fun track(id: Int, type: Int): TrackOutput {
        val output = primary as ExtractorOutput
        // Only type 3 tracks are wrapped. Each id gets one SubtitleTrackOutput, reused on later
        // calls.
        if (type != 3) {
            return output.track(id, type)
        }
        val trackOutputs = tertiary as SparseArray<SubtitleTrackOutput>
        val existing = trackOutputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = SubtitleTrackOutput(output.track(id, type), secondary as SubtitleParserFactory)
        trackOutputs.put(id, created)
        return created
    }

    fun getPath(): Path {
        val key = primary as ChildKey?
        val parent = secondary as ResourceHolder?
        if (parent != null) {
            // Every non-root node must have a key. Only the root may be keyless, and it maps to
            // Path.EMPTY.
            Utilities.hardAssert(key != null)
            return parent.getPath().child(key)
        }
        return if (key != null) Path(key) else Path.EMPTY
    }

    fun getLibraryFile(context: Context): File {
        val libraryName = System.mapLibraryName("flutter")
        return File(context.getDir("lib", Context.MODE_PRIVATE), libraryName)
    }

    fun reportUncaught(e: Throwable) {
        val message: String = if (e is OutOfMemoryError) {
            "Firebase Database encountered an OutOfMemoryError. You may need to reduce the amount of data you are syncing to the client (e.g. by using queries or syncing a deeper path). See https://firebase.google.com/docs/database/ios/structure-data#best_practices_for_data_structure and https://firebase.google.com/docs/database/android/retrieve-data#filtering_data"
        } else if (e is NoClassDefFoundError) {
            "A symbol that the Firebase Database SDK depends on failed to load. This usually indicates that your project includes an incompatible version of another Firebase dependency. If updating your dependencies to the latest version does not resolve this issue, please file a report at https://github.com/firebase/firebase-android-sdk"
        } else if (e is InterruptException) {
            ""
        } else {
            "Uncaught exception in Firebase Database runloop (21.0.0). If you are not already on the latest version of the Firebase SDKs, try updating your dependencies. Should this problem persist, please file a report at https://github.com/firebase/firebase-android-sdk"
        }
        (secondary as AndroidPlatform).logError(message, e)
        // The message and error are posted to the main looper so they surface on the main thread.
        // The run loop executor is then shut down.
        Handler((tertiary as AndroidPlatform).context.mainLooper).post(TaskRunnable(17, message, e))
        (primary as RunLoopExecutor).shutdownNow()
    }

    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        // tertiary is a one-line lookahead. A line already fetched is returned again until
        // nextLine consumes it.
        if (tertiary != null) {
            return true
        }
        val storedLines = secondary as ArrayDeque<String>
        // Pushed-back lines are served before any new reads from the reader.
        if (!storedLines.isEmpty()) {
            tertiary = storedLines.poll()
            return true
        }
        var trimmed: String
        do {
            val line = (primary as BufferedReader).readLine()
            tertiary = line
            if (line == null) {
                return false
            }
            // Characters up to and including space are trimmed, and blank lines are skipped. At
            // end of input tertiary ends up null and the method returns false.
            trimmed = line.trim { it <= ' ' }
            tertiary = trimmed
        } while (trimmed.isEmpty())
        return true
    }

    override fun get(): Any {
        val transport = (primary as Provider).get()
        val remoteSettings = (secondary as Provider).get() as RemoteSettings
        val context = ((tertiary as ContextModule).holder as MeasurementContext).context
        return RemoteClient(transport as RemoteTransport, remoteSettings, context)
    }

    constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                primary = context.applicationContext
                secondary = HttpDataSourceFactory(1)
            }
            else -> {
                val cache = PreferencesCache.getInstance(context)
                primary = cache
                secondary = cache.readValue()
                tertiary = cache.readState()
            }
        }
    }

    constructor(context: Context, service: MeasurementService) {
        this.kind = 2
        // -1 marks that no failure has happened yet, so the first call always logs.
        tertiary = AtomicLong(-1L)
        val options = v_2("measurement:api")
        val settings = com.google.android.gms.common.api.k_2.c
        val api = TelemetryClient.API
        secondary = TelemetryClient(context, null, api, options, settings)
        primary = service
    }

    constructor(cues: ArrayList<*>) {
        kind = 19
        // The cue list is copied so that later changes to the caller's list do not affect this
        // object.
        primary = Collections.unmodifiableList(ArrayList(cues))
        secondary = LongArray(cues.size * 2)
        for (i in 0 until cues.size) {
            val entry = cues[i] as CueEntry
            val index = i * 2
            val times = secondary as LongArray
            times[index] = entry.startTimeUs
            times[index + 1] = entry.endTimeUs
        }
        val times = secondary as LongArray
        // secondary keeps the start and end pairs in cue order, matching primary. tertiary holds
        // the same times sorted for the event-time lookups.
        val sortedTimes = Arrays.copyOf(times, times.size)
        tertiary = sortedTimes
        Arrays.sort(sortedTimes)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                secondary = ArrayDeque<Any?>()
                tertiary = null
                val queue = LinkedBlockingQueue<Runnable>()
                // One core and one maximum thread make the queued tasks run one at a time, in
                // order.
                primary = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            13 -> {
                primary = io.sentry.protocol.t_2(null as UUID?)
                secondary = Q1_2()
                tertiary = null
            }
            17 -> {
            }
            else -> {
                val hints = io.sentry.hints.i(4)
                val strategy = LoadStrategy(3)
                primary = HashSet<Any?>()
                secondary = hints
                tertiary = strategy
            }
        }
    }

    constructor(output: ExtractorOutput, parserFactory: SubtitleParserFactory) {
        kind = 16
        primary = output
        secondary = parserFactory
        tertiary = SparseArray<Any?>()
    }

    constructor(platform: AndroidPlatform, logger: AndroidPlatform) {
        kind = 11
        tertiary = platform
        secondary = logger
        val threadFactory = RunLoopThreadFactory(this)
        val executor: ThreadPoolExecutor = RunLoopExecutor(this, threadFactory)
        primary = executor
        // Idle threads are allowed to end after 3 seconds.
        executor.setKeepAliveTime(3L, TimeUnit.SECONDS)
    }

    constructor(workerClass: Class<*>) {
        kind = 14
        val uuid = UUID.randomUUID()
        primary = uuid
        val id = uuid.toString()
        val name = workerClass.name
        secondary = WorkSpec(
            id, 0, name, null, null, null, 0L, 0L, 0L, null, 0, 0, 0L, 0L, 0L, 0L, false, 0, 0, 0L, 0, 0,
            8388602
        )
        val capacity = CollectionSizing.mapCapacity(1)
        val tags: MutableCollection<String> = LinkedHashSet(capacity)
        tags.add(name)
        tertiary = tags
    }

    constructor(context: Context, locationManager: LocationManager) {
        kind = 12
        tertiary = LocationState()
        primary = context
        secondary = locationManager
    }

    constructor(context: Context, upstreamFactory: DataSourceFactory) {
        kind = 18
        primary = context.applicationContext
        secondary = upstreamFactory
    }

    constructor(other: ResourceHolder) {
        kind = 13
        val id = other.primary as io.sentry.protocol.t_2?
        val span = other.secondary as Q1_2?
        val state = other.tertiary as TraceState?
        val copiedState: TraceState? = if (state != null) {
            TraceState(state.entries, state.mutable, state.logger)
        } else {
            null
        }
        primary = id
        secondary = span
        tertiary = copiedState
    }

    constructor(className: String) {
        kind = 7
        val head = i1_2()
        secondary = head
        // head and tail start as the same placeholder node.
        tertiary = head
        primary = className
    }

    constructor(mediaSource: CompositeMediaSource) {
        kind = 6
        tertiary = mediaSource
        primary = mediaSource.createEventDispatcher(null)
        // The DRM dispatcher starts at window 0 with no period; updateMediaPeriod replaces it as
        // events arrive.
        secondary = DrmEventDispatcher(mediaSource.drmEventDispatcher.listenerAndHandlers, 0, null)
    }

    constructor(pendingLines: ArrayDeque<*>, reader: BufferedReader) {
        // tertiary starts null, so the first hasNextLine call reads ahead.
        kind = 4
        secondary = pendingLines
        primary = reader
    }
}
