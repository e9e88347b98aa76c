// Stand-in for the Firebase Auth SDK's FirebaseAuth (sign-in service): only the members this app calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

/** One per app; no request leaves the device, its API client keeps what it is asked to send. */
class FirebaseAuth {

    /** Language code, null when none is set. */
    @JvmField
    var i_2: String? = null

    /** The API client. */
    @JvmField
    val e = ApiClient()

    /** Test phone settings. */
    @JvmField
    val g = Settings()

    /** What [m] gives; null when none is set. */
    @JvmField
    var recaptchaConfig: RecaptchaConfig? = null

    /** What [q] gives. */
    @JvmField
    var recaptchaEnabled: Boolean = false

    // Read through Class.cast so callers see a platform type, as with the Java SDK: null-checked,
    // then called again.
    fun m() = RecaptchaConfig::class.java.cast(recaptchaConfig)

    fun q(): Boolean = recaptchaEnabled

    class Settings {
        @JvmField
        var testPhoneNumber: String? = null

        @JvmField
        var testSmsCode: String? = null
    }

    /** Gives [value] from [s]. */
    class RecaptchaConfig(@JvmField val value: Boolean) {
        fun s(): Boolean = value
    }

    /** Keeps the arguments of each call, in order, so a caller can see it arrived. */
    class ApiClient {
        @JvmField
        var lastEmailLinkCall: List<Any?>? = null

        @JvmField
        var lastPhoneCall: List<Any?>? = null

        /** Sends a sign-in link to the email; a finished task with no result. */
        fun zza(token: String?, email: String?, settings: Any?): Task<Any?> {
            lastEmailLinkCall = listOf(token, email, settings)
            return Task(null)
        }

        /** Phone verification of a phone number or of a multi-factor info. */
        fun zza(
            session: Any?, target: Any?, languageCode: String?, timeout: Any?,
            forceResend: Boolean, z: Boolean, appIdentifier: String?, recaptchaToken: String?,
            safetyNetToken: String?, recaptchaEnabled: Boolean, callbacks: Any?, executor: Any?,
            activity: Any?
        ) {
            lastPhoneCall = listOf(
                session, target, languageCode, timeout, forceResend, z, appIdentifier,
                recaptchaToken, safetyNetToken, recaptchaEnabled, callbacks, executor, activity
            )
        }
    }

    companion object {
        private val instances = HashMap<Any, FirebaseAuth>()

        /** The error last reported through [i]. */
        @JvmField
        var lastError: Exception? = null

        @JvmStatic
        fun getInstance(app: Any): FirebaseAuth {
            // Any object keys an instance here, while the SDK takes a FirebaseApp.
            synchronized(instances) {
                return instances.getOrPut(app) { FirebaseAuth() }
            }
        }

        /** Reports a verification error; kept in [lastError]. */
        @JvmStatic
        fun i(error: Exception, options: Any?, text: String?) {
            lastError = error
        }
    }
}
