package authinternal

/** The signed-in user, of one app. */
class UserImpl(@JvmField val appName: String)

/** What the app identity check gave. */
class AppIdentityResult(
    @JvmField val appIdentifier: String?,
    @JvmField val recaptchaToken: String?,
    @JvmField val safetyNetToken: String?
)

/** A multi-factor session; with an id token, a sign-in's first step is done. */
class SessionImpl(@JvmField val idToken: String?)
