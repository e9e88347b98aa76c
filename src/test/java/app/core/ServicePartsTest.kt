package app.core

import android.os.Looper.getMainLooper
import authapi.*
import authinternal.*
import com.google.android.gms.common.internal.u_2
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import firebasecore.AppInstance
import inject.Provider
import measurement.*
import modules.ContextModule
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import platform.AndroidPlatform
import remote.*
import telemetry.TelemetryClient
import utilities.RunLoopExecutor
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServicePartsTest {
    @Test
    fun telemetryPausesForHalfAnHourAfterFailure() {
        val holder = ResourceHolder(getApplication(), MeasurementService())
        val client = holder.secondary as TelemetryClient
        client.failure = IOException("down")
        holder.logTelemetry(503, 42, 1L, 2L)
        val call = (client.logged[0] as u_2).calls!![0]
        assertEquals(listOf(503, 42), listOf(call.resultStatusCode, call.latencyMillis))
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.MINUTES)
        holder.logTelemetry(200, 1, 3L, 4L)
        assertEquals(1, client.logged.size)
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS)
        holder.logTelemetry(200, 1, 3L, 4L)
        assertEquals(2, client.logged.size)
    }

    @Test
    fun uploadResponseEndsPendingTasksOnSuccessOnly() {
        val pending = arrayListOf("t")
        val holder = ResourceHolder(NetworkRequestHandler(), "app", pending, 0)
        // Pending tasks end only on status 200 with no error and a body. A 500 or an exception
        // leaves them pending.
        holder.onResponse("id", 500, null, null, null)
        holder.onResponse("id", 200, IOException(), null, null)
        assertEquals(1, pending.size)
        holder.onResponse("id", 200, null, ByteArray(0), null)
        assertTrue(pending.isEmpty())
    }

    @Test
    fun emailLinkReachesAuthClient() {
        val auth = FirebaseAuth.getInstance(AppInstance.getByName("email-link-app"))
        // The auth language code is copied into the given settings. With null settings a new
        // object is made that carries it.
        auth.i_2 = "fr"
        val settings = EmailLinkSettings(EmailLinkSettingsBuilder())
        val send = { s: EmailLinkSettings?, token: String ->
            ResourceHolder(UserImpl("email-link-app"), "a@b.c", s, 0).then(Task(TokenResult(token)))
            auth.e.lastEmailLinkCall!!
        }
        assertEquals(listOf("tok", "a@b.c", settings), send(settings, "tok"))
        assertEquals("fr", settings.languageCode)
        val made = send(null, "tok")[2] as EmailLinkSettings
        assertNotSame(settings, made)
        assertEquals("fr", made.languageCode)
        // An empty token is rejected.
        assertThrows(IllegalArgumentException::class.java) { send(settings, "") }
    }

    private fun options(idToken: String? = "id") = PhoneVerificationOptions().apply {
        phoneNumber = "+100"
        callbacks = VerificationCallbacks()
        multiFactorSession = SessionImpl(idToken)
        multiFactorInfo = MultiFactorInfo("u")
    }

    private fun verify(result: Any?, error: Exception?, o: PhoneVerificationOptions, auth: FirebaseAuth = FirebaseAuth()) =
        auth.e.also { ResourceHolder(auth, o, "+100", 0).onComplete(Task(result, error)) }

    @Test
    fun phoneVerificationAfterFailedAppCheck() {
        // A missing activity is reported as the auth error and no phone call is made.
        val missing = MissingActivityException("no activity")
        val api = verify(null, missing, options())
        assertSame(missing, FirebaseAuth.lastError)
        assertNull(api.lastPhoneCall)
        val o = options()
        // Other failures still send, with a null token at index 6. The callbacks are wrapped in
        // FallbackCallbacks unless skipFallback is set.
        val sent = verify(null, Exception("x"), o).lastPhoneCall!!
        assertNull(sent[6])
        assertSame(o.callbacks, (sent[10] as FallbackCallbacks).callbacks)
        o.skipFallback = true
        assertSame(o.callbacks, verify(null, Exception("x"), o).lastPhoneCall!![10])
    }

    @Test
    fun phoneVerificationAfterAppCheck() {
        val o = options()
        val sent = verify(AppIdentityResult("app", "rc", "sn"), null, o).lastPhoneCall!!
        // Indexes 1, 6, 7, 8 and 10 carry the number, the three check values and the callbacks.
        assertEquals(listOf("+100", "app", "rc", "sn", o.callbacks), sent.slice(listOf(1, 6, 7, 8, 10)))
        val auth = FirebaseAuth()
        auth.g.testPhoneNumber = "+100"
        auth.g.testSmsCode = "123"
        auth.recaptchaConfig = FirebaseAuth.RecaptchaConfig(true)
        // For the configured test number, callbacks are wrapped in TestNumberCallbacks and index 8
        // becomes "NO_RECAPTCHA".
        val test = verify(AppIdentityResult("app", "rc", null), null, o, auth).lastPhoneCall!!
        assertSame(o.callbacks, (test[10] as TestNumberCallbacks).callbacks)
        assertEquals("NO_RECAPTCHA", test[8])
        val mf = options(null)
        // A session with a null id token sends multiFactorInfo at index 1 instead of the phone
        // number.
        assertSame(mf.multiFactorInfo, verify(AppIdentityResult("app", "rc", "sn"), null, mf).lastPhoneCall!![1])
    }

    /**
     * An error on the executor is logged under RunLoop. It is rethrown on the main looper in a
     * RuntimeException with the same message and the original cause, and the executor terminates.
     */
    private fun crash(e: Throwable): String {
        val holder = ResourceHolder(AndroidPlatform(getApplication()), AndroidPlatform(getApplication()))
        val executor = holder.primary as RunLoopExecutor
        executor.execute { throw e }
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        val thrown = assertThrows(RuntimeException::class.java) { shadowOf(getMainLooper()).idle() }
        assertSame(e, thrown.cause)
        assertEquals(thrown.message, ShadowLog.getLogsForTag("RunLoop").last().msg)
        return thrown.message!!
    }

    @Test
    fun runLoopErrorIsLoggedRethrownOnMainThreadAndStopsExecutor() {
        assertTrue(crash(IllegalStateException()).startsWith("Uncaught exception in Firebase Database runloop"))
        // An OutOfMemoryError gets its own wording in the message.
        assertTrue(crash(OutOfMemoryError()).contains("encountered an OutOfMemoryError"))
    }

    @Test
    fun remoteClientIsBuiltFromProvidersAndContext() {
        val transport = RemoteTransport()
        val settings = RemoteSettings()
        val provide = { v: Any -> object : Provider { override fun get() = v } }
        val module = ContextModule(MeasurementContext(getApplication()))
        // Kind 0 builds the client from both providers and the module's context.
        val client = ResourceHolder(module, provide(transport), provide(settings), 0).get() as RemoteClient
        assertEquals(listOf(transport, settings, getApplication()), listOf(client.transport, client.settings, client.context))
    }
}
