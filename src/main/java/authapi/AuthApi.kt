package authapi

import android.app.Activity
import firebasecore.BaseFirebaseException
import java.util.concurrent.Executor

/** A sign-in error with its code. */
class AuthException(@JvmField val errorCode: String, message: String?) : BaseFirebaseException(message)

/** Verification needs an activity that was not given. */
class MissingActivityException(message: String?) : BaseFirebaseException(message)

/** A token the sign-in service issued. */
class TokenResult(@JvmField val token: String?)

class EmailLinkSettingsBuilder

/** How an email sign-in link is made. */
class EmailLinkSettings(@JvmField val builder: EmailLinkSettingsBuilder) {
    /**
     * Null until set; no language is chosen here.
     */
    @JvmField
    var languageCode: String? = null
}

/** A second factor enrolled for a user. */
class MultiFactorInfo(@JvmField val uid: String?)

/** Told how a phone verification goes. */
open class VerificationCallbacks

/** Callbacks for a configured test phone number. */
class TestNumberCallbacks(@JvmField val auth: Any, @JvmField val callbacks: VerificationCallbacks?) : VerificationCallbacks()

/** Callbacks that fall back to the other verification flow. */
class FallbackCallbacks(
    @JvmField val auth: Any,
    @JvmField val options: PhoneVerificationOptions,
    @JvmField val identityResult: Any?,
    @JvmField val callbacks: VerificationCallbacks?
) : VerificationCallbacks()

/** What a phone verification asks for. */
class PhoneVerificationOptions {
    @JvmField
    var timeout: Long = 0L

    @JvmField
    var phoneNumber: String? = null

    /**
     * Null unless set. FallbackCallbacks and TestNumberCallbacks also take a callbacks object that
     * may be null.
     */
    @JvmField
    var callbacks: VerificationCallbacks? = null

    @JvmField
    var skipFallback = false

    @JvmField
    var multiFactorSession: Any? = null

    @JvmField
    var multiFactorInfo: MultiFactorInfo? = null

    @JvmField
    var forceResendingToken: Any? = null

    @JvmField
    var executor: Executor? = null

    /**
     * Null unless set. A verification that needs one and lacks it is what MissingActivityException
     * reports.
     */
    @JvmField
    var activity: Activity? = null
}
