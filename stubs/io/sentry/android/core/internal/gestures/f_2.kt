// Stand-in for the Sentry Android gesture listener: only its active value.
package io.sentry.android.core.internal.gestures

class f_2 {
    @JvmField
    var e: Any? = null
}
