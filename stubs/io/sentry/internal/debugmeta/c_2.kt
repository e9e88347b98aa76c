// Stand-in for the Sentry SDK's debug-meta holder: only its stored reference.
package io.sentry.internal.debugmeta

import java.util.concurrent.atomic.AtomicReference

class c_2 {
    @JvmField
    val b = AtomicReference<Any?>()
}
